package legal

import android.app.Activity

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
    fun restartApp(activity: Activity)
}
