/*
 * Carries one address and its coordinates between components as a Parcelable. The parcel
 * constructor reads the fields in the order writeToParcel writes them, and a null string read back
 * becomes empty.
 */
package com.syderia.location.model

import android.os.Parcel
import android.os.Parcelable

/** The parts of one address, from the province down to the street line, and where it lies. */
data class LocationModel(
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val street: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readDouble(),
        parcel.readDouble(),
    )

    /**
     * Adding or moving a field means changing this order and the constructor's together, or values
     * land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(district)
        parcel.writeString(street)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, the name the Parcelable mechanism looks for.
     */
    companion object CREATOR : Parcelable.Creator<LocationModel> {
        override fun createFromParcel(parcel: Parcel) = LocationModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<LocationModel>(size)
    }
}
