/*
 * Stores a chosen city on the activity and then redraws it through refresh.
 */
package com.syderia.location.ui.change

import app.city.CityInfo

class AddressSelectedHandler(
    private val activity: AddressChangeActivity
) : (CityInfo) -> Unit {
    override fun invoke(city: CityInfo) {
        activity.selectedCity = city
        activity.refresh()
    }
}
