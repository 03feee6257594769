package com.syderia.cam.ui.main.fragment

import android.view.View
import com.syderia.cam.helper.PermissionHelper

/** The album button: with the permission to read pictures, the picker (PictureSelectAction). */
class PhotoAlbumClickListener(private val photoFragment: PhotoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        PermissionHelper.requestPictures(photoFragment, PictureSelectAction(photoFragment))
    }
}
