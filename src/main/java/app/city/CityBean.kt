/*
 * Holds a list of CityInfo records, empty by default.
 */
package app.city

import json.FieldAlias

data class CityBean(
    @field:FieldAlias("data")
    val data: List<CityInfo> = emptyList()
)
