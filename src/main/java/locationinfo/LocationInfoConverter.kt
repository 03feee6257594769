package locationinfo

import app.location.LocationPrefs
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.cam.helper.LocationTextFormatter
import com.syderia.location.model.LocationModel

/** Writes a location's display address at the address level the user chose. */
object LocationInfoConverter {

    /**
     * The parts the stored level shows (the town stands as the street, or else the display address
     * given, which is kept as the town); the detailed address when none of them is known.
     */
    @JvmStatic
    fun convert(info: WatermarkLocationInfo): WatermarkLocationInfo {
        val street = info.town.orEmpty().ifEmpty { info.displayAddr.orEmpty() }
        val parts = LocationModel(
            province = info.province.orEmpty(),
            city = info.city.orEmpty(),
            district = info.district.orEmpty(),
            street = street,
        )
        val text = LocationTextFormatter.formatLocation(parts, LocationPrefs.locationLevelType)
        return info.copy(town = street, displayAddr = text.ifEmpty { info.address.orEmpty() })
    }
}
