// Stand-in for the Baidu map SDK's LatLng (the SDK is not served): a plain coordinate value.
package com.baidu.mapapi.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
