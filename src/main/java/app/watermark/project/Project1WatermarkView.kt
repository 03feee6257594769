/*
 * Shows a ProjectModel1 watermark by inflating LayoutWatermark4Binding into this view and giving
 * the base class's adapter to its RecyclerView. The overrides supply BaseWatermarkView with a
 * ProjectWatermarkViewModel1, a ProjectHeaderView1 header and a WatermarkInfoItemAdapter.
 * bindUiState runs the base binding first, then sets the title text.
 */
package app.watermark.project

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.common.ext.resString
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.base.WatermarkDiffCallback
import com.syderia.widget.project.model.ProjectModel1
import com.syderia.widget.project.viewmodel.ProjectWatermarkViewModel1
import databinding.LayoutWatermark4Binding
import ui.header.ProjectHeaderView1
import ui.list.WatermarkInfoItemAdapter

class Project1WatermarkView(context: Context) : BaseWatermarkView<ProjectModel1>(context) {

    /**
     * Kept as a field so that bindUiState can reach tvTitle after init.
     */
    val binding: LayoutWatermark4Binding

    init {
        binding = LayoutWatermark4Binding.inflate(LayoutInflater.from(context), this)

        binding.recyclerView.adapter = adapter
    }

    override fun getViewModel(): BaseWatermarkViewModel<ProjectModel1> =
        ViewModelProvider(this)[ProjectWatermarkViewModel1::class.java]

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return ProjectHeaderView1(context)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoItemAdapter(WatermarkDiffCallback())
    }

    /**
     * An empty title content falls back to the construction_tips string, so a state whose title is
     * "" shows that tip instead of a blank title.
     */
    override fun bindUiState(uiState: WatermarkUiState<ProjectModel1>) {
        super.bindUiState(uiState)
        //处理MW的title
        binding.tvTitle.text = uiState.data.title.content.ifEmpty { com.xaydwl.timephoto.wmcam.R.string.construction_tips.resString() }

    }
}
