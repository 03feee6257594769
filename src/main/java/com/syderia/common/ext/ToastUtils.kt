package com.syderia.common.ext

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import appcontext.AppContextHolder

/** Strings, toasts and the screen size, through the application context. */
object ToastUtils {
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getString(@StringRes id: Int): String = AppContextHolder.context.getString(id)

    @JvmStatic
    fun getStringRes(@StringRes id: Int): String = getString(id)

    @JvmStatic
    fun getResString(@StringRes id: Int): String = getString(id)

    @JvmStatic
    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String =
        AppContextHolder.context.getString(id, *args)

    fun showToast(@StringRes id: Int) = showToast(getString(id))

    /** Shows a short toast, posted to the main thread when called from another. */
    fun showToast(text: CharSequence) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show()
        } else {
            handler.post { Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show() }
        }
    }

    /** Screen width in pixels. */
    fun screenWidth(): Int = AppContextHolder.context.resources.displayMetrics.widthPixels
}

fun getString(@StringRes id: Int): String = ToastUtils.getString(id)
fun getResString(@StringRes id: Int): String = ToastUtils.getString(id)
@JvmName("resStringOf")
fun Int.getResString(): String = ToastUtils.getString(this)
fun stringRes(@StringRes id: Int): String = ToastUtils.getString(id)
@JvmName("stringResOf")
fun Int.stringRes(): String = ToastUtils.getString(this)
@JvmName("resStringOfId")
fun Int.resString(): String = ToastUtils.getString(this)
val Int.string: String @JvmName("stringOf") get() = ToastUtils.getString(this)
fun formatString(@StringRes id: Int, vararg args: Any?): String = ToastUtils.getFormattedString(id, *args)

fun showToast(text: CharSequence) = ToastUtils.showToast(text)
@JvmName("showToastOf")
fun CharSequence.showToast() = ToastUtils.showToast(this)
fun Int.showToastRes() = ToastUtils.showToast(this)

/** Looks strings up for Kotlin objects that call `ResourceExt.getString`. */
object ResourceExt {
    @JvmStatic
    fun getString(@StringRes id: Int): String = ToastUtils.getString(id)
}
