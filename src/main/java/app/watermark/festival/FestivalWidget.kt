/*
 * Lays out a festival watermark as a vertical list under the base watermark view, with the
 * background and list width chosen by each subclass. Both abstract methods are called from init,
 * during construction, so an implementation must return a fixed resource id without reading its
 * own class's properties, which are not yet set.
 */
package app.watermark.festival

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.festival.model.FestivalModel

/**
 * A festival watermark: the festival's header over its rows, on the festival's background, the
 * rows as wide as [getRecyclerViewWidth].
 */
abstract class FestivalWidget(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseWatermarkView<FestivalModel>(context, attrs, defStyleAttr) {

    val recyclerView: RecyclerView = RecyclerView(context)

    init {
        setBackgroundResource(getBackgroundRes())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // getDimensionPixelSize turns the width into whole pixels; for example, a 160dp dimension
        // on a density-2 screen gives 320.
        addView(recyclerView, LayoutParams(resources.getDimensionPixelSize(getRecyclerViewWidth()), LayoutParams.WRAP_CONTENT))
    }

    @DimenRes
    abstract fun getRecyclerViewWidth(): Int

    @DrawableRes
    abstract fun getBackgroundRes(): Int
}
