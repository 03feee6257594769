package com.syderia.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import appcontext.AppContextHolder
import com.baidu.mapapi.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow

/** The device's position, as Android's location service last knew it, and the geocoder that names it. */
object LocationManager {

    /** The platform geocoder: positions to addresses and names to positions. */
    val geocoder: Geocoder by lazy { Geocoder(AppContextHolder.context) }

    /** The fixes the watermark follows, starting from the newest last-known one. */
    val locationFlow: MutableStateFlow<Location?> by lazy { MutableStateFlow(currentLocation()) }

    /** The newest known position, or 0, 0 while none is known. */
    @JvmStatic
    fun getLastLatLng(): LatLng = (locationFlow.value ?: currentLocation()).let { LatLng(it?.latitude ?: 0.0, it?.longitude ?: 0.0) }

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
