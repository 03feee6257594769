/*
 * Watermark header layout that inflates its title binding directly into itself during construction
 * and exposes it as titleBinding for callers to fill.
 */
package ui.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.watermark.base.WeatherWatermarkLayout
import databinding.ItemHeaderTitleBinding

class ProjectHeaderTitleView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
) : WeatherWatermarkLayout(context, attrs, defStyle) {
	val titleBinding: ItemHeaderTitleBinding = ItemHeaderTitleBinding.inflate(LayoutInflater.from(context), this)
}
