package com.syderia.common.util

/** Screenshot of a page in progress. */
class ScreenshotListener {
    /** Told when a screenshot starts and when it ends. */
    interface ScreenshotCallbacks {
        fun onScreenshotStarted()
        fun onScreenshotEnded()
    }
}
