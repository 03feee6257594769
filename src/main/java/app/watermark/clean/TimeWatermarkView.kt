/*
 * Shows a time watermark by inflating its own layout and giving the base class a view model, a
 * diff-based info adapter and a four-style header. Each UI state first goes through the base
 * class's binding. It then fills the header's title and its time and date text, and finally
 * toggles the content and bottom areas based on whether the info list has items. Header fields are
 * reached by casting child 0, so the header is expected to be that first child.
 */
package app.watermark.clean

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import cleanheader.CleanHeaderFourView
import com.google.gson.internal.WatermarkSwitches
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.base.WatermarkDiffCallback
import com.syderia.widget.clean.model.CleanModel4
import com.syderia.widget.clean.viewmodel.CleanWatermarkViewmodel4
import com.xaydwl.timephoto.wmcam.R
import app.widget.info.WatermarkInfoItemAdapter
import kotlinx.coroutines.pzwmae_2
import databinding.TimeWatermarkBinding

/**
 * 时间水印
 */
class TimeWatermarkView(context: Context) :
    BaseWatermarkView<CleanModel4>(context, null, 0) {

    val mBinding: TimeWatermarkBinding

    /**
     * Inflation must come before bind, because bind looks up the layout's child views on this
     * view. The recycler then gets the adapter held by the base class.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_8, this)
        mBinding = TimeWatermarkBinding.bind(this)
        mBinding.recyclerView.adapter = adapter
    }

    override fun getViewModel(): BaseWatermarkViewModel<CleanModel4> {
        return ViewModelProvider(this)
            .get(CleanWatermarkViewmodel4::class.java)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        // This adapter uses WatermarkDiffCallback to decide which rows changed between submitted
        // lists.
        return WatermarkInfoItemAdapter(WatermarkDiffCallback())
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return CleanHeaderFourView(context, null, 0)
    }

    override fun bindUiState(uiState: WatermarkUiState<CleanModel4>) {
        super.bindUiState(uiState)

        // If child 0 is not a CleanHeaderFourView, the method returns early. In that case
        // flContent and flBottom below also keep their old visibility, not just the header.
        val header = getChildAt(0) as? CleanHeaderFourView ?: return

        header.binding.apply {

            tvTitle.text = uiState.data.title.content

            llTime.isVisible = WatermarkSwitches.isTimeShown(uiState.time)

            // Both fields format the same uiState.time.data value. "HH:mm" gives a zero-padded
            // 24-hour time, and "yyyy.MM.dd" gives a dot-separated date.
            tvTime.text = pzwmae_2.formatTime(uiState.time.data, "HH:mm")

            tvDate.text = pzwmae_2.formatTime(uiState.time.data, "yyyy.MM.dd")

        }

        // flContent and flBottom follow the same rule: both are visible only when dataList has at
        // least one entry.
        mBinding.flContent.isVisible = uiState.dataList.isNotEmpty()

        mBinding.flBottom.isVisible = uiState.dataList.isNotEmpty()

    }
}
