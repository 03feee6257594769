package com.syderia.cam.app

import com.syderia.cam.helper.TrueTimeHolder

/**
 * Reads TrueTimeHolder on every call, so a later setData is picked up.
 */
object HelperSupplier : Function0<Any?> {
    override fun invoke(): Any? {
        return TrueTimeHolder.getInstance()
    }

}
