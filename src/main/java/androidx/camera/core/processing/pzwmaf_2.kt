package androidx.camera.core.processing

import android.view.View
import androidx.core.util.Supplier
import com.syderia.cam.ui.video.VideoRecordFragment

/**
 * The video tab's content view, the part that shows once the camera is granted.
 */
class pzwmaf_2(@JvmField val pzwma: Any?) : Supplier<View> {
    override fun get(): View = (pzwma as VideoRecordFragment).mBinding.content
}
