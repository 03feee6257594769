/*
 * Opens the picture selector limited to videos, handing the pick to an EditOrPayCallback built
 * with 0 and this fragment.
 */
package com.syderia.cam.ui.video

import com.syderia.common.ext.PictureSelectorExt

// Opens the picture selector for videos

internal class PickVideoAction(
    private val owner: VideoRecordFragment
) : Function0<Unit> {
    override fun invoke() {
        val type = com.luck.picture.lib.config.PictureMimeType.ofVideo()
        PictureSelectorExt.pick(owner, type, EditOrPayCallback(0, owner))
    }
}
