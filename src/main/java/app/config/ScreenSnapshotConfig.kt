/*
 * Persists one screen-snapshot on/off flag in the MMKV store "common_config", with false as its
 * default.
 */
package app.config

import com.tencent.mmkv.MMKV
import com.syderia.common.ext.booleanPreference

object ScreenSnapshotConfig {
    /**
     * The store is opened once, on first access, under a lock.
     */
    val mmkv: MMKV by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MMKV.mmkvWithID("common_config") }
    private const val KEY_SCREEN_SNAPSHOT = "is_enable_screen_snapshot"
    var isEnableScreenSnapshot by mmkv.booleanPreference(KEY_SCREEN_SNAPSHOT, false)

    fun isScreenSnapshotEnabled(): Boolean {
        return isEnableScreenSnapshot
    }
}
