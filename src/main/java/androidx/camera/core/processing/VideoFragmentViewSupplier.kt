package androidx.camera.core.processing

import android.view.View
import androidx.core.util.Supplier
import com.syderia.cam.ui.video.VideoRecordFragment

/**
 * The video tab's content view, the part that shows once the camera is granted.
 */
class VideoFragmentViewSupplier(@JvmField val fragment: Any?) : Supplier<View> {
    override fun get(): View = (fragment as VideoRecordFragment).mBinding.content
}
