package com.syderia.cam.ui.video

/** The video tab's dialogs. */
object VideoDialogs {
    /** The template picker as the video tab opens it ("from" = "video"). */
    class VideoSourceDialog : dialog.PhotoSourceDialog()
}
