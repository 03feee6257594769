package app.location

import com.tencent.mmkv.MMKV
import com.syderia.common.ext.intPreference

/**
 * 用于存储定位信息
 */
object LocationPrefs {
    /**
     * Opened on first use, but the delegate below reads it while the object initialises.
     */
    private val mmkv by lazy {  MMKV.mmkvWithID("location_pref") }

    // 定位层级
    private val levelTypeDelegate = mmkv.intPreference("location_level_type", 0)
    /**
     * Read-only here; yields 0 until "location_level_type" is stored.
     */
    val locationLevelType by levelTypeDelegate
}
