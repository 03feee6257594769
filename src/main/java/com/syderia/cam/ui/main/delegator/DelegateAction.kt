/*
 * Runs one of two actions chosen by type. Type 0 restarts the camera of the CameraDelegator held
 * as context, but only if it is ready. Any other type returns the Long preference keyed by the
 * String argument, or 0 when that key is absent.
 */
package com.syderia.cam.ui.main.delegator

import app.pay.UserPrefs

class DelegateAction(
    private val type: Int,
    private val context: Any
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                (arg as Number).toInt()
                val delegator = context as CameraDelegator
                if (delegator.cameraReady) {
                    delegator.restart()
                }
                return Unit
            }
            else -> {
                val key = arg as String
                return UserPrefs.getPrefs().getLong(key, 0L)
            }
        }
    }
}
