/*
 * Returns the integer type field of a given BottomWmModel unchanged.
 */
package com.syderia.cam.ui.setting

import app.watermark.model.BottomWmModel

object TypeProperty {

    fun get(instance: BottomWmModel): Int {
        return instance.type
    }
}
