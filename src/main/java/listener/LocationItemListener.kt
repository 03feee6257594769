/*
 * Maps a tapped MapAddressBean into a WatermarkLocationInfo and ends the activity with it.
 */
package listener

import android.app.Activity
import android.content.Intent
import app.city.MapAddressBean
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.location.ui.location.LocationActivity

/** A place tapped on [LocationActivity] becomes its result, under "location_result"; its name stands as the town. */
class LocationItemListener(private val activity: Activity) : (MapAddressBean) -> Unit {
    override fun invoke(place: MapAddressBean) {
        // The place's address fills town and displayAddr; address takes addressDesc unless it is
        // empty. For example, an empty addressDesc with address X gives X in all three.
        val info = WatermarkLocationInfo(
            latitude = place.latLng.latitude,
            longitude = place.latLng.longitude,
            province = place.province,
            city = place.city,
            town = place.address,
            district = place.area,
            displayAddr = place.address,
            address = place.addressDesc.ifEmpty { place.address },
        )
        // The result has to be set before finish for the caller to receive it.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("location_result", info))
        activity.finish()
    }
}
