package com.syderia.location.ui.change

/** Told when the user has picked another location. */
fun interface LocationChangeHandler {
    fun onLocationChanged(changed: Boolean)
}
