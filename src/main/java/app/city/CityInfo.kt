/*
 * Holds one city record in which every value, including coordinates and ids, is typed as a String.
 */
package app.city

import json.FieldAlias

/**
 * Every parameter defaults to an empty string, so Kotlin also generates a no-argument constructor;
 * each FieldAlias repeats its property's own name, and latitude and longitude must be parsed
 * before numeric use.
 */
data class CityInfo(
    @field:FieldAlias("Fid") val Fid: String = "",
    @field:FieldAlias("area") val area: String = "",
    @field:FieldAlias("areaId") val areaId: String = "",
    @field:FieldAlias("city") val city: String = "",
    @field:FieldAlias("cityId") val cityId: String = "",
    @field:FieldAlias("code") val code: String = "",
    @field:FieldAlias("daxiePinyin") val daxiePinyin: String = "",
    @field:FieldAlias("latitude") val latitude: String = "",
    @field:FieldAlias("longitude") val longitude: String = "",
    @field:FieldAlias("num") val num: String = "",
    @field:FieldAlias("pinyin") val pinyin: String = "",
    @field:FieldAlias("pro") val pro: String = "",
    @field:FieldAlias("proId") val proId: String = ""
)
