package com.syderia.cam.helper

import com.syderia.location.model.LocationModel

/** Address text at one of the address levels the user can choose (app.location.LocationPrefs). */
object LocationTextFormatter {
    const val LEVEL_FULL = 0
    const val LEVEL_DISTRICT = 1
    const val LEVEL_CITY = 2
    const val LEVEL_STREET = 3

    /** The levels, in the order the address level page lists them. */
    val levels = listOf(LEVEL_FULL, LEVEL_DISTRICT, LEVEL_CITY, LEVEL_STREET)

    /**
     * Joins the parts that [locationLevelType] shows, skipping empty ones and a part equal to the one
     * before it (a municipality is its own province). An unknown level shows the full address.
     */
    fun formatLocation(locationAddress: LocationModel?, locationLevelType: Int): String {
        val location = locationAddress ?: return ""
        val parts = when (locationLevelType) {
            LEVEL_DISTRICT -> listOf(location.province, location.city, location.district)
            LEVEL_CITY -> listOf(location.city, location.district)
            LEVEL_STREET -> listOf(location.district, location.street)
            else -> listOf(location.province, location.city, location.district, location.street)
        }
        val shown = ArrayList<String>()
        for (part in parts) {
            if (part.isNotEmpty() && part != shown.lastOrNull()) shown.add(part)
        }
        return shown.joinToString("")
    }
}
