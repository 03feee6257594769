/*
 * Work watermark view backed by WorkWatermarkViewModel1 that shows items through
 * WatermarkInfoAdapter with a WorkInfoView header. Construction inflates the list layout into this
 * view and wires the inherited adapter to its RecyclerView; each bindUiState call runs the base
 * binding first, then copies the state's title content into the header.
 */
package ui.work

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.google.gson.internal.pzwmr_2
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.work.model.WorkModel1
import com.syderia.widget.work.viewmodel.WorkWatermarkViewModel1
import com.xaydwl.timephoto.wmcam.R
import databinding.WatermarkListBinding
import ui.work.info.WorkInfoView
import renmemex.WatermarkInfoAdapter

class WorkWatermarkView1(context: Context) :
	BaseWatermarkView<WorkModel1>(context, null, 0) {
	init {
		WatermarkListBinding.inflate(
			LayoutInflater.from(context),
			this
		).apply {
			recyclerView.adapter = adapter
			val params = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
			// The dp_10 dimension is read in pixels and the params are reassigned so the view
			// requests a new layout with the margin.
			params.topMargin = pzwmr_2.dimensionPixelSize(R.dimen.dp_10)
			recyclerView.layoutParams = params
		}
	}
	
	override fun getViewModel(): BaseWatermarkViewModel<WorkModel1> =
		ViewModelProvider(this).get(WorkWatermarkViewModel1::class.java)
	
	override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()
	
	override fun createHeader(context: Context): WeatherWatermarkLayout =
		WorkInfoView(context, null, 0)
	
	
	override fun bindUiState(uiState: WatermarkUiState<WorkModel1>) {
		super.bindUiState(uiState)
		// Safe cast: if child 0 is not a WorkInfoView, such as the inflated list, the title is
		// skipped without error.
		val infoView = getChildAt(0) as? WorkInfoView
		infoView?.binding?.infoText?.text = uiState.data.title.content
	}
	
}
