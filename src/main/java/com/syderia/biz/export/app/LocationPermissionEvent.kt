package com.syderia.biz.export.app

/** The location permission was asked for: [granted] when the user allowed it. */
data class LocationPermissionEvent(val granted: Boolean)
