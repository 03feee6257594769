package com.syderia.cam.ui.puzzle

import android.content.res.Configuration

private class BindUiStateObserve2(
    private val fragment: PuzzleFragment
) {

    /**
     * The configuration is not read; any change just refreshes the camera preview.
     */
    suspend fun invoke(config: Configuration) {
        fragment.cameraDelegator.refreshPreview()
    }


}
