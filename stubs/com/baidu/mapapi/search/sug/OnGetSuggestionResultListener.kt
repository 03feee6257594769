// Stand-in for the Baidu search SDK's suggestion callback (the SDK is not served).
package com.baidu.mapapi.search.sug

interface OnGetSuggestionResultListener {
    fun onGetSuggestionResult(result: SuggestionResult?)
}
