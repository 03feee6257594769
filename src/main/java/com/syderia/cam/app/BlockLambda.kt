/*
 * Adapts a CancelSubAction to () -> Unit by forwarding each invoke.
 */
package com.syderia.cam.app

import app.pay.CancelSubAction

/** 将 CancelSubAction 包装为无参回调。 */
class BlockLambda(private val block: CancelSubAction) : () -> Unit {
    override fun invoke() = block()
}
