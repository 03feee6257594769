package com.syderia.common.ext

import android.view.View
import com.xaydwl.timephoto.wmcam.R

/** Time of the view's last accepted click, kept in a view tag; 0 before the first. */
var View.lastClickTime: Long
    get() = getTag(R.id.tag_last_click_time) as? Long ?: 0L
    set(value) = setTag(R.id.tag_last_click_time, value)

fun View.lastClickTime(): Long = lastClickTime
fun View.updateLastClickTime(time: Long) {
    lastClickTime = time
}

/** Runs [block] on a click, ignoring clicks less than 300 ms after the last accepted one. */
fun View.click(block: (View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 300) {
            lastClickTime = now
            block(it)
        }
    }
}

fun View.clickSafe(block: (View) -> Unit) = click(block)
