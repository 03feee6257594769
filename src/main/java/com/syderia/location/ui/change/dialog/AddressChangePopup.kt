/*
 * Shows an attached popup listing provinces and their cities, both read from the areas map the
 * view model loads. onCreate binds views and adapters, then, in the view model's coroutine scope,
 * fills the province list and, if a province is already set, its cities. Picking a province swaps
 * in its cities and rebinds the province rows.
 */
package com.syderia.location.ui.change.dialog

import adapter.CityAdapter
import adapter.ProvinceAdapter
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.camera.video.internal.audio.ScrollToCityTask
import androidx.recyclerview.widget.RecyclerView
import app.city.CityInfo
import com.lxj.xpopup.core.AttachPopupView
import com.syderia.cam.ui.picture.DialogEventHandler
import com.syderia.common.util.SpacingItemDecoration
import com.syderia.location.ui.change.viewmodel.AddressChangeViewModel
import com.xaydwl.timephoto.wmcam.R
import kotlinx.coroutines.launch
import util.ResourceUtils

@SuppressLint("ViewConstructor")
class AddressChangePopup(
    private val context: Context,
    province: String,
    val city: String,
    private val viewModel: AddressChangeViewModel,
    val onItemClick: (CityInfo) -> Unit
) : AttachPopupView(context) {

    /**
     * Assigned in onCreate; reading either one before that throws.
     */
    lateinit var rvCity: RecyclerView
    lateinit var rvProvince: RecyclerView

    var currentProvince = province

    /**
     * The lambdas read city and currentProvince at call time, so the adapters see later changes to
     * currentProvince.
     */
    private val cityAdapter: CityAdapter by lazy { CityAdapter { city } }
    private val provinceAdapter: ProvinceAdapter by lazy { ProvinceAdapter { currentProvince } }

    init {
        // initialise the base popup's attach state
        attachPopupContainer = findViewById(R.id.attachPopupContainer)
        defaultOffsetX = 0
        defaultOffsetY = 0
        containerX = 0.0f
        containerY = 0.0f
        // The popup may be as wide as the screen and sits 10 dp from its anchor, converted to
        // pixels.
        maxWidth = ResourceUtils.getScreenWidth(getContext())
        anchorGap = ResourceUtils.dp2px(getContext(), 10.0f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_address_change
    }

    override fun onCreate() {
        rvCity = findViewById(R.id.rv_city)
        rvProvince = findViewById(R.id.rv_province)

        rvCity.adapter = cityAdapter
        cityAdapter.onSelect = DialogEventHandler(this, 1)
        rvProvince.adapter = provinceAdapter
        provinceAdapter.onSelect = { province ->
            viewModel.viewModelScope.launch {
                val areas = viewModel.loadAreas(context)
                // A province missing from the map yields an empty city list.
                val cities = areas[province]?.toList() ?: listOf()
                cityAdapter.submitList(cities)
                // currentProvince is updated before notifyDataSetChanged so that the rebound
                // province rows read the new value.
                currentProvince = province
                provinceAdapter.notifyDataSetChanged()
            }
        }

        viewModel.viewModelScope.launch {
            val areas = viewModel.loadAreas(context)
            val provinces = areas.keys.toList()
            // If currentProvince is not in the list, indexOf gives -1, which coerceAtLeast turns
            // into 0, so the list scrolls to the top.
            provinceAdapter.submitList(provinces) {
                // keep the selected province in view
                rvProvince.scrollToPosition(provinces.indexOf(currentProvince).coerceAtLeast(0))
            }

            // With an empty province, the city list stays empty until one is picked.
            if (currentProvince.isNotEmpty()) {
                val areas = viewModel.loadAreas(context)
                val cityInfo = areas[currentProvince]?.toList() ?: listOf()
                // keep the selected city in view
                cityAdapter.submitList(cityInfo, ScrollToCityTask(1, cityInfo, this@AddressChangePopup))
            }
        }
        rvCity.addItemDecoration(SpacingItemDecoration(context, 15f, 23f).apply {
            includeEdge = true
        })

        // With no item animators, list swaps and notifyDataSetChanged redraw without animation.
        rvCity.itemAnimator = null
        rvProvince.itemAnimator = null
    }
}
