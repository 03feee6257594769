// Stand-in for the Baidu search SDK's suggestion search (the SDK is not served): Android's Geocoder
// finds the places a keyword names in a city, off the main thread; the listener hears them on it.
package com.baidu.mapapi.search.sug

import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import appcontext.AppContextHolder
import com.baidu.mapapi.model.LatLng
import java.util.concurrent.Executors

class SuggestionSearchOption {
    var city = ""
        private set
    var keyword = ""
        private set

    fun city(city: String) = apply { this.city = city }
    fun keyword(keyword: String) = apply { this.keyword = keyword }
}

class SuggestionSearch private constructor() {
    private var listener: OnGetSuggestionResultListener? = null

    fun setOnGetSuggestionResultListener(listener: OnGetSuggestionResultListener?) {
        this.listener = listener
    }

    /** A search that fails hands on null. */
    @Suppress("DEPRECATION")
    fun requestSuggestion(option: SuggestionSearchOption): Boolean {
        worker.execute {
            val result = try {
                Geocoder(AppContextHolder.context).getFromLocationName(option.city + option.keyword, MAX_RESULTS)?.let { found ->
                    SuggestionResult(found.map {
                        SuggestionResult.SuggestionInfo(
                            key = it.featureName ?: it.thoroughfare,
                            city = (it.locality ?: it.subAdminArea).orEmpty(),
                            district = it.subLocality.orEmpty(),
                            pt = if (it.hasLatitude() && it.hasLongitude()) LatLng(it.latitude, it.longitude) else null,
                            address = it.getAddressLine(0),
                        )
                    })
                }
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post { listener?.onGetSuggestionResult(result) }
        }
        return true
    }

    companion object {
        private const val MAX_RESULTS = 10
        private val worker = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun newInstance() = SuggestionSearch()
    }
}
