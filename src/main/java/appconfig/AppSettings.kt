package appconfig

import com.syderia.common.ext.stringPreference
import com.tencent.mmkv.MMKV

/**
 * Network settings: the request-signing values the init task sets, and the addresses of the
 * servers the app asks at start (remote config, region check, network time). An empty address
 * means "not configured": that request is not made.
 */
class AppSettings private constructor() {
    private val mmkv: MMKV by lazy { MMKV.mmkvWithID("app_config") }

    var baseUrl by mmkv.stringPreference("base_url", "")
    var secret by mmkv.stringPreference("secret", "")
    var channel by mmkv.stringPreference("channel", "")

    /** Full URL of the remote SKU config (ConfigLoader). */
    var configUrl by mmkv.stringPreference("config_url", "")

    /** Scheme and host of the region-check server (BlackAreaChecker). */
    var blackAreaHost by mmkv.stringPreference("black_area_host", "")

    /** Time server ("name" or "name:port") used instead of the built-in list when set. */
    var ntpHost by mmkv.stringPreference("ntp_host", "")

    companion object {
        private val settings by lazy { AppSettings() }

        @JvmStatic
        fun getInstance(): AppSettings = settings
    }
}
