/*
 * Checks that LocationInfoConverter builds the watermark address from the place level stored in
 * LocationPrefs, and uses the full address when the place has no parts.
 */
package locationinfo

import app.location.LocationPrefs
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationInfoConverterTest {

    @After
    fun resetLevel() {
        // LocationPrefs is global; putting back 0 keeps this test's level from reaching other
        // tests.
        LocationPrefs.locationLevelType = 0
    }

    @Test
    fun watermarkAddressFollowsTheStoredLevelAndFallsBackToTheDetailedAddress() {
        val place = WatermarkLocationInfo(
            province = "浙江省", city = "杭州市", district = "西湖区", town = "北山街道",
            address = "浙江省杭州市西湖区北山街道北山路1号",
        )
        LocationPrefs.locationLevelType = 3
        // At level 3 only the district and the town are joined: "西湖区" + "北山街道".
        assertEquals("西湖区北山街道", LocationInfoConverter.convert(place).displayAddr)

        val bare = WatermarkLocationInfo(address = "某路1号")
        // With no province, city, district or town, the full address is what is shown.
        assertEquals("某路1号", LocationInfoConverter.convert(bare).displayAddr)
    }
}
