package com.syderia.member.page

import app.pay.BlackAreaChecker

/** Posted as the member page opens: asks for the black-area result again while none is known. */
class DelayedCheckTask : Runnable {
    override fun run() {
        if (BlackAreaChecker.blackResult == null) {
            BlackAreaChecker.checkBlackArea(null)
        }
    }
}
