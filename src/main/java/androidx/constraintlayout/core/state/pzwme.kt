package androidx.constraintlayout.core.state

import com.syderia.model.state.WatermarkUiState

/** Weather text of a watermark state. */
object pzwme {
    @JvmStatic
    fun pzwma(state: WatermarkUiState<*>): String = com.flyjingfish.android_aop_core.utils.WatermarkTexts.weatherText(state.weather.data)
}
