package com.syderia.cam.ui.main.fragment

import com.didi.drouter.router.pzwmj_2

/**
 * Opens the picture result screen, passing the selected path under "picture_url".
 */
class PictureResultHandler(private val photoFragment: PhotoFragment) : (String) -> Unit {
    override fun invoke(path: String) {
        path?.apply {
            (pzwmj_2.pzwmb("/activity/picture/result")
                .pzwma("picture_url", path) as pzwmj_2)
                .pzwmc(photoFragment.activity, null)
        }
    }
}
