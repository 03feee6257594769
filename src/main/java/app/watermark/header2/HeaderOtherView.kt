/*
 * Inflates item_header_other_4 into this weather watermark layout when onLayoutReady runs. It then
 * checks that both header image views exist, and throws an exception naming the missing one if
 * either is absent.
 */
package app.watermark.header2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import app.watermark.base.WeatherWatermarkLayout
import com.xaydwl.timephoto.wmcam.R

@SuppressLint("ViewConstructor")
class HeaderOtherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WeatherWatermarkLayout(context, attrs, defStyleAttr) {

    override fun onLayoutReady() {
        LayoutInflater.from(context).inflate(R.layout.item_header_other_4, this)
        // 校验布局中必须存在的视图
        var id = R.id.iv_header_1
        // The views are checked in order, and id ends up holding the first one that was not found.
        // For example, if iv_header_1 is present but iv_header_2 is absent, the message names
        // iv_header_2.
        if (ViewBindings.findChildViewById<ImageView>(this, R.id.iv_header_1) != null) {
            id = R.id.iv_header_2
            if (ViewBindings.findChildViewById<ImageView>(this, R.id.iv_header_2) != null) {
                return
            }
        }
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
