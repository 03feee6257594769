/*
 * Opens the picture result page through the router, passing the chosen path as the "picture_url"
 * extra.
 */
package com.syderia.cam.ui.main.fragment

import com.didi.drouter.router.Request

class PictureResultHandler(private val photoFragment: PhotoFragment) : (String) -> Unit {
    override fun invoke(path: String) {
        path?.apply {
            (Request.build("/activity/picture/result")
                .putExtra("picture_url", path))
                .start(photoFragment.activity, null)
        }
    }
}
