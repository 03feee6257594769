package com.syderia.location.ui.change.viewmodel

import app.city.MapAddressBean
import appcontext.AppContextHolder
import com.baidu.mapapi.search.sug.SuggestionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts the places of a suggestion search into [viewModel]'s state. A failed search (no result) clears
 * them; a suggestion without a point is left out, as it cannot be placed. The search names no
 * province: it is the one whose cities (the city list) hold the suggestion's city.
 */
suspend fun initAddressSuggestion(result: SuggestionResult?, viewModel: AddressChangeViewModel) {
    val areas = viewModel.loadAreas(AppContextHolder.context)
    val places = withContext(Dispatchers.Default) {
        result?.allSuggestions.orEmpty().mapNotNull { info ->
            val point = info.pt ?: return@mapNotNull null
            MapAddressBean(
                uid = info.uid.orEmpty(),
                address = info.key.orEmpty(),
                addressDesc = info.address.orEmpty(),
                latLng = point,
                province = areas.entries.firstOrNull { (_, cities) -> cities.any { it.city == info.city } }?.key.orEmpty(),
                city = info.city.orEmpty(),
                area = info.district.orEmpty(),
            )
        }
    }
    viewModel.uiState.value = viewModel.uiState.value.copy(suggestions = places)
}
