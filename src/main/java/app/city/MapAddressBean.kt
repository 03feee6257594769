/*
 * Describes one map address with region names, a distance and a Baidu LatLng position.
 */
package app.city

import com.baidu.mapapi.model.LatLng
import json.FieldAlias

data class MapAddressBean(
    @field:FieldAlias("uid") val uid: String = "",
    @field:FieldAlias("address") val address: String = "",
    @field:FieldAlias("addressDesc") val addressDesc: String = "",
    @field:FieldAlias("distance") val distance: Int = 0,
    @field:FieldAlias("latLng") val latLng: LatLng = LatLng(Float.NaN.toDouble(), Float.NaN.toDouble()),
    @field:FieldAlias("province") val province: String = "",
    @field:FieldAlias("city") val city: String = "",
    @field:FieldAlias("area") val area: String = "",
    @field:FieldAlias("cityId") val cityId: String = ""
)
