package com.syderia.common.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Process
import android.util.Log
import android.util.TypedValue
import appcontext.AppContextHolder
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import java.io.File

/** True in a debuggable build. */
val isDebug: Boolean
    get() = AppContextHolder.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
val isLogEnabled: Boolean get() = isDebug
val DEBUG_LOG: Boolean get() = isDebug

fun String.debugLog(tag: String) {
    if (isLogEnabled) Log.d(tag, this)
}

/** Starts the app afresh from its launcher and ends this process. */
fun restartProcess() {
    ContextExt.restartApplication(AppContextHolder.context)
    Process.killProcess(Process.myPid())
}

object ContextExt {
    val logEnabled: Boolean get() = isLogEnabled
    val isDebugEnabled: Boolean get() = isDebug

    /** Opens the launcher activity in a new task, clearing the old one. */
    @JvmStatic
    fun restartApplication(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getVideoDir(context: Context): File = context.dir("video")
}

private fun Context.dir(name: String) = File(filesDir, name).apply { mkdirs() }

// App folders: the caches are emptied at start.
val Context.appCacheDir: File get() = cacheDir
val Context.appExternalCacheDir: File get() = externalCacheDir ?: File(cacheDir, "external")
val Context.externalFilesDir: File get() = getExternalFilesDir(null) ?: File(filesDir, "external")
val Context.tempDir: File get() = dir("temp")
@JvmName("tempDirOf")
fun Context.getTempDir(): File = tempDir
@JvmName("tempDirFor")
fun getTempDir(context: Context): File = context.tempDir
fun Context.getShareDir(): File = dir("share")

val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, AppContextHolder.context.resources.displayMetrics)
fun Float.dp(): Float = dp
fun Float.dpToPx(): Int = dp.toInt()
fun densityOf(context: Context): Float = context.resources.displayMetrics.density
fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
fun screenHeightPx(): Int = screenHeight(AppContextHolder.context)
fun screenWidthPx(): Int = screenWidth(AppContextHolder.context)

/** Subscribes [subscriber] to the app's events (EventBus), once. */
fun registerEvent(subscriber: Any) {
    if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
}

fun unregisterEvent(subscriber: Any) {
    if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
}

/** Status bar: transparent or not, with dark or light icons. */
fun setStatusBar(activity: Activity, transparent: Boolean, darkFont: Boolean) {
    ImmersionBar.with(activity).apply {
        if (transparent) transparentStatusBar()
        statusBarDarkFont(darkFont)
    }.init()
}

fun setStatusBarStyle(activity: Activity, isTransparent: Boolean, isDark: Boolean) =
    setStatusBar(activity, isTransparent, isDark)
