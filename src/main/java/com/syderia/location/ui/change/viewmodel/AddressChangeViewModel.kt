package com.syderia.location.ui.change.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.city.CityBean
import app.city.CityInfo
import app.city.MapAddressBean
import com.baidu.mapapi.search.geocode.GeoCoder
import com.syderia.common.ext.GsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** State of the custom address page: the province and city lists, the places a search suggests, and its geocoder. */
class AddressChangeViewModel : ViewModel() {

    data class AddressChangeUiState(val suggestions: List<MapAddressBean> = emptyList())

    val uiState = MutableStateFlow(AddressChangeUiState())

    /** Names the place at the map's centre. */
    val geoCoder = lazy { GeoCoder.newInstance() }

    private var areas: Map<String, Collection<CityInfo>>? = null

    /** The cities of the asset [CITY_ASSET], by province in the asset's order; read once. */
    suspend fun loadAreas(context: Context): Map<String, Collection<CityInfo>> = areas ?: withContext(Dispatchers.IO) {
        val json = context.assets.open(CITY_ASSET).bufferedReader().use { it.readText() }
        GsonHolder.gson.fromJson(json, CityBean::class.java).data.groupByTo(LinkedHashMap<String, MutableList<CityInfo>>()) { it.pro }
    }.also { areas = it }

    override fun onCleared() {
        if (geoCoder.isInitialized()) geoCoder.value.destroy()
    }

    private companion object {
        const val CITY_ASSET = "city.json"
    }
}
