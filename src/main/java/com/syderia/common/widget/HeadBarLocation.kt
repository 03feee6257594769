package com.syderia.common.widget

import android.view.View

/** The left (back) button's listener, under the name the location page uses. */
var HeadBar.onLeftClickListener: View.OnClickListener?
    get() = leftClickListener
    set(value) {
        leftClickListener = value
    }

/** The right button's listener, under the name the location page uses. */
var HeadBar.onRightClickListener: View.OnClickListener?
    get() = rightClickListener
    set(value) {
        rightClickListener = value
    }
