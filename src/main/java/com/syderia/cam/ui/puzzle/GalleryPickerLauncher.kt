package com.syderia.cam.ui.puzzle

import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.syderia.common.ext.GalleryResultCallback
import imageengine.ImageEngineProvider
import kotlinx.coroutines.launch

/**
 * Opens the image picker for the photos still missing from the puzzle
 * and handles the picked ones in the fragment's lifecycle scope.
 */
class GalleryPickerLauncher(private val fragment: PuzzleFragment) : () -> Unit {
    override fun invoke() {
        // Picked photos are handled in a coroutine tied to the fragment's lifecycle, so the work
        // is cancelled when that lifecycle ends.
        val onResult: (List<LocalMedia>) -> Unit = {
            fragment.lifecycleScope.launch {
                handleSelectedPhotos(fragment, it)
            }
        }
        // Slots still empty in the puzzle cap the selection. For example, a total of 4 and a
        // current count of 1 allows 3.
        // At least two are asked for, or one when only one slot is left.
        val remainCount =
            fragment.puzzleViewModel.modelState.value.totalCount - fragment.puzzleViewModel.modelState.value.currentCount

        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(false)
            .minSelectNum(minOf(2, remainCount))
            .maxSelectNum(remainCount)
            .isWeChatStyle(true)
            .imageEngine(ImageEngineProvider.engine())
            .forResult(GalleryResultCallback(onResult))
    }

}
