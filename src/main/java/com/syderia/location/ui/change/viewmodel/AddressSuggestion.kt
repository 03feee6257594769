package com.syderia.location.ui.change.viewmodel

import app.city.MapAddressBean
import com.baidu.mapapi.search.sug.SuggestionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts the places of a suggestion search into [viewModel]'s state. A failed search (no result) clears
 * them; a suggestion without a point is left out, as it cannot be placed.
 */
suspend fun initAddressSuggestion(result: SuggestionResult?, viewModel: AddressChangeViewModel) {
    val places = withContext(Dispatchers.Default) {
        result?.allSuggestions.orEmpty().mapNotNull { info ->
            val point = info.pt ?: return@mapNotNull null
            MapAddressBean(
                uid = info.uid.orEmpty(),
                address = info.key.orEmpty(),
                addressDesc = info.address.orEmpty(),
                latLng = point,
                city = info.city.orEmpty(),
                area = info.district.orEmpty(),
            )
        }
    }
    viewModel.uiState.value = viewModel.uiState.value.copy(suggestions = places)
}
