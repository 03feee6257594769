/*
 * Checks the address change view model on its own. loadAreas groups the asset's cities under their
 * provinces, keeping file order. The suggestion listener passes on only suggestions that have a
 * point, while a null result empties the list.
 */
package com.syderia.location

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.sug.SuggestionResult
import com.syderia.location.ui.change.viewmodel.AddressChangeViewModel
import com.syderia.location.ui.change.viewmodel.AddressSuggestionListener
import com.syderia.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddressChangeTest {

    @Test
    fun cityListIsGroupedByProvinceInAssetOrder() {
        val areas = runBlocking { AddressChangeViewModel().loadAreas(RuntimeEnvironment.getApplication()) }

        assertEquals(listOf("北京市", "上海市", "广东省", "浙江省"), areas.keys.toList())
        assertEquals(listOf("广州市", "深圳市"), areas.getValue("广东省").map { it.city })
    }

    @Test
    fun suggestionsWithPointsReachTheStateAndAFailedSearchClearsThem() {
        val viewModel = AddressChangeViewModel()
        val listener = AddressSuggestionListener(viewModel)

        // The second suggestion has no point, so only 西湖 reaches uiState.
        listener.onGetSuggestionResult(SuggestionResult(listOf(
            SuggestionResult.SuggestionInfo(key = "西湖", city = "杭州市", district = "西湖区", pt = LatLng(30.24, 120.14)),
            SuggestionResult.SuggestionInfo(key = "西湖区"),
        )))
        waitFor { viewModel.uiState.value.suggestions.isNotEmpty() }
        assertEquals(listOf("西湖"), viewModel.uiState.value.suggestions.map { it.address })

        // A null result counts as a failed search here and must clear the suggestions, which
        // waitFor then sees.
        listener.onGetSuggestionResult(null)
        waitFor { viewModel.uiState.value.suggestions.isEmpty() }
    }
}
