/*
 * Clock-and-weather watermark style: a list-based watermark whose header shows the time, the date
 * and the weather. The init block inflates WatermarkListBinding into this view, then attaches the
 * base view's adapter and a WatermarkItemDecoration to its list. The overrides give
 * BaseWatermarkView this style's view model, adapter and header. bindUiState lets the base class
 * bind first, then edits the header found as child 0.
 */
package watermark.widget.style

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.watermark.base.WeatherWatermarkLayout
import app.watermark.header.TimeWeatherHeader
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.BaseWatermarkView
import com.syderia.widget.base.BaseWatermarkViewModel
import com.syderia.widget.common.model.CommonModel
import com.syderia.widget.common.viewmodel.CommonWatermarkViewmodel1
import kotlinx.coroutines.pzwmae_2
import databinding.WatermarkListBinding
import renmemex.WatermarkInfoAdapter

/**
 * 时钟 + 天气水印
 */
@SuppressLint("ClickableViewAccessibility")
class ClockWeatherWatermarkView(context: Context) :
    BaseWatermarkView<CommonModel>(context, null, 0) {


    init {

        // 初始化 ViewBinding
        val binding = WatermarkListBinding.inflate(LayoutInflater.from(context), this)

        val adapter: ListAdapter<WatermarkInfo, *> = this.adapter

        binding.recyclerView.run {

            setAdapter(adapter)
            addItemDecoration(WatermarkItemDecoration())
        }

    }

    override fun getViewModel(): BaseWatermarkViewModel<CommonModel> {
        return ViewModelProvider(this)[CommonWatermarkViewmodel1::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeader(context: Context): WeatherWatermarkLayout {
        return TimeWeatherHeader(context)
    }

    override fun bindUiState(uiState: WatermarkUiState<CommonModel>) {

        super.bindUiState(uiState)

        // If child 0 is not a TimeWeatherHeader, only the base binding applies and the header
        // keeps its old text.
        val weatherWatermarkLayout = getChildAt(0) as? TimeWeatherHeader
        if (weatherWatermarkLayout == null) {
            return
        }

        val binding = weatherWatermarkLayout.mBinding

        // Only the weather line is switched here; tvTime and tvDate keep whatever visibility their
        // layout gives them.
        binding.tvWeather.isVisible =
            com.google.gson.internal.WatermarkSwitches.isWeatherShown(
                uiState.weather
            )

        // One timestamp feeds both lines, so the time and the date always describe the same
        // moment.
        val currentTime = uiState.time.data
        binding.tvTime.text = pzwmae_2.formatTime(currentTime, "HH:mm:ss")
        binding.tvDate.text = pzwmae_2.formatTime(currentTime, "yyyy.MM.dd EEEE")

    }

}
