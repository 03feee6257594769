package legal

import android.app.Activity
import com.didi.drouter.api.DRouter
import com.didi.drouter.store.IRegister
import com.didi.drouter.store.ServiceKey

/**
 * The LegalInfo service that AppServiceImpl gives in the app (AppServiceImpl is not built yet), for tests:
 * [register] it before the page that looks it up, and unregister it after.
 */
open class TestLegalInfo(private val loginRequired: Boolean = true) : LegalInfo {
    override fun getUserAgreementUrl() = "https://example.com/tos"
    override fun getPrivacyUrl() = "https://example.com/privacy"
    override fun getVipSubUrl() = "https://example.com/sub"
    override fun getVipTosUrl() = "https://example.com/vip_tos"
    override val icpNumber = "ICP-1"
    override fun getContactEmail() = "help@example.com"
    override fun isLoginRequired() = loginRequired
    override fun unregisterAccount() {}
    override fun restartApp(activity: Activity) {}

    fun register(): IRegister = DRouter.register(ServiceKey.build(LegalInfo::class.java), this)
}
