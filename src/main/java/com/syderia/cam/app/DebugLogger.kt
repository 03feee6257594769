/*
 * Passes each message to logD, only while DEBUG_LOG is true.
 */
package com.syderia.cam.app

import com.syderia.common.ext.DEBUG_LOG

object DebugLogger : Function1<String, Unit> {
    override fun invoke(message: String) {

        if (DEBUG_LOG) {
            com.syderia.common.ext.logD(message)
        }
    }
}
