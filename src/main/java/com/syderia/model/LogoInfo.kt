package com.syderia.model

import androidx.annotation.Keep

@Keep
data class LogoInfo(

    /**
     * 是否显示
     */
    val show: Boolean = false,
    /**
     * LOGO 资源地址
     */
    val logoUrl: String = "",
    /**
     * LOGO 长宽比
     */
    val whRatio: Float = 1.0f ,
    /**
     * LOGO 比例
     */
    val sizeRatio: Float = 1.0f,
    /**
     * @see LogoPosition
     * LOGO 显示的位置
     */
    val position: LogoPosition = LogoPosition.TopRight,
    /**
     * 是否显示阴影描边
     */
    val showStroke: Boolean = false,
    /**
     * LOGO 透明度
     */
    val alpha: Float = 1.0f,
    val majorType: Int = 0,
    val subType: Int = 0

)
