/*
 * Shows one time line and a security code line at the bottom of a watermark, behind the
 * BottomWatermarkDisplay contract. setContent fills tvContent, and secondary content is dropped. A
 * hidden security code uses GONE, so it takes no space in the layout.
 */
package app.watermark.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syderia.common.ext.ToastUtils
import com.xaydwl.timephoto.wmcam.R
import databinding.BottomTimeBinding

class BottomTimeContentView(context: Context) : BottomWatermarkDisplay {

    /**
     * Inflated without a parent, so nothing appears until a caller adds the view returned by
     * getView.
     */
    val binding: BottomTimeBinding = BottomTimeBinding.inflate(LayoutInflater.from(context))

    override fun getView(): View = binding.root

    override fun setContent(content: String) {
        binding.tvContent.text = content
    }

    override fun setSecondaryContent(content: String) {
        // 时间样式不需要次要内容
    }

    override fun clearBackground() {
        binding.layout.setBackgroundResource(0)
    }

    override fun setSecurityCodeVisible(visible: Boolean) {
        binding.tvSecurityCode.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEditBackground() {
        binding.layout.setBackgroundResource(R.drawable.bg_bottom_wm_edit)
    }

    override fun setSecurityCode(code: String) {
        binding.tvSecurityCode.text = ToastUtils.getFormattedString(R.string.security_code, code)
    }
}
