package com.syderia.cam.ui.setting

import com.syderia.common.ext.showToast

/**
 * Wraps the showToast extension as a suspend (CharSequence) -> Unit. The companion holds one
 * shared instance that can be passed around.
 */
class ToastShowReference : suspend (CharSequence) -> Unit {

    override suspend fun invoke(it: CharSequence) {
        it.showToast()
    }

    companion object {
        val showToastReference = ToastShowReference()
    }
}
