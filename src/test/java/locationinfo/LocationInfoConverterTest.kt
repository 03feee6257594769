package locationinfo

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class LocationInfoConverterTest {
    private val place = WatermarkLocationInfo(
        province = "北京市", city = "北京市", district = "海淀区", town = "中关村街道",
        address = "北京市海淀区中关村大街27号",
    )

    @Test
    fun eachLevelShowsItsPartsOfTheAddress() {
        assertEquals("北京市海淀区中关村大街27号", LocationInfoConverter.displayAddress(place, 0))
        // A city that is its own province is written once.
        assertEquals("北京市海淀区中关村街道", LocationInfoConverter.displayAddress(place, 1))
        assertEquals("北京市海淀区中关村街道", LocationInfoConverter.displayAddress(place, 2))
        assertEquals("海淀区中关村街道", LocationInfoConverter.displayAddress(place, 3))
    }

    @Test
    fun aLevelWithNoKnownPartFallsBackToTheFullAddress() {
        val bare = WatermarkLocationInfo(address = "某路1号")
        assertEquals("某路1号", LocationInfoConverter.displayAddress(bare, 3))
    }
}
