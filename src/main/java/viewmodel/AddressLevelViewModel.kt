/*
 * Turns one location into a row per address level and publishes the list through uiState. Until
 * init runs, uiState holds a default AddressLevelUiState(). Each call replaces the whole list and
 * rereads the stored level from LocationPrefs.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.location.LocationPrefs
import com.syderia.cam.helper.LocationTextFormatter
import com.syderia.common.ext.getResString
import com.syderia.location.model.LocationModel
import com.syderia.location.ui.level.AddressLevelActivity
import com.syderia.location.ui.level.model.AddressLevelItemInfo
import com.syderia.location.ui.level.model.AddressLevelUiState
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** State of [AddressLevelActivity]: the given address at each level, the stored level selected. */
class AddressLevelViewModel : ViewModel() {
    private val state = MutableStateFlow(AddressLevelUiState())
    val uiState: StateFlow<AddressLevelUiState> = state

    fun init(location: LocationModel) {
        val selected = LocationPrefs.locationLevelType
        val names = listOf(
            R.string.location_level_full, R.string.location_level_district,
            R.string.location_level_city, R.string.location_level_street,
        )
        state.value = AddressLevelUiState(LocationTextFormatter.levels.map { type ->
            val text = LocationTextFormatter.formatLocation(location, type)
            // An empty formatted text falls back to the level's label. Because names is indexed by
            // the level type itself, every type in levels must be a valid index into the four
            // labels, 0 to 3.
            AddressLevelItemInfo(text.ifEmpty { getResString(names[type]) }, type == selected, type)
        })
    }
}
