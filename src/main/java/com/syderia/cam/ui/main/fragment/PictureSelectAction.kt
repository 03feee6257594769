/*
 * Opens the picture selector limited to images; the chosen path goes to PictureResultHandler,
 * which opens the result page.
 */
package com.syderia.cam.ui.main.fragment

import com.luck.picture.lib.config.PictureMimeType
import com.syderia.common.ext.selectPicture

class PictureSelectAction(private val photoFragment: PhotoFragment) : () -> Unit {
    override fun invoke() {
        photoFragment.selectPicture(
            PictureMimeType.ofImage(),
            PictureResultHandler(photoFragment)
        )
    }
}
