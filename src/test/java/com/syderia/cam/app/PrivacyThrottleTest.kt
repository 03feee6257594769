/*
 * Checks that HookTelephony.getAllCellInfo and HookWifi.getScanResults query the system at most
 * once per 10 s and return the cached answer in between. The shadow managers are given one answer,
 * which is read, and then a different one. 9 999 ms later the first answer still comes back; one
 * more millisecond brings the new one.
 */
package com.syderia.cam.app

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Instrumented, so that the hooks read Robolectric's clock through System.currentTimeMillis.
@Config(instrumentedPackages = ["com.syderia.cam.app"])
class PrivacyThrottleTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun oneRealQueryPerTenSecondsCachedAnswersBetween() {
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
        val firstCells = listOf<CellInfo>(CellInfoLte())
        telephony.setAllCellInfo(firstCells)
        wifi.setScanResults(listOf(ScanResult()))
        // The first calls reach the shadow managers and fill the cache with one cell and one scan
        // result.
        assertEquals(firstCells, HookTelephony.getAllCellInfo(null))
        assertEquals(1, HookWifi.getScanResults(null).size)

        telephony.setAllCellInfo(listOf<CellInfo>(CellInfoLte(), CellInfoLte()))
        wifi.setScanResults(emptyList())
        // SystemClock.sleep moves Robolectric's clock without real waiting; 9 999 ms is one short
        // of the 10 s window, so the cached values remain.
        SystemClock.sleep(9_999)
        assertEquals(firstCells, HookTelephony.getAllCellInfo(null))
        assertEquals(1, HookWifi.getScanResults(null).size)

        // Now 10 000 ms have passed since the first query, so both hooks query again and return
        // the new two cells and no scan results.
        SystemClock.sleep(1)
        assertEquals(2, HookTelephony.getAllCellInfo(null).size)
        assertEquals(0, HookWifi.getScanResults(null).size)
    }
}
