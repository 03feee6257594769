package viewmodel

import android.location.Address
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.city.MapAddressBean
import com.baidu.mapapi.model.LatLng
import com.syderia.location.LocationManager
import com.syderia.location.model.LocationModel
import com.syderia.location.street
import com.syderia.location.ui.location.LocationActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * State of [LocationActivity]: the device's address and the places near it, or those a search
 * finds. The platform geocoder turns positions into addresses and back.
 */
class LocationViewModel : ViewModel() {

    /** [failed] when the device has no position or the geocoder gave no answer. */
    data class LocationUiState(
        val address: LocationModel? = null,
        val places: List<MapAddressBean> = emptyList(),
        val failed: Boolean = false,
    )

    private val state = MutableStateFlow(LocationUiState())
    val uiState: StateFlow<LocationUiState> = state

    /** The device's address, once known. */
    fun locationAddress(): LocationModel? = state.value.address

    /** Finds the device's address and the places around it. */
    fun loadData() {
        viewModelScope.launch {
            val location = LocationManager.currentLocation()
            val found = location?.let { LocationManager.geocode { getFromLocation(it.latitude, it.longitude, MAX_RESULTS) } }
            val address = found?.firstOrNull()?.toModel()
            state.value = LocationUiState(
                address = address,
                places = found.orEmpty().map { it.toPlace() },
                failed = address == null,
            )
        }
    }

    /** Lists the places named by [keyword]; an empty one brings back the places nearby. */
    fun search(keyword: String) {
        if (keyword.isBlank()) return loadData()
        viewModelScope.launch {
            val found = LocationManager.geocode { getFromLocationName(keyword, MAX_RESULTS) }
            state.value = state.value.copy(places = found.orEmpty().map { it.toPlace() }, failed = found == null)
        }
    }

    private fun Address.toModel() = LocationModel(
        adminArea.orEmpty(), (locality ?: subAdminArea).orEmpty(), subLocality.orEmpty(), street(), latitude, longitude,
    )

    private fun Address.toPlace() = MapAddressBean(
        address = featureName ?: street(),
        addressDesc = getAddressLine(0).orEmpty(),
        latLng = LatLng(latitude, longitude),
        province = adminArea.orEmpty(),
        city = (locality ?: subAdminArea).orEmpty(),
        area = subLocality.orEmpty(),
    )

    private companion object {
        const val MAX_RESULTS = 10
    }
}
