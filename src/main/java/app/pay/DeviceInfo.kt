/*
 * Supplies stable device identifiers and a single custom toast. Each id is cached in memory, then
 * in UserPrefs, and is derived only when both are empty, so later runs get the same value.
 */
package app.pay

import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.tools.pay.Pay
import com.xaydwl.timephoto.wmcam.R

internal object DeviceInfo {
    private val mainHandler = Handler(Looper.getMainLooper())

    private var androidId: String? = null
    fun getAndroidId(): String {
        if (androidId.isNullOrEmpty()) {
            // The saved copy wins over a fresh system read, so the id stays the same across app
            // restarts.
            androidId = UserPrefs.sp.getString("key_android_id", "")
            if (androidId.isNullOrEmpty()) {
                androidId = Settings.Secure.getString(
                    Pay.context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                with (UserPrefs.sp.edit()) {
                    putString("key_android_id", androidId)
                    apply()
                }
            }
        }
        return androidId!!
    }

    private var deviceId: String? = null
    fun getDeviceId(): String {
        if (deviceId.isNullOrEmpty()) {
            deviceId = UserPrefs.sp.getString("key_device_id", "")
            if (deviceId.isNullOrEmpty()) {
                // Hashes "<packageName>-<androidId>", so two apps on one device get different ids
                // from the same ANDROID_ID.
                deviceId = Md5Util.md5("${Pay.context.applicationContext.packageName}-${getAndroidId()}")
                with (UserPrefs.sp.edit()) {
                    putString("key_device_id", deviceId)
                    apply()
                }
            }
        }
        return deviceId!!
    }

    /**
     * Holds the last toast, so a new one can cancel it first and only the latest stays on screen.
     */
    private var toast: Toast? = null
    fun show(content: CharSequence) {
        // Toasts are built on the main thread: from any other thread the call is posted through
        // mainHandler.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            showToast(content)
        } else {
            mainHandler.post { showToast(content) }
        }
    }

    private fun showToast(content: CharSequence) {
        toast?.cancel()

        val context = Pay.context
        toast = Toast.makeText(context, content, Toast.LENGTH_LONG)

        // A custom layout replaces the default view, and the text is set in its toast_content
        // field.
        val view = LayoutInflater.from(context).inflate(R.layout.pay_view_toast, null)
        view.findViewById<TextView>(R.id.toast_content).text = content
        toast?.view = view
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }
}
