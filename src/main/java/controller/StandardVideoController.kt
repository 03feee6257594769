package controller

import android.content.Context

/** The album video editor's player controls: DKPlayer's standard controller. */
class StandardVideoController(context: Context) : xyz.doikki.videocontroller.StandardVideoController(context) {

    /** The standard controls: title bar, bottom bar with progress, error and end views; not live. */
    fun addDefaultControls() = addDefaultControlComponent("", false)
}
