package legal

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The addresses of the legal pages (DRouter service, implemented by AppServiceImpl). */
interface LegalInfo {
    fun getUserAgreementUrl(): String
    fun getPrivacyUrl(): String
    fun getVipSubUrl(): String
    fun getVipTosUrl(): String

    /** The ICP case number shown on the about page. */
    val icpNumber: String
    fun getContactEmail(): String

    /** On the restricted vendors, whether the user is a member; true elsewhere. */
    fun isLoginRequired(): Boolean

    /** Logs off: clears the stored data and the user, then restarts the app. */
    fun unregisterAccount()

    /** Run as the member page opens (AppServiceImpl: the analytics set-up). */
    fun initAnalytics(activity: Activity)

    fun getAppName(): String
    fun getVersionCode(): Long
    fun getBaiduMapKey(): String

    /** The activity's text watermark view (R.id.text_watermark), if it has one. */
    fun findWatermarkView(activity: Activity): View?

    fun requestPermissions(activity: FragmentActivity, onReject: () -> Unit, onGranted: () -> Unit)
    fun requestFragmentPermissions(fragment: Fragment, onReject: () -> Unit, onGranted: () -> Unit)
    fun requestPermissionsWithRationale(fragment: Fragment, onReject: () -> Unit, onGranted: () -> Unit)

    /** Records [key] with its [map] locally and in the pay module's tracking. */
    fun reportEvent(key: String, map: Map<String, Any>?)

    /** "camera" on the main screen, "result" elsewhere, "unknown" without an activity. */
    fun getPageName(activity: Activity?): String
}
