/*
 * A supplier that always answers false; AppInitHandler passes it as getPrivacyAgree.
 */
package com.syderia.cam.app

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
