package androidx.constraintlayout.core.state

import com.syderia.model.state.WatermarkUiState

/** Lat/lng text of a watermark state. */
object LatLngText {
    @JvmStatic
    fun of(state: WatermarkUiState<*>): String = com.flyjingfish.android_aop_core.utils.WatermarkTexts.latLngText(state.location.data)
}
