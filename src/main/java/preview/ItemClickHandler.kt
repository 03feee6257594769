package preview

import android.view.View
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime
import com.syderia.ui.preview.model.WatermarkPreviewItem

/** A click on a style preview hands its item to the adapter's listener; clicks within 300 ms of the last are dropped. */
class ItemClickHandler(
    private val clickedView: View,
    private val item: WatermarkPreviewItem,
    private val adapter: WatermarkPreviewAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        if (now - clickedView.getLastClickTime() > 300L) {
            clickedView.setLastClickTime(now)
            adapter.onItemClick?.invoke(item)
        }
    }
}
