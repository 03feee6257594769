/*
 * Shows a store-name watermark with a list of entries, backed by OtherWatermarkViewModel2. The
 * init block attaches the adapter and a WatermarkItemDecoration to the list that mBinding inflated
 * into this view. Each state update lets the base class bind first, then hides the content frame
 * when the list is empty and writes the store title.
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
import com.syderia.widget.other.model.OtherModel2
import com.syderia.widget.other.viewmodel.OtherWatermarkViewModel2
import watermarkbinding.StoreNameWatermarkBinding
import renmemex.WatermarkTextAdapter

/**
 * 门店名称水印
 */
class StoreNameWatermarkView @JvmOverloads constructor(
    context: Context
) : BaseWatermarkView<OtherModel2>(context, null, 0) {

    val mBinding = StoreNameWatermarkBinding.inflate(LayoutInflater.from(context), this)

    init {
        mBinding.recyclerView.apply {
            adapter = this@StoreNameWatermarkView.adapter
            addItemDecoration(WatermarkItemDecoration())
        }
    }

    override fun getViewModel(): BaseWatermarkViewModel<OtherModel2> {
        return ViewModelProvider(this)[OtherWatermarkViewModel2::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true)
    }

    override fun bindUiState(uiState: WatermarkUiState<OtherModel2>) {
        super.bindUiState(uiState)
        mBinding.flContent.isGone = uiState.dataList.isEmpty()
        // The title is written on every update with no fallback for empty text, even while
        // flContent is hidden.
        mBinding.tvStoreName.text = uiState.data.title.content
    }

}
