package legal

/** The addresses of the legal pages (DRouter service, implemented by AppServiceImpl). */
interface LegalInfo {
    fun getUserAgreementUrl(): String
    fun getPrivacyUrl(): String
    fun getVipSubUrl(): String
    fun getVipTosUrl(): String
}
