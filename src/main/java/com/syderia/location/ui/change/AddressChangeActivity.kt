package com.syderia.location.ui.change

import adapter.LocationAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.camera.core.processing.ReverseGeocodeTask
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.city.CityInfo
import app.watermark.ui.BaseActivity
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.didi.drouter.annotation.Router
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.common.ext.setStatusBarStyle
import com.syderia.location.LocationManager
import com.syderia.location.ui.change.dialog.AddressChangePopup
import com.syderia.location.ui.change.viewmodel.AddressChangeViewModel
import com.syderia.location.ui.change.viewmodel.AddressSuggestionListener
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listener.LocationItemListener
import java.util.Locale

/**
 * The custom address page: a map (a stand-in here) centred on the device's place, or on a city
 * picked in the province and city popup, whose centre reverse geocoding names; places suggested
 * for the words typed, in that city; or the typed words themselves as the address. The place
 * chosen goes back as "location_result".
 */
@Router(path = "/activity/address/change")
class AddressChangeActivity : BaseActivity() {

    val viewModel: AddressChangeViewModel by viewModels()

    /** The city the map and the search are in: the device's until one is picked. */
    var selectedCity = CityInfo()

    /** The place at the map's centre, once named. */
    private var centre: WatermarkLocationInfo? = null

    private val suggestionSearch by lazy { SuggestionSearch.newInstance() }

    private val adapter by lazy { LocationAdapter() }

    private lateinit var tvCity: TextView
    private lateinit var etSearch: EditText
    private lateinit var tvMapCenter: TextView
    private lateinit var tvAddress: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_change)
        setStatusBarStyle(this, true, false)
        tvCity = findViewById(R.id.tv_city)
        etSearch = findViewById(R.id.et_search)
        tvMapCenter = findViewById(R.id.tv_map_center)
        tvAddress = findViewById(R.id.tv_address)

        findViewById<RecyclerView>(R.id.rv_suggestion).adapter = adapter.apply {
            itemListener = LocationItemListener(this@AddressChangeActivity)
        }
        viewModel.geoCoder.value.setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener(::showCentre))
        suggestionSearch.setOnGetSuggestionResultListener(AddressSuggestionListener(viewModel))
        etSearch.doAfterTextChanged { text ->
            val keyword = text?.toString()?.trim().orEmpty()
            if (keyword.isEmpty()) {
                viewModel.uiState.value = viewModel.uiState.value.copy(suggestions = emptyList())
            } else {
                suggestionSearch.requestSuggestion(SuggestionSearchOption().city(selectedCity.city).keyword(keyword))
            }
        }
        tvCity.setOnClickListener {
            AddressChangePopup(this, selectedCity.pro, selectedCity.city, viewModel, AddressSelectedHandler(this))
                .atView(it)
                .show()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { confirm() }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { adapter.submitList(it.suggestions) }
            .launchIn(lifecycleScope)

        moveMap(LocationManager.currentLocation()?.let { LatLng(it.latitude, it.longitude) })
    }

    /** Shows the city picked and moves the map to it. */
    fun refresh() {
        tvCity.text = selectedCity.city
        val latitude = selectedCity.latitude.toDoubleOrNull()
        val longitude = selectedCity.longitude.toDoubleOrNull()
        moveMap(if (latitude != null && longitude != null) LatLng(latitude, longitude) else null)
    }

    /** Centres the map on [target] and has the place there named; nothing is named without one. */
    private fun moveMap(target: LatLng?) {
        tvMapCenter.text = target?.let { String.format(Locale.US, "%.6f, %.6f", it.latitude, it.longitude) }.orEmpty()
        tvAddress.post(ReverseGeocodeTask(2, this, MapStatus(target)))
    }

    private fun showCentre(result: ReverseGeoCodeResult?) {
        result ?: return
        centre = WatermarkLocationInfo(
            latitude = result.location.latitude,
            longitude = result.location.longitude,
            province = result.province,
            city = result.city,
            town = result.street,
            district = result.district,
            address = result.address,
        )
        tvAddress.text = result.address
        // The device's city stands until one is picked.
        if (selectedCity.city.isEmpty()) {
            selectedCity = CityInfo(city = result.city, pro = result.province)
            tvCity.text = result.city
        }
    }

    /** The words typed, in the chosen city, or else the place at the map's centre. */
    private fun confirm() {
        val typed = etSearch.text.toString().trim()
        val info = if (typed.isNotEmpty()) {
            WatermarkLocationInfo(
                latitude = centre?.latitude ?: 0.0,
                longitude = centre?.longitude ?: 0.0,
                province = selectedCity.pro,
                city = selectedCity.city,
                displayAddr = typed,
                address = typed,
            )
        } else {
            centre ?: return
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("location_result", info))
        finish()
    }
}
