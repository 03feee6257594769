/*
 * Builds the third inspection watermark, a simple header placed in flContent above a decorated
 * text list. After the base class binds the state, the list's container is hidden whenever the
 * state's data list is empty, so an empty list takes no layout space.
 */
package inspection.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import databinding.InspectionView3Binding
import inspectionheader.SimpleHeaderView
import com.syderia.widget.inspection.model.InspectionModel3
import com.syderia.widget.inspection.viewmodel.InspectionWatermarkViewModel3
import com.xaydwl.timephoto.wmcam.R
import watermark.widget.style.WatermarkItemDecoration
import renmemex.WatermarkTextAdapter

/**
 * 巡检水印 View 3
 */
class InspectionWatermarkView3(context: Context) : BaseWatermarkView<InspectionModel3>(context, null, 0) {

    val binding: InspectionView3Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_3, this)
        binding = InspectionView3Binding.bind(this)
        binding.recyclerView.adapter = adapter
        // The decoration is added once in init, because repeated calls would stack decorations.
        binding.recyclerView.addItemDecoration(WatermarkItemDecoration())
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return SimpleHeaderView(context, null, 0)
    }

    /**
     * The header built by createHeader is placed in this container.
     */
    override fun getHeaderViewParent(): ViewGroup = binding.flContent

    override fun getViewModel(): BaseWatermarkViewModel<InspectionModel3> {
        return ViewModelProvider(this)[InspectionWatermarkViewModel3::class.java]
    }

    /**
     * Unlike the first inspection view, this one uses WatermarkTextAdapter, which is built without
     * a diff callback argument.
     */
    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter()

    override fun bindUiState(uiState: WatermarkUiState<InspectionModel3>) {
        // The base binding runs before the container's visibility is decided.
        super.bindUiState(uiState)
        // Setting isVisible to false makes the view GONE. For example, an empty dataList hides the
        // container and a single item shows it.
        binding.containerRecyclerView.isVisible = uiState.dataList.isNotEmpty()

    }
}
