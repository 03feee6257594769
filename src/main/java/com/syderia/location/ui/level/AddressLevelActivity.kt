/*
 * Shows the address level choices for a location passed in the intent. The view model builds the
 * items from that location, and the adapter renders them. A tap saves the chosen level to
 * preferences, broadcasts it over EventBus and closes the screen. The UI state is collected only
 * while the screen is at least started, and equal states in a row are skipped.
 */
package com.syderia.location.ui.level

import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.syderia.common.ext.setStatusBarStyle
import com.syderia.location.model.LocationModel
import com.syderia.location.ui.level.model.AddressLevelItemInfo
import com.syderia.location.ui.level.model.AddressLevelUiState
import com.syderia.biz.export.location.LocationLevelEvent
import app.location.LocationPrefs
import org.greenrobot.eventbus.EventBus
import adapter.AddressLevelAdapter
import app.watermark.ui.BaseActivity
import databinding.ActivityAddressLevelBinding
import listener.BackClickListener
import viewmodel.AddressLevelViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Router(path = "/activity/address/level")
class AddressLevelActivity : BaseActivity() {

    private val binding: ActivityAddressLevelBinding by lazy {
        ActivityAddressLevelBinding.inflate(layoutInflater)
    }

    // Falls back to an empty location when the intent carries none
    private val locationInfo: LocationModel by lazy {
        val default = LocationModel()
        // API 33 added the typed getParcelableExtra overload, so older versions use the generic
        // form.
        if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra("location_info", LocationModel::class.java) ?: default
        } else {
            intent?.getParcelableExtra<LocationModel>("location_info") ?: default
        }
    }

    private val adapter: AddressLevelAdapter by lazy {
        AddressLevelAdapter()
    }

    private val viewModel: AddressLevelViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarStyle(this, true, false)

        viewModel.init(locationInfo)

        binding.recyclerView.adapter = adapter
        // The chosen level is stored; the location page rereads it when it resumes.
        adapter.onItemClick = { item, _ ->
            val level = (item as AddressLevelItemInfo).type
            LocationPrefs.locationLevelType = level
            EventBus.getDefault().post(LocationLevelEvent(level))
            finish()
        }

        // Collection restarts each time the screen returns to started, and distinctUntilChanged
        // then drops an unchanged state so the same list is not submitted again.
        viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged()
            .onEach(::updateUiState)
            .launchIn(lifecycleScope)

        binding.ivToggle.setOnClickListener(BackClickListener(binding.ivToggle, this))

    }

    private fun updateUiState(state: AddressLevelUiState) {
        // Each distinct state replaces the displayed list with its level items.
        adapter.submitList(state.levelItem)
    }
}
