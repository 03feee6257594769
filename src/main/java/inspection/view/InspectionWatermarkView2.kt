/*
 * Builds the second inspection watermark, a time-and-weather header placed in llContent above a
 * decorated text list. After the base class binds the UI state, bindUiState fetches the header as
 * llContent's first child, shows or hides the time and weather text according to their switches,
 * and writes the time as a clock line and a date line. If that first child is not a
 * TimeWeatherHeaderView, the header update is skipped.
 */
package inspection.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import com.google.gson.internal.WatermarkSwitches
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import databinding.InspectionView2Binding
import inspectionheader.TimeWeatherHeaderView
import com.syderia.widget.inspection.model.InspectionModel2
import com.syderia.widget.inspection.viewmodel.InspectionWatermarkViewModel2
import com.xaydwl.timephoto.wmcam.R
import watermark.widget.style.WatermarkItemDecoration
import kotlinx.coroutines.pzwmae_2
import renmemex.WatermarkTextAdapter

/**
 * 巡检水印 View 2
 */
class InspectionWatermarkView2(context: Context) : BaseWatermarkView<InspectionModel2>(context, null, 0) {

    val binding: InspectionView2Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_2, this)
        binding = InspectionView2Binding.bind(this)
        binding.recyclerView.adapter = adapter
        // Each call to addItemDecoration adds another decoration, so doing it once in init keeps a
        // single decoration.
        binding.recyclerView.addItemDecoration(WatermarkItemDecoration())
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return TimeWeatherHeaderView(context, null, 0)
    }

    override fun getHeaderViewParent(): ViewGroup {
        // bindUiState later reads the header back as the first child of this container.
        return binding.llContent
    }


    override fun getViewModel(): BaseWatermarkViewModel<InspectionModel2> {
        return ViewModelProvider(this)[InspectionWatermarkViewModel2::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter()

    override fun bindUiState(uiState: WatermarkUiState<InspectionModel2>) {
        // The base binding runs first, and the header fields are adjusted afterwards.
        super.bindUiState(uiState)
        // If llContent has no children, the index access throws IndexOutOfBoundsException. A child
        // of another type returns early.
        val headerView = binding.llContent[0] as? TimeWeatherHeaderView ?: return
        val headerBinding = headerView.binding
        // Both time lines follow the same switch, so they always appear or disappear together.
        headerBinding.tvTime1.isVisible = WatermarkSwitches.isTimeShown(uiState.time)
        headerBinding.tvTime2.isVisible = WatermarkSwitches.isTimeShown(uiState.time)
        headerBinding.tvWeather.isVisible = WatermarkSwitches.isWeatherShown(uiState.weather)

        val time = uiState.time.data
        // The same timestamp is formatted twice, once with a clock pattern and once with a
        // date-and-weekday pattern. The text is written whether or not the lines are visible.
        headerBinding.tvTime1.text = pzwmae_2.formatTime(
            time,
            "HH:mm"
        )

        headerBinding.tvTime2.text = pzwmae_2.formatTime(
            time,
            "yyyy-MM-dd EEEE"
        )

    }
}
