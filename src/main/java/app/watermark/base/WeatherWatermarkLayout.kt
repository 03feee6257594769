package app.watermark.base

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.syderia.biz.export.location.model.WeatherInfo

/**
 * 有天气的header水印布局基类
 *
 * @param context 上下文对象
 * @param attrs 属性集合
 * @param defStyleAttr 样式属性
 */
abstract class WeatherWatermarkLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Runs on every attach, so onLayoutReady can fire again if the view is detached and re-added.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Called after super, so the base attach has finished before subclasses react.
        onLayoutReady()
    }

    /**
     * 布局准备完成的回调方法
     *
     * 子类可以重写此方法来执行布局初始化完成后的操作
     * 此方法在视图被添加到窗口时调用
     */
    open fun onLayoutReady() {
        // 默认实现为空，子类可以根据需要重写
    }

    /**
     * 显示天气信息
     *
     * 更新布局中的天气显示内容
     * 不同的水印布局可以根据自身设计实现相应的天气信息展示逻辑
     *
     * @param weatherInfo 天气信息对象，包含需要显示的天气数据
     */
    open fun showWeather(weatherInfo: WeatherInfo) {}
}
