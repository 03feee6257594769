package locationinfo

import app.location.LocationPrefs
import com.syderia.biz.export.location.model.WatermarkLocationInfo

/** Writes a location's display address at the address level the user chose. */
object LocationInfoConverter {

    @JvmStatic
    fun convert(info: WatermarkLocationInfo): WatermarkLocationInfo =
        info.copy(displayAddr = displayAddress(info, LocationPrefs.locationLevelType))

    /**
     * Level 0 is the detailed address, 1 province to town, 2 city to town, 3 district and town.
     * A level whose parts are all unknown falls back to the detailed address.
     */
    @JvmStatic
    fun displayAddress(info: WatermarkLocationInfo, levelType: Int): String {
        val parts = when (levelType) {
            1 -> listOf(info.province, info.city, info.district, info.town)
            2 -> listOf(info.city, info.district, info.town)
            3 -> listOf(info.district, info.town)
            else -> emptyList()
        }
        return parts.filterNot { it.isNullOrEmpty() }.distinct().joinToString("")
            .ifEmpty { info.address.orEmpty() }
    }
}
