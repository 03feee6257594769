/*
 * Configures BaseWatermarkView for ProjectModel2 only through factory overrides: a
 * ProjectWatermarkViewModel2, a ProjectHeaderView2 header and a WatermarkInfoAdapter.
 */
package app.watermark.project

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.syderia.model.WatermarkInfo
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.project.model.ProjectModel2
import com.syderia.widget.project.viewmodel.ProjectWatermarkViewModel2
import ui.header.ProjectHeaderView2
import renmemex.WatermarkInfoAdapter

/**
 * Inflates no layout and overrides no bindUiState, so display comes only from the base class with
 * ProjectHeaderView2 and WatermarkInfoAdapter.
 */
class Project2WatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseWatermarkView<ProjectModel2>(context, attrs, defStyle) {

    /**
     * Uses this view as the ViewModelStoreOwner, so a repeat call returns the
     * ProjectWatermarkViewModel2 already held in that owner's store instead of creating a new one.
     */
    override fun getViewModel(): BaseWatermarkViewModel<ProjectModel2> =
        ViewModelProvider(this)[ProjectWatermarkViewModel2::class.java]

    /**
     * Builds a new header on every call, using the context passed in.
     */
    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return ProjectHeaderView2(context)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }
}
