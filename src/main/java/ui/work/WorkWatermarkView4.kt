package ui.work

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.model.WatermarkInfo
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.work.model.WorkModel4
import com.syderia.widget.work.viewmodel.WorkWatermarkViewModel4
import ui.work.info.WorkInfoView4
import renmemex.WorkListAdapter3

/**
 * There is no bindUiState override, so unlike views 1–3, WorkInfoView4 never gets
 * title.content from uiState here.
 */
class WorkWatermarkView4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
	BaseWatermarkView<WorkModel4>(context, attrs, defStyle) {
	
	override fun getViewModel(): BaseWatermarkViewModel<WorkModel4> =
		ViewModelProvider(this).get(WorkWatermarkViewModel4::class.java)
	
	override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WorkListAdapter3()
	
	override fun createHeader(context: Context): WeatherWatermarkLayout =
		WorkInfoView4(context, null, 0)
}
