@file:JvmName("ClickTimeOf")

package com.syderia.common.ext

import android.view.View

fun getLastClickTime(view: View): Long = view.lastClickTime
fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}
