package com.syderia.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import appcontext.AppContextHolder

/** The device's position, as Android's location service last knew it, and the geocoder that names it. */
object LocationManager {

    /** The platform geocoder: positions to addresses and names to positions. */
    val geocoder: Geocoder by lazy { Geocoder(AppContextHolder.context) }

    /** The newest last-known fix of any provider; null without permission or fix. */
    @JvmStatic
    fun currentLocation(): Location? {
        val manager = AppContextHolder.context
            .getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        return manager.getProviders(true).mapNotNull {
            try {
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
    }
}
