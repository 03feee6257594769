/*
 * Shows a plain list watermark with a standard header, backed by OtherWatermarkViewModel4.
 * mBinding inflates the layout into this view, and then the init block attaches the adapter and a
 * WatermarkItemDecoration to the list. Each state update lets the base class bind first, and after
 * that the only view this class changes is the list.
 */
package obderia

import watermark.widget.style.WatermarkItemDecoration
import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.other.model.OtherModel4
import com.syderia.widget.other.viewmodel.OtherWatermarkViewModel4
import app.watermark.base.WeatherWatermarkLayout
import watermarkbinding.LineWatermarkBinding
import app.watermark.header2.HeaderOtherView
import renmemex.WatermarkTextAdapter

/**
 * 线性
 */
class LineWatermarkView @JvmOverloads constructor(
    context: Context
) : BaseWatermarkView<OtherModel4>(context, null, 0) {

    val mBinding = LineWatermarkBinding.inflate(LayoutInflater.from(context), this)

    init {
        mBinding.recyclerView.apply {
            adapter = this@LineWatermarkView.adapter
            addItemDecoration(WatermarkItemDecoration())
        }
    }

    override fun getViewModel(): BaseWatermarkViewModel<OtherModel4> {
        // Repeated calls return the same OtherWatermarkViewModel4 instance from this view's
        // ViewModel store.
        return ViewModelProvider(this)[OtherWatermarkViewModel4::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true)
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        // The header is a ready-made HeaderOtherView, with no extra layout inflated here.
        return HeaderOtherView(context, null, 0)
    }

    override fun bindUiState(uiState: WatermarkUiState<OtherModel4>) {
        super.bindUiState(uiState)
        mBinding.apply {
            // True sets View.GONE, so an empty list takes no space in the layout; a non-empty list
            // makes it visible again.
            recyclerView.isGone = uiState.dataList.isEmpty()
        }
    }

}
