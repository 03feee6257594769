package com.syderia.common.ext

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.visible() = show()

/** The collage tab's address and save buttons, which the other tabs leave as they are. */
fun View.bindAddressView() = show()
fun View.bindSaveView() = show()
fun View.gone() = hide()

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setShown(shown: Boolean) = setVisible(shown)

fun TextView.clearText() {
    text = ""
}

fun TextView.getTextString(): String = text?.toString() ?: ""

fun TextView.bold() {
    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
}
