package app.watermark.bottom

import android.view.View

/**
 * 底部水印显示接口
 * 定义底部水印显示的基本操作，包括内容显示和样式设置
 */
interface BottomWatermarkDisplay {

    /**
     * 获取水印视图
     */
    fun getView(): View

    /**
     * 设置主要内容
     */
    fun setContent(content: String)

    /**
     * 设置次要内容
     */
    fun setSecondaryContent(content: String)

    /**
     * 清除背景
     */
    fun clearBackground()

    /**
     * 显示或隐藏防伪码
     */
    fun setSecurityCodeVisible(visible: Boolean)

    /**
     * 设置编辑模式下的背景样式
     */
    fun setEditBackground()

    /**
     * 设置防伪码内容
     */
    fun setSecurityCode(code: String)
}
