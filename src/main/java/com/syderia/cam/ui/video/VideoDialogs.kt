package com.syderia.cam.ui.video

/** The video tab's dialogs. */
object VideoDialogs {
    /** The template picker as the video tab opens it ("from" = "video"). */
    class VideoSourceDialog : dialog.PhotoSourceDialog()
}

/** The video tab's names for its picker callbacks. */
typealias DismissAndShowPayDialogCallback = DismissOrPayCallback
typealias ChangeWatermarkAlphaCallback = WatermarkAlphaCallback
typealias CameraEventListener = FragmentCameraListener
internal typealias PreviewGestureListener = TapToFocusGestureListener
internal typealias PreviewScaleGestureListener = ZoomScaleListener
