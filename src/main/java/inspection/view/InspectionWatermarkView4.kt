/*
 * Builds the fourth inspection watermark, a date-time header placed in llContent above a decorated
 * text list. bindUiState first lets the base class bind, then hides the list when the data list is
 * empty. It then fills the header found as llContent's first child: the title from the model, hour
 * and minute from a Calendar, and a date line. A first child of any other type skips the header
 * update.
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
import databinding.InspectionView4Binding
import inspectionheader.DateTimeHeaderView
import com.syderia.widget.inspection.model.InspectionModel4
import com.syderia.widget.inspection.viewmodel.InspectionWatermarkViewModel4
import com.xaydwl.timephoto.wmcam.R
import watermark.widget.style.WatermarkItemDecoration
import kotlinx.coroutines.pzwmae_2
import app.watermark.location.padTwoDigits
import renmemex.WatermarkTextAdapter
import java.util.Calendar
import java.util.Date

/**
 * 巡检水印 View 4
 */
class InspectionWatermarkView4(context: Context) : BaseWatermarkView<InspectionModel4>(context, null, 0) {

    val binding: InspectionView4Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_4, this)
        binding = InspectionView4Binding.bind(this)
        binding.recyclerView.adapter = adapter
        // The decoration is added once here, because repeated calls would stack decorations.
        binding.recyclerView.addItemDecoration(WatermarkItemDecoration())
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return DateTimeHeaderView(context, null, 0)
    }

    override fun getHeaderViewParent(): ViewGroup {
        // bindUiState reads the header back as this container's first child.
        return binding.llContent
    }

    override fun getViewModel(): BaseWatermarkViewModel<InspectionModel4> {
        return ViewModelProvider(this)[InspectionWatermarkViewModel4::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter()

    override fun bindUiState(uiState: WatermarkUiState<InspectionModel4>) {
        super.bindUiState(uiState)
        // An empty data list makes the RecyclerView GONE, and any item shows it again.
        binding.recyclerView.isVisible = uiState.dataList.isNotEmpty()
        // The index access throws IndexOutOfBoundsException when llContent is empty. A child of
        // the wrong type returns early.
        val headerView = binding.llContent[0] as? DateTimeHeaderView ?: return
        val headerBinding = headerView.binding
        // clContent follows the time switch, yet the title and time fields below are written
        // whether or not it is visible.
        headerBinding.clContent.isVisible = WatermarkSwitches.isTimeShown(uiState.time)
        headerBinding.tvTitle.text = uiState.data.title.content
        val time = uiState.time.data
        // Calendar.getInstance uses the default time zone, and Date(time) reads time as epoch
        // milliseconds, so the fields below are local wall-clock values.
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        // HOUR_OF_DAY runs from 0 to 23, so 21:07 yields 21 rather than 9. Hour and minute each
        // pass through padTwoDigits.
        headerBinding.tvHour.text = padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
        headerBinding.tvMinute.text = padTwoDigits(calendar.get(Calendar.MINUTE))
        // The date line is formatted from the same timestamp as the hour and minute.
        headerBinding.tvDate.text = pzwmae_2.formatTime(time, "yyyy-MM-dd EEEE")
    }
}
