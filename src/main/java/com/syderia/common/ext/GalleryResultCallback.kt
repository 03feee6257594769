package com.syderia.common.ext

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/** The pictures picked in PictureSelector go to [onPicked]; a cancelled pick does nothing. */
class GalleryResultCallback(private val onPicked: (List<LocalMedia>) -> Unit) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: MutableList<LocalMedia>) = onPicked(result)

    override fun onCancel() {}
}
