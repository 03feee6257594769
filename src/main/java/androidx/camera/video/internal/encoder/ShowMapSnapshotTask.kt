package androidx.camera.video.internal.encoder

import com.syderia.cam.widget.watermark.WatermarkTemplateView

/** Posted view work; branch 1 puts the template view's map snapshot in place of the live map. */
class ShowMapSnapshotTask(private val branch: Int, private val target: Any) : Runnable {
    override fun run() {
        if (branch == 1) {
            val view = target as WatermarkTemplateView
            view.mapBinding?.ivMap?.setImageBitmap(view.snapshotBitmap)
        }
    }
}
