package com.syderia.common.ext

import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import imageengine.ImageEngineProvider

/** One picture (or video) from the album; its path goes to [onPicked]. */
fun Fragment.selectPicture(mimeType: Int, onPicked: (String) -> Unit) =
    PictureSelector.create(this).openGallery(mimeType).selectionMode(PictureConfig.SINGLE).isCamera(false)
        .imageEngine(ImageEngineProvider.engine())
        .forResult(GalleryResultCallback { result -> result.firstOrNull()?.let { onPicked(it.realPath ?: it.path) } })

/** The album picker as the video tab calls it. */
object PictureSelectorExt {
    fun pick(fragment: Fragment, mimeType: Int, onPicked: (Any?) -> Unit) = fragment.selectPicture(mimeType, onPicked)
}
