/*
 * When the map finishes rendering, this requests a snapshot and hands it to
 * RoundedSnapshotCallback with the same template view.
 */
package com.syderia.cam.widget.watermark

import com.baidu.mapapi.map.BaiduMap

class MapSnapshotRenderCallback(
    private val baiduMap: BaiduMap,
    private val templateView: WatermarkTemplateView
) : BaiduMap.OnMapRenderCallback {
    override fun onMapRenderFinished() {
        baiduMap.snapshot(RoundedSnapshotCallback(templateView))
    }
}
