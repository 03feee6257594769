package com.syderia.cam.helper

import com.instacart.truetime.time.TrueTimeImpl

/** Holds the network-time source set up at start. */
object TrueTimeHolder {
    @Volatile
    private var trueTime: TrueTimeImpl? = null

    fun setData(data: TrueTimeImpl): TrueTimeImpl = data.also { trueTime = it }

    fun getInstance(): TrueTimeImpl? = trueTime
}
