package com.syderia.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.os.Looper
import appcontext.AppContextHolder
import com.baidu.mapapi.model.LatLng
import com.syderia.biz.export.location.LocationLevelEvent
import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.common.ext.registerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

/** The device's position, as Android's location service last knew it, and the geocoder that names it. */
object LocationManager {

    /** The platform geocoder: positions to addresses and names to positions. */
    val geocoder: Geocoder by lazy { Geocoder(AppContextHolder.context) }

    /** The place the templates show: that of the newest fix, or one the user picked since. */
    val locationInfo = MutableSharedFlow<WatermarkLocationInfo>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        registerEvent(this)
    }

    private fun service() = AppContextHolder.context
        .getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    /** The newest last-known fix of any provider; null without permission or fix. */
    @JvmStatic
    fun currentLocation(): Location? {
        val manager = service()
        return manager.getProviders(true).mapNotNull {
            try {
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
    }

    /** The last known position; 0, 0 before any fix. */
    @JvmStatic
    fun getLastLatLng(): LatLng = kotlinx.coroutines.internal.LocationLatLng.of(currentLocation())

    /**
     * The last known fix, then each new one of the enabled providers while collected; without
     * permission only the first, null.
     */
    val locationFlow: Flow<Location?> = callbackFlow {
        val manager = service()
        trySend(currentLocation())
        val listener = LocationListener { trySend(it) }
        for (provider in manager.getProviders(true)) {
            try {
                manager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0f, listener, Looper.getMainLooper())
            } catch (e: SecurityException) {
                break
            }
        }
        awaitClose { manager.removeUpdates(listener) }
    }

    /**
     * [locationInfo] for a template: while collected, each new fix is named and handed to all of
     * them; the last known one only while no place is shown, so that it does not cover a picked one.
     */
    val watermarkLocation: Flow<WatermarkLocationInfo> = channelFlow {
        launch {
            locationFlow.collectIndexed { index, fix ->
                if (fix != null && (index > 0 || locationInfo.replayCache.isEmpty())) locationInfo.emit(describe(fix))
            }
        }
        locationInfo.collect { send(it) }
    }

    /** A place the user picked; the templates show it until the next fix. */
    fun updateLocation(info: WatermarkLocationInfo) {
        locationInfo.tryEmit(info)
    }

    /** The address level changed: the place shown goes out again, to be written at the new level. */
    @Subscribe
    fun onLocationLevel(event: LocationLevelEvent) {
        locationInfo.replayCache.lastOrNull()?.let { locationInfo.tryEmit(it) }
    }

    /** The geocoder's answer to [query], off the main thread; null without a geocoder or on its failure. */
    suspend fun geocode(query: Geocoder.() -> List<Address>?): List<Address>? = withContext(Dispatchers.IO) {
        if (!Geocoder.isPresent()) return@withContext null
        try {
            geocoder.query()
        } catch (e: Exception) {
            null
        }
    }

    /** The fix with the address the geocoder gives it; only the position when it gives none. */
    @Suppress("DEPRECATION")
    private suspend fun describe(fix: Location): WatermarkLocationInfo {
        val address: Address? = geocode { getFromLocation(fix.latitude, fix.longitude, 1) }?.firstOrNull()
        return WatermarkLocationInfo(
            latitude = fix.latitude,
            longitude = fix.longitude,
            province = address?.adminArea.orEmpty(),
            city = (address?.locality ?: address?.subAdminArea).orEmpty(),
            town = address?.street().orEmpty(),
            district = address?.subLocality.orEmpty(),
            altitude = if (fix.hasAltitude()) String.format(Locale.US, "%.0f", fix.altitude) else "",
            address = address?.getAddressLine(0).orEmpty(),
        )
    }

    private const val UPDATE_INTERVAL = 5000L
}

/** The street and number of an address. */
fun Address.street() = listOfNotNull(thoroughfare, subThoroughfare).joinToString("")
