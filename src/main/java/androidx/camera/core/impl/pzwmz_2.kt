package androidx.camera.core.impl

import android.app.Activity
import callbacks.SuccessCallback
import com.huawei.hms.iap.entity.StartIapActivityResult

/** Opens the subscription page that the store handed back. */
class pzwmz_2(private val activity: Activity) : SuccessCallback {
    override fun onSuccess(result: Any?) {
        (result as? StartIapActivityResult)?.startActivity(activity)
    }
}
