package com.flyjingfish.android_aop_core.utils

import com.syderia.biz.export.location.model.WeatherInfo

/** Whether any weather is known yet. */
fun WatermarkTexts.hasWeather(info: WeatherInfo): Boolean = !info.phenomenon.isNullOrEmpty() || !info.temperature.isNullOrEmpty()
