package settings

import com.syderia.common.ext.booleanPreference
import com.syderia.common.ext.stringPreference
import com.tencent.mmkv.MMKV

/** App settings, kept in the "app_settings" store so that they outlive the process. */
object AppSettings {
    private val mmkv: MMKV by lazy { MMKV.mmkvWithID("app_settings") }

    fun prefs(): MMKV = mmkv

    /** Set once the user has agreed to the terms; start-up then runs the init route by itself. */
    var autoInitRoute by mmkv.booleanPreference("auto_init_route", false)
    var aliveSent by mmkv.booleanPreference("alive_sent", false)
    var puzzleTipShown by mmkv.booleanPreference("puzzle_tip_shown", false)
    var permissionAsked by mmkv.booleanPreference("permission_asked", false)
    var flagState by mmkv.booleanPreference("flag_state", false)

    /** The watermark chosen on the camera screens, as JSON; every screen saves and restores it. */
    var watermarkJson by mmkv.stringPreference("watermark_json", "")
    val watermarkJsonInfo get() = watermarkJson
    val watermarkText get() = watermarkJson

    fun recordWatermarkJson(json: String) {
        watermarkJson = json
    }

    fun saveWatermarkJson(json: String) = recordWatermarkJson(json)
    fun saveWatermarkJsonInfo(json: String) = recordWatermarkJson(json)
}
