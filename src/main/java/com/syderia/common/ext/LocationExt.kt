package com.syderia.common.ext

import com.syderia.biz.export.location.model.WatermarkLocationInfo
import com.syderia.location.LocationManager

/** Shows [info], a place the user picked, on the templates. */
fun updateLocation(info: WatermarkLocationInfo) = LocationManager.updateLocation(info)
