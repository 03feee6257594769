// Stand-in for the Baidu search SDK's suggestion result (the SDK is not served): the places a
// keyword matched, each with its name, city, district and point.
package com.baidu.mapapi.search.sug

import com.baidu.mapapi.model.LatLng

class SuggestionResult(val allSuggestions: List<SuggestionInfo>? = null) {
    class SuggestionInfo(
        val key: String? = null,
        val city: String? = null,
        val district: String? = null,
        val pt: LatLng? = null,
        val uid: String? = null,
        val address: String? = null,
    )
}
