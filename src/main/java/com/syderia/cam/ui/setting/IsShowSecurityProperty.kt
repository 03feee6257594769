/*
 * Returns the isShowSecurity flag of a given BottomWmModel unchanged.
 */
package com.syderia.cam.ui.setting

import app.watermark.model.BottomWmModel

object IsShowSecurityProperty {

    fun get(instance: BottomWmModel): Boolean {
        return instance.isShowSecurity
    }
}
