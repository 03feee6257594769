/*
 * Work watermark view for WorkModel2 that pairs a WorkInfoView header with a WatermarkTextAdapter
 * list; after the base binding, each UI state's title content is written into the header text.
 */
package ui.work

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.work.model.WorkModel2
import com.syderia.widget.work.viewmodel.WorkWatermarkViewModel2
import ui.work.info.WorkInfoView
import renmemex.WatermarkTextAdapter

class WorkWatermarkView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
	BaseWatermarkView<WorkModel2>(context, attrs, defStyle) {
	
	/**
	 * ViewModelProvider keyed on this view returns the same WorkWatermarkViewModel2 instance for
	 * repeated calls while the view's store lives.
	 */
	override fun getViewModel(): BaseWatermarkViewModel<WorkModel2> =
		ViewModelProvider(this).get(WorkWatermarkViewModel2::class.java)
	
	override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter(false)
	
	override fun createHeader(context: Context): WeatherWatermarkLayout =
		WorkInfoView(context, null, 0)
	
	override fun bindUiState(uiState: WatermarkUiState<WorkModel2>) {
		super.bindUiState(uiState)
		(getChildAt(0) as? WorkInfoView)?.let {
			// Runs only when child 0 is the WorkInfoView; otherwise the title is not shown.
			it.binding.infoText.text = uiState.data.title.content
		}
	}
}
