// Stand-in for the ByteDance AppLog / BDConvert analytics and attribution SDK, which is not served here:
// the AppLog entry point, its config and listeners. Nothing is sent anywhere; no ids are handed out.
package applog

import alink.AttributionListener
import android.app.Activity
import android.content.Context
import org.json.JSONObject

class AppLogConfig(val appId: String, var channel: String) {
    var debugLog = false
    var enableAutoTrack = false
    var enableOaid = false
    var enableDeferred = false
    var enableDebugLogs = false
    var enableEncrypt = false
    var enableReport = false
    var enableAbTest = false
}

interface OaidListener {
    fun onOaidGet(oaidData: OaidData)

    class OaidData(val oaid: String?)
}

interface RemoteIdObserver {
    fun onRemoteIdGet(bl: Boolean, did: String?, iid: String, ssid: String, abSdkVersion: String, udid: String, openudid: String)
    fun onDataChanged(`object`: JSONObject?, bl: Boolean)
    fun onDataEvent(str: String, params: String, p2: String)
}

class AppLogFacade private constructor() {
    var aLinkListener: AttributionListener? = null
    var enableAttribution = false
    private val observers = mutableListOf<RemoteIdObserver>()

    fun addDataObserver(observer: RemoteIdObserver) {
        observers += observer
    }

    fun getDid(): String = ""

    fun trackEvent(type: Int, event: String) {}

    companion object {
        @JvmStatic val instance = AppLogFacade()

        @JvmStatic fun addOaidListener(listener: OaidListener) {}

        @JvmStatic fun init(context: Context, config: AppLogConfig, activity: Activity) {}
    }
}
