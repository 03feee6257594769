/*
 * Shows a ProjectModel4 watermark as text rows by inflating LayoutWatermark5Binding and giving its
 * RecyclerView the base adapter plus a WatermarkItemDecoration. On each state, bindUiState runs
 * the base binding first, then toggles the content frame and sets the ProjectTitleView title.
 */
package app.watermark.project

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.project.model.ProjectModel4
import com.syderia.widget.project.viewmodel.ProjectWatermarkViewModel4
import databinding.LayoutWatermark5Binding
import ui.header.ProjectTitleView
import renmemex.WatermarkTextAdapter
import watermark.widget.style.WatermarkItemDecoration

/**
 *
 * RecyclerView控制水印
 * RecyclerView中的Item控制水印展示
 */
class Project4WatermarkView(context: Context) : BaseWatermarkView<ProjectModel4>(context) {

    val binding: LayoutWatermark5Binding

    init {
        binding = LayoutWatermark5Binding.inflate(LayoutInflater.from(context), this)
        binding.recyclerView.apply {
            adapter = this@Project4WatermarkView.adapter
            // The decoration is added only once, in init; adding it again would stack its effect a
            // second time.
            addItemDecoration(WatermarkItemDecoration())
        }
    }

    override fun getViewModel(): BaseWatermarkViewModel<ProjectModel4> =
        ViewModelProvider(this)[ProjectWatermarkViewModel4::class.java]

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return ProjectTitleView(context)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun bindUiState(uiState: WatermarkUiState<ProjectModel4>) {
        super.bindUiState(uiState)
        // Sets flContent to GONE when dataList is empty and to VISIBLE otherwise: zero items hide
        // the frame, one item shows it.
        binding.flContent.isVisible = uiState.dataList.isNotEmpty()
        (getChildAt(0) as? ProjectTitleView)?.let {
            // This runs only when the first child is a ProjectTitleView, and the title content is
            // copied without a fallback.
            it.titleBinding.tvTitle.text = uiState.data.title.content
        }
    }

}
