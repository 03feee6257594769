package com.syderia.cam.widget.watermark

import androidx.camera.video.internal.encoder.ShowMapSnapshotTask
import com.syderia.common.ext.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Map snapshot step: shows the static map image and posts the snapshot work onto it. */
internal fun WatermarkTemplateView.mapSnapshotStep(): suspend CoroutineScope.() -> Unit = {
    mapBinding?.ivMap?.show()
    mapBinding?.ivMap?.post(ShowMapSnapshotTask(1, this@mapSnapshotStep))
}

/** Shows the rounded snapshot in place of the live map, so a capture of the view holds the map. */
suspend fun snapshotMapView(templateView: WatermarkTemplateView) = coroutineScope {
    templateView.mapSnapshotStep()(this)
}
