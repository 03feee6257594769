/*
 * Shows a list of places and a formatted address title, and hands search, toolbar, address-level
 * and item events to listener objects that are each given this activity. The view model's UI state
 * is collected only while the activity is at least STARTED, and consecutive equal states are
 * skipped. Each state replaces the list, rewrites the title and may show a failure toast. The
 * title is also rebuilt on every resume from the view model's current address and the stored level
 * type.
 */
package com.syderia.location.ui.location

import adapter.LocationAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.activity.viewModels
import androidx.core.text.toSpanned
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.watermark.ui.BaseActivity
import com.didi.drouter.annotation.Router
import com.syderia.cam.helper.LocationTextFormatter
import com.syderia.common.ext.ToastUtils
import com.syderia.common.ext.setStatusBarStyle
import com.syderia.common.widget.onLeftClickListener
import com.syderia.common.widget.onRightClickListener
import com.xaydwl.timephoto.wmcam.R
import databinding.LocationBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.Flows
import listener.SearchLinkSpan
import listener.AddressLevelClickListener
import listener.LocationEditorActionListener
import listener.LocationRefreshListener
import listener.LocationItemListener
import listener.LocationBackListener
import listener.LocationTextWatcher
import app.location.LocationPrefs
import viewmodel.LocationViewModel

@Router(path = "/activity/location")
class LocationActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { LocationBinding.inflate(layoutInflater) }

    private val viewModel: LocationViewModel by viewModels()

    private val adapter by lazy { LocationAdapter() }

    /**
     * Created lazily, so the first access may be the cleanup in onDestroy.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarStyle(this, true, false)

        // apply runs before the assignment, so the item listener is set before the adapter is
        // attached to the list.
        binding.recyclerView.adapter = adapter.apply {
            itemListener = LocationItemListener(this@LocationActivity)
        }
        // Only the middle string is clickable: if tip 1 is 5 characters and the search word is 6,
        // the span covers indices 5 to 11, and tip 2 is appended after the span's end.
        binding.tvSearchTip.text = SpannableStringBuilder().apply {
            append(getString(R.string.search_location_tip_1))
            val searchSpan = SearchLinkSpan(this@LocationActivity)
            val beforeLength = length
            append(getString(R.string.search))
            setSpan(searchSpan, beforeLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append(getString(R.string.search_location_tip_2))
        }.toSpanned()
        // Without a link movement method the clickable span in this text does not receive taps.
        binding.tvSearchTip.movementMethod = LinkMovementMethod.getInstance()
        binding.etSearch.setOnEditorActionListener(LocationEditorActionListener(this))
        binding.etSearch.addTextChangedListener(LocationTextWatcher(this))
        binding.toolbar.onLeftClickListener = LocationBackListener(this)
        binding.toolbar.onRightClickListener = LocationRefreshListener(this)
        binding.toolbar.setRightBtnImageResource(R.drawable.ic_location_refresh)
        binding.tvModify.setOnClickListener(
            AddressLevelClickListener(
                binding.tvModify, this
            )
        )
        // flowWithLifecycle stops collection below STARTED and restarts it on return, and launchIn
        // ties the collector to the activity's lifecycle scope.
        Flows.distinctUntilChanged(viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED))
            .onEach {
                updateUiState(it)
            }.launchIn(lifecycleScope)
        viewModel.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Rebuilt on every resume, not only when a new state arrives.
     */
    override fun onResume() {
        super.onResume()

        binding.tvAddressLevelTitle.text = LocationTextFormatter.formatLocation(
            locationAddress = viewModel.locationAddress(),
            locationLevelType = LocationPrefs.instance.locationLevelType,
        )
    }

    /**
     * A failed state shows the toast each time it is collected, but two equal failed states in a
     * row show it only once because the second is filtered out upstream.
     */
    private fun updateUiState(state: LocationViewModel.LocationUiState) {
        adapter.submitList(state.places)
        binding.tvAddressLevelTitle.text =
            LocationTextFormatter.formatLocation(state.address, LocationPrefs.locationLevelType)
        if (state.failed) ToastUtils.showToast(R.string.location_unavailable)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
