package com.syderia.cam.app

import app.pay.UserPrefs

/** The signed-in user's id, empty when nobody is signed in. */
object UserIdProvider {
    val userId: String get() = UserPrefs.userOpenId.orEmpty()
}
