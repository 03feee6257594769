/*
 * Wraps a Bitmap callback that launches savePictureToSystemAlbum on the activity's lifecycleScope.
 */
package com.syderia.cam.ui.puzzle

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SavePictureLambda(val activity: PuzzleEditActivity): (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        activity.lifecycleScope.launch {
            activity.savePictureToSystemAlbum(bitmap)
        }
    }
}
