/*
 * Work watermark view that inflates LayoutWatermark3 into itself, hosting the header in its
 * flHeader frame, with a RecyclerView list and a separate flContent area. Construction wires the
 * inherited adapter and a dp_10 top margin to the list; each bindUiState call runs the base
 * binding, hides flContent when the state has no items, and copies the title content into the
 * header.
 */
package ui.work

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.google.gson.internal.pzwmr_2
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.work.model.WorkModel3
import com.syderia.widget.work.viewmodel.WorkWatermarkViewModel3
import com.xaydwl.timephoto.wmcam.R
import databinding.LayoutWatermark3Binding
import ui.work.info.WorkInfoView
import renmemex.WatermarkTextAdapter

class WorkWatermarkView3(context: Context) :
	BaseWatermarkView<WorkModel3>(context, null, 0) {
	/**
	 * Declared before the init block, so it is already inflated when init reads
	 * binding.recyclerView.
	 */
	val binding: LayoutWatermark3Binding = LayoutWatermark3Binding.inflate(
		LayoutInflater.from(context),
		this
	)
	
	init {
		binding.recyclerView.apply {
			adapter = this@WorkWatermarkView3.adapter
			val params = layoutParams as ViewGroup.MarginLayoutParams
			params.topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_10)
			layoutParams = params
		}
	}
	
	/**
	 * bindUiState looks for WorkInfoView as child 0 of flHeader, the same container returned
	 * here, not among this view's direct children.
	 */
	override fun getHeaderViewParent(): ViewGroup = binding.flHeader
	
	
	override fun getViewModel(): BaseWatermarkViewModel<WorkModel3> =
		ViewModelProvider(this).get(WorkWatermarkViewModel3::class.java)
	
	override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter()
	
	override fun createHeader(context: Context): WeatherWatermarkLayout =
		WorkInfoView(context, null, 0)
	
	override fun bindUiState(uiState: WatermarkUiState<WorkModel3>) {
		super.bindUiState(uiState)
		// An empty dataList, zero items, makes flContent GONE so it takes no space while the
		// header stays; any item brings it back.
		binding.flContent.visibility =
			if (uiState.dataList.isEmpty()) View.GONE else View.VISIBLE
		(binding.flHeader.getChildAt(0) as? WorkInfoView)?.let {
			it.binding.infoText.text = uiState.data.title.content
		}
	}
}
