@file:JvmName("ClickTime")

package com.syderia.common.ext

import android.view.View

// Function forms of View.lastClickTime, for callers that use them.
fun View.getLastClickTime(): Long = lastClickTime
fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}
