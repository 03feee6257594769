/*
 * Checks that values written through AppSettings are read back after MMKV is initialised again on
 * the same root directory, as it is on the next process start.
 */
package settings

import appcontext.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Test
    fun settingsAreReadBackAfterTheProcessRestarts() {
        MMKV.initialize(AppContextHolder.rootDir)
        AppSettings.autoInitRoute = true
        AppSettings.recordWatermarkJson("{\"type\":2}")

        // Same directory as before, so the reads below find what the earlier calls stored.
        MMKV.initialize(AppContextHolder.rootDir) // what the next process start does

        assertTrue(AppSettings.autoInitRoute)
        assertEquals("{\"type\":2}", AppSettings.watermarkJsonInfo)
    }
}
