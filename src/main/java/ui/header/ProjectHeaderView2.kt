/*
 * Watermark header layout whose content comes from item_header_project_2, inflated and attached to
 * itself when onLayoutReady runs, not during construction.
 */
package ui.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import com.xaydwl.timephoto.wmcam.R

class ProjectHeaderView2 @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
) :
	WeatherWatermarkLayout(context, attrs, defStyle) {
	override fun onLayoutReady() {
		LayoutInflater.from(context).inflate(R.layout.item_header_project_2, this)
	}
}
