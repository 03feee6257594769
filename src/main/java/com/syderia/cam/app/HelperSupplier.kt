package com.syderia.cam.app

import com.syderia.cam.helper.TrueTimeHolder

/**
 * Pay's clock: the network time from TrueTimeHolder, read on every call so a later setData is
 * picked up; the device time until one is set.
 */
object HelperSupplier : Function0<Long> {
    override fun invoke(): Long {
        return TrueTimeHolder.getInstance()?.now() ?: System.currentTimeMillis()
    }

}
