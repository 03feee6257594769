package legal

import android.app.Activity

/** The addresses of the legal pages (DRouter service, implemented by AppServiceImpl). */
interface LegalInfo {
    fun getUserAgreementUrl(): String
    fun getPrivacyUrl(): String
    fun getVipSubUrl(): String
    fun getVipTosUrl(): String

    /** Run as the member page opens (AppServiceImpl: the analytics set-up). */
    fun restartApp(activity: Activity)
}
