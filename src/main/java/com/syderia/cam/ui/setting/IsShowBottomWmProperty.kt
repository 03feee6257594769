/*
 * Returns the isShowBottomWm flag of a given BottomWmModel unchanged.
 */
package com.syderia.cam.ui.setting

import app.watermark.model.BottomWmModel

object IsShowBottomWmProperty {

    fun get(instance: BottomWmModel): Boolean {
        return instance.isShowBottomWm
    }
}
