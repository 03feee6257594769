package app.pay

import android.content.pm.PackageManager
import com.tools.pay.Pay

/** Whether HMS Core, which Huawei sign-in needs, is installed. */
internal object HmsAvailability {
    fun isAvailable(): Boolean = try {
        Pay.context.packageManager.getPackageInfo("com.huawei.hwid", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
