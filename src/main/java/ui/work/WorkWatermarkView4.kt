/*
 * Work watermark view for WorkModel4 that supplies its view model, a default WatermarkTextAdapter
 * and a WorkInfoView header to BaseWatermarkView, adding no layout or binding of its own.
 */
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
import ui.work.info.WorkInfoView
import renmemex.WatermarkTextAdapter

/**
 * There is no bindUiState override, so unlike views 1–3, its WorkInfoView header never gets
 * title.content from uiState here.
 */
class WorkWatermarkView4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
	BaseWatermarkView<WorkModel4>(context, attrs, defStyle) {
	
	/**
	 * ViewModelProvider scoped to this view hands back one WorkWatermarkViewModel4 per view store,
	 * so repeated calls share state.
	 */
	override fun getViewModel(): BaseWatermarkViewModel<WorkModel4> =
		ViewModelProvider(this).get(WorkWatermarkViewModel4::class.java)
	
	override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter()
	
	/**
	 * A new WorkInfoView is built on each call, with null attributes and style 0.
	 */
	override fun createHeader(context: Context): WeatherWatermarkLayout =
		WorkInfoView(context, null, 0)
}
