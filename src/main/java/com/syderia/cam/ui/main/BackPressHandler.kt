package com.syderia.cam.ui.main

import androidx.activity.OnBackPressedCallback

/** Back on the main screen leaves the app without closing it: the task goes to the background. */
class BackPressHandler(private val activity: MainActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        activity.moveTaskToBack(true)
    }
}
