package com.syderia.cam.ui.puzzle

import android.content.res.Configuration

private class PreviewRefreshObserver(
    private val fragment: PuzzleFragment
) {

    /**
     * The configuration is not read; any change just refreshes the camera preview.
     */
    suspend fun invoke(config: Configuration) {
        fragment.cameraDelegator.refreshPreview()
    }


}

/** The collage tab's preview is refreshed on each change of the main screen's state. */
fun previewRefreshObserver(fragment: PuzzleFragment): suspend (Any?) -> Unit = { PreviewRefreshObserver(fragment).invoke(fragment.resources.configuration) }
