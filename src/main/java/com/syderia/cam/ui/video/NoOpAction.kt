package com.syderia.cam.ui.video

/**
 * Function that does nothing (NOP).
 */
internal class NoOpAction : Function0<Unit> {
    override fun invoke() {
        // No operation needed
    }

    companion object {
        /**
         * The action holds no state, so one shared instance serves every caller.
         */
        val instance = NoOpAction()
    }
}
