/*
 * Builds the first inspection watermark, a view that inflates its own layout, puts a default
 * header into flContent and lists watermark items in a RecyclerView. The base class holds the
 * adapter and the state binding, and this class answers its hooks for the header, the header's
 * parent, the view model and the list adapter.
 */
package inspection.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.model.WatermarkInfo
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.base.WatermarkDiffCallback
import ui.list.WatermarkInfoItemAdapter
import databinding.InspectionView1Binding
import inspectionheader.DefaultHeaderView
import com.syderia.widget.inspection.model.InspectionModel1
import com.syderia.widget.inspection.viewmodel.InspectionWatermarkViewModel1
import com.xaydwl.timephoto.wmcam.R

/**
 * 巡检水印 View 1
 */
class InspectionWatermarkView1(context: Context) : BaseWatermarkView<InspectionModel1>(context, null, 0) {

    val binding: InspectionView1Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_1, this)
        // Binding happens after inflation, because the views it looks up must already be children
        // of this view.
        binding = InspectionView1Binding.bind(this)
        // Attaches the base class's adapter property to the RecyclerView from the bound layout.
        binding.recyclerView.adapter = adapter
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return DefaultHeaderView(context, null, 0)
    }

    /**
     * The header built by createHeader is placed in this container.
     */
    override fun getHeaderViewParent(): ViewGroup = binding.flContent

    override fun getViewModel(): BaseWatermarkViewModel<InspectionModel1> {
        // Passing this requires the view to be a ViewModelStoreOwner, and repeated calls against
        // the same store return the same InspectionWatermarkViewModel1 instance.
        return ViewModelProvider(this)[InspectionWatermarkViewModel1::class.java]
    }

    /**
     * Gives the item adapter a WatermarkDiffCallback for comparing old and new WatermarkInfo
     * lists.
     */
    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoItemAdapter(
        WatermarkDiffCallback()
    )
}
