// Stand-in for the Baidu map SDK's map status (the SDK is not served): where the map is centred.
package com.baidu.mapapi.map

import com.baidu.mapapi.model.LatLng

class MapStatus(@JvmField val target: LatLng?)
