/*
 * Spaces rows apart through item offsets only and draws nothing.
 */
package watermark.widget.style

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syderia.common.util.DimensionUtils
import com.xaydwl.timephoto.wmcam.R

/** A gap of dp_4 above every row but the first. */
class WatermarkItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed reports NO_POSITION (-1), so, like the first row, it gets no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = DimensionUtils.dimen(R.dimen.dp_4)
        }
    }
}
