package com.syderia.biz.export.location.model

import androidx.annotation.Keep

/**
 * 水印中的天气信息
 *
 * @property phenomenon 天气现象，如 "晴"、"小雨"
 * @property temperature 温度，不带单位
 */
@Keep
data class WeatherInfo(
    val phenomenon: String? = "",
    val temperature: String? = "",
)
