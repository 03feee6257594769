/*
 * Shows a watermark with a list of entries and an optional time line, backed by
 * OtherWatermarkViewModel3. mBinding inflates the layout into this view before the init block
 * attaches the adapter to the list. Each state update lets the base class bind first, then hides
 * the list when it is empty and drives the time line from WatermarkSwitches.
 */
package obderia

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import com.google.gson.internal.WatermarkSwitches
import com.google.gson.internal.pzwmr_2
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.other.model.OtherModel3
import com.syderia.widget.other.viewmodel.OtherWatermarkViewModel3
import com.xaydwl.timephoto.wmcam.R
import watermarkbinding.CourtWatermarkBinding
import renmemex.WatermarkInfoAdapter

/**
 * 法庭水印
 */
class CourtWatermarkView @JvmOverloads constructor(
    context: Context
) : BaseWatermarkView<OtherModel3>(context, null, 0) {

    val mBinding = CourtWatermarkBinding.inflate(LayoutInflater.from(context), this)

    init {
        mBinding.apply {
            recyclerView.adapter = this@CourtWatermarkView.adapter
        }
    }

    override fun getViewModel(): BaseWatermarkViewModel<OtherModel3> {
        // ViewModelProvider keys the model by class in this view's store, so repeated calls return
        // the same OtherWatermarkViewModel3 instance.
        return ViewModelProvider(this)[OtherWatermarkViewModel3::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        // The adapter takes the sp_10 dimension resource after it passes through pzwmr_2.dimensionPixelSize.
        return WatermarkInfoAdapter(pzwmr_2.dimensionPixelSize(R.dimen.sp_10), true)
    }

    override fun bindUiState(uiState: WatermarkUiState<OtherModel3>) {
        super.bindUiState(uiState)
        mBinding.apply {
            recyclerView.isGone = uiState.dataList.isEmpty()
            // tvTime shows only when WatermarkSwitches.isTimeShown(uiState.time) is true.
            tvTime.isGone = WatermarkSwitches.isTimeShown(uiState.time).not()
            // The text is written even while the line is hidden, so it is already current when the
            // switch turns the time back on.
            tvTime.text = WatermarkSwitches.timeText(uiState.time)
        }
    }

}
