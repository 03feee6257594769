package com.syderia.cam.ui.picture.delegator

import android.graphics.Rect
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.syderia.cam.ui.main.viewmodel.MainViewModel
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import com.syderia.event.DialogSlideEvent
import com.syderia.event.SelectWatermarkEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PictureWatermarkDelegator(
    private val activity: FragmentActivity,
    val watermarkView: WatermarkTemplateView,
    private val anchorView: View
) {
    /**
     * Reused for every measurement so no Rect is allocated per event.
     */
    private val visibleRect = Rect()
    var lastTranslateY: Float = 0F
        private set
    val lifecycleOwner: LifecycleOwner get() = activity

    /** Shows the last picked template with the saved [json] state and takes the dialog events until the page ends. */
    fun init(json: String?) {
        watermarkView.applySavedWatermark(json)
        EventBus.getDefault().register(this)
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) EventBus.getDefault().unregister(this)
        })
    }

    // Moves the watermark up so it is not covered by the dialog shown from the bottom.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogShowEvent) {
        val height = event.height
        watermarkView.customWm.getGlobalVisibleRect(visibleRect)
        val bottom = visibleRect.bottom
        val top = visibleRect.top
        anchorView.getGlobalVisibleRect(visibleRect)
        activity.window.decorView.getGlobalVisibleRect(visibleRect)
        val realBottom = visibleRect.bottom - height
        val constraintValue = bottom - realBottom
        // Rect now holds window bounds; dialog top is window bottom minus height. E.g. window
        // bottom 2000, height 600, watermark bottom 1500, top 300: overlap 100, shift 130 (30 px
        // gap). With top 50 the shift clamps to 50.
        // A dialog whose top is well below it leaves it where it is: the shift is never negative.
        val translateValue = if (top - constraintValue < 0) {
            top - 0F
        } else {
            maxOf(constraintValue + 30F, 0F)
        }
        // Kept so slide events scale this same offset by progress.
        lastTranslateY = translateValue
        watermarkView.animateBottomMargin(translateValue)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSelectWatermarkState(event: SelectWatermarkEvent) {
        viewModel.value.setWatermarkType(
            majorType = event.majorType,
            subType = event.subType
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogDismissEvent) {
        // Dismissing always restores the watermark to its unshifted position.
        watermarkView.animateBottomMargin(watermarkView.restBottomMargin)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun translateWatermark(event: DialogSlideEvent) {
        // Slide events are ignored while the activity is below STARTED.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val progress = event.progress
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                watermarkView.setBottomMarginRatio(lastTranslateY, progress)
            }
        }
    }

    /**
     * Lazy; the view model is only resolved when the first selection event arrives.
     */
    private val viewModel = activity.viewModels<MainViewModel>()
}
