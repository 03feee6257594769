/*
 * Pairs ProjectModel3 with a ProjectHeaderTitleView header and a WatermarkInfoAdapter, with the
 * view model scoped to this view. After the base binding, each state's title is written into that
 * header.
 */
package app.watermark.project

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.project.model.ProjectModel3
import com.syderia.widget.project.viewmodel.ProjectWatermarkViewModel3
import ui.header.ProjectHeaderTitleView
import renmemex.WatermarkInfoAdapter

class Project3WatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseWatermarkView<ProjectModel3>(context, attrs, defStyle) {

    override fun getViewModel(): BaseWatermarkViewModel<ProjectModel3> =
        ViewModelProvider(this)[ProjectWatermarkViewModel3::class.java]

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return ProjectHeaderTitleView(context)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun bindUiState(uiState: WatermarkUiState<ProjectModel3>) {
        super.bindUiState(uiState)
        (getChildAt(0) as? ProjectHeaderTitleView)?.let {
            it.titleBinding.tvTitle.text = uiState.data.title.content
        }
    }

}
