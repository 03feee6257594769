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
    val mmkv by lazy {  MMKV.mmkvWithID("location_pref") }

    // 定位层级
    private val levelTypeDelegate = mmkv.intPreference("location_level_type", 0)
    /**
     * Yields 0 until "location_level_type" is stored; the address level page stores it.
     */
    var locationLevelType by levelTypeDelegate

    /** The object itself, for callers that reach it as `LocationPrefs.instance`. */
    val instance: LocationPrefs get() = this
}
