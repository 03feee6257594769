package androidx.camera.camera2.internal

import com.syderia.model.state.WatermarkUiState

/** Altitude text of a watermark state. */
object AltitudeText {
    @JvmStatic
    fun of(state: WatermarkUiState<*>): String = com.flyjingfish.android_aop_core.utils.WatermarkTexts.altitudeText(state.location.data)
}
