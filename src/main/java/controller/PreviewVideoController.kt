package controller

import android.content.Context
import xyz.doikki.videoplayer.controller.BaseVideoController
import com.xaydwl.timephoto.wmcam.R

/** Player controls of the video preview page: a tap on the video pauses or resumes it. */
class PreviewVideoController(context: Context) : BaseVideoController(context) {

    override fun getLayoutId(): Int = R.layout.layout_preview_video_controller

    fun initialize() {
        setOnClickListener { togglePlay() }
    }
}
