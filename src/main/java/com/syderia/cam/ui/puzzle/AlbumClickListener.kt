package com.syderia.cam.ui.puzzle

import android.view.View
import com.syderia.cam.helper.PermissionHelper

/** The collage tab's album button: with the pictures readable, the album opens for the rest of the collage. */
class AlbumClickListener(private val fragment: PuzzleFragment) : View.OnClickListener {
    override fun onClick(view: View) = PermissionHelper.requestPictures(fragment, GalleryPickerLauncher(fragment))
}
