/*
 * Mirrors ScreenshotListener's start and end events into activity.screenshotInProgress, which the
 * back handler and the click listeners check.
 */
package com.syderia.cam.ui.puzzle

import com.syderia.common.util.ScreenshotListener

class ScreenshotFlagCallback(val activity: PuzzleEditActivity): ScreenshotListener.ScreenshotCallbacks {
    override fun onScreenshotEnded() {
        activity.screenshotInProgress = false
    }

    override fun onScreenshotStarted() {
        activity.screenshotInProgress = true
    }
}
