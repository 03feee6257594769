package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest
import androidx.camera.video.internal.encoder.EncoderImpl
import com.syderia.ui.time.state.TimeFormatUiState
import timeformat.TimeFormatFragment

/**
 * 按 pzwmc 分派执行的 Runnable。
 */
class pzwmj_2(@JvmField val pzwmc: Int, @JvmField val pzwmd: Any?) : Runnable {
    override fun run() {
        when (pzwmc) {
            0 -> (pzwmd as SurfaceRequest).willNotProvideSurface()
            1 -> EncoderImpl.pzwme(pzwmd as EncoderImpl)
            else -> {
                val f = pzwmd as TimeFormatFragment
                // Returns without scrolling while the list has no layout manager.
                val lm = f.binding.recyclerView.layoutManager ?: return
                // indexOfFirst gives -1 when no item is selected, and that value goes straight to
                // scrollToPosition.
                val sel = (f.viewModel.state.value as TimeFormatUiState).dataList.indexOfFirst { it.selected }
                lm.scrollToPosition(sel)
            }
        }
    }
}
