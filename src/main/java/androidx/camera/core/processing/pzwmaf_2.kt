package androidx.camera.core.processing

import androidx.camera.core.SurfaceRequest
import androidx.core.util.Supplier
import com.syderia.cam.ui.video.VideoRecordFragment

/**
 * 同时充当 Supplier 与 TransformationInfoListener 的包装类，pzwma 按用途持有不同对象。
 */
class pzwmaf_2(@JvmField val pzwma: Any?) : SurfaceRequest.TransformationInfoListener, Supplier<Any> {
    /**
     * An instance made with a Map throws ClassCastException here.
     */
    override fun get(): Any = (pzwma as VideoRecordFragment).mBinding.content
    /**
     * pzwma must be a Map here, so each instance serves only one of its two roles.
     */
    override fun onTransformationInfoUpdate(it: SurfaceRequest.TransformationInfo) =
        SurfaceProcessorNode.pzwmb(pzwma as Map<*, *>, it)
}
