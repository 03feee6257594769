/*
 * Receives Baidu map suggestion results, possibly null, and hands each one to
 * initAddressSuggestion.
 */
package com.syderia.location.ui.change.viewmodel

import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import kotlinx.coroutines.launch

class AddressSuggestionListener(val viewModel: AddressChangeViewModel):OnGetSuggestionResultListener {
    override fun onGetSuggestionResult(result: SuggestionResult?) {
        // The view model's scope cancels this work once the view model is cleared.
        viewModel.viewModelScope.launch{
            initAddressSuggestion(result,viewModel)
        }
    }

}
