package com.syderia.common.ext

import android.view.View
import android.view.ViewGroup

/**
 * One projected value of a UI state, destructured by the collectors of the camera screens.
 */
data class StateValue<T>(val value: T)

/** Takes a tips view off the screen by removing it from its parent. */
fun View.dismissTips() {
    (parent as? ViewGroup)?.removeView(this)
}
