/*
 * Holds one location fix with its address parts for watermark text, and implements Parcelable so
 * it can be passed between Android components. writeToParcel writes two doubles and then eight
 * nullable strings: latitude, longitude, province, city, town, district, displayAddr, altitude,
 * address, adCode. The Parcel constructor reads them back in that same sequence, and CREATOR hands
 * Android's unparcelling to that constructor.
 */
package com.syderia.biz.export.location.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 用于存储水印中的地址信息
 *
 * @property address 当前设备详细地址
 * @property displayAddr 显示的地址，包含国家、省、市、区
 * @property adCode 当前设备的adCode
 * @property longitude 经度
 * @property latitude 纬度
 * @property province 省份
 * @property city 城市
 * @property district 城区
 * @property altitude 当前海拔
 * @property town 乡镇或者街道
 */
@Keep
data class WatermarkLocationInfo(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val province: String? = "",
    val city: String? = "",
    val town: String? = "",
    val district: String? = "",
    val displayAddr: String? = "",
    val altitude: String? = "",
    val address: String? = "",
    val adCode: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = LocationInfoCreator()
    }

    // 反序列化：必须按成员变量声明的顺序读取数据,不然会出现获取数据出错
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // 序列化过程:必须按成员变量声明的顺序进行封装
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // writeString accepts null, so a null address part comes back as null after unparcelling
        // rather than as the empty-string default.
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(town)
        parcel.writeString(district)
        parcel.writeString(displayAddr)
        parcel.writeString(altitude)
        parcel.writeString(address)
        parcel.writeString(adCode)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class LocationInfoCreator : Parcelable.Creator<WatermarkLocationInfo> {
        override fun createFromParcel(parcel: Parcel): WatermarkLocationInfo {
            return WatermarkLocationInfo(parcel)
        }

        override fun newArray(size: Int): Array<WatermarkLocationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
