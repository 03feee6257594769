/*
 * Stores the current watermark type and the bottom-watermark settings in the MMKV store
 * "watermark_pref". Each value goes through an mmkvValue delegate that is given a key and a
 * default.
 */
package app.watermark.settings

import app.watermark.model.BottomWmModel
import com.tencent.mmkv.MMKV
import com.syderia.common.ext.mmkvValue
import com.syderia.config.model.WatermarkTypeInfo
import java.util.Random

object WatermarkSettings {
    /**
     * lazy opens the store on first access.
     */
    val mmkv: MMKV by lazy { MMKV.mmkvWithID("watermark_pref") }

    var curWatermarkType: WatermarkTypeInfo by mmkvValue(
        mmkv, "cur_watermark_type", WatermarkTypeInfo()
    )
    var bottomWmInfo: BottomWmModel by mmkvValue(
        mmkv, "bottom_wm_info", BottomWmModel()
    )

    fun refreshSecurityCode() {
        // copy keeps every other field, and assigning the result goes back through the delegate's
        // setter.
        bottomWmInfo = bottomWmInfo.copy(securityCode = generateNonce(14))
    }

    // Random string of the given length made of ASCII letters and digits.
    private fun generateNonce(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890"
        val random = Random()
        return (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")
    }
}
