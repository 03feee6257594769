package locationinfo

import app.location.LocationPrefs
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.cam.helper.LocationTextFormatter
import com.syderia.location.model.LocationModel

/** Writes a location's display address at the address level the user chose. */
object LocationInfoConverter {

    /**
     * The parts the stored level shows (the town stands as the street); the detailed address when
     * none of them is known.
     */
    @JvmStatic
    fun convert(info: WatermarkLocationInfo): WatermarkLocationInfo {
        val parts = LocationModel(
            province = info.province.orEmpty(),
            city = info.city.orEmpty(),
            district = info.district.orEmpty(),
            street = info.town.orEmpty(),
        )
        val text = LocationTextFormatter.formatLocation(parts, LocationPrefs.locationLevelType)
        return info.copy(displayAddr = text.ifEmpty { info.address.orEmpty() })
    }
}
