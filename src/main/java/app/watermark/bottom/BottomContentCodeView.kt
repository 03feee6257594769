/*
 * Shows one content line and a security code line at the bottom of a watermark, behind the
 * BottomWatermarkDisplay contract, and ignores secondary content. The binding is built once and
 * its root is handed out by getView. The root layout's background switches between none, by
 * passing resource 0, and the edit drawable.
 */
package app.watermark.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syderia.common.ext.ToastUtils
import com.xaydwl.timephoto.wmcam.R
import databinding.BottomSingleBinding

class BottomContentCodeView(context: Context) : BottomWatermarkDisplay {

    /**
     * Inflated without a parent, so nothing appears until a caller adds the view returned by
     * getView.
     */
    val binding: BottomSingleBinding =
        BottomSingleBinding.inflate(LayoutInflater.from(context))

    override fun getView(): View = binding.root

    override fun setContent(content: String) {
        binding.tvContent1.text = content
    }

    override fun setSecondaryContent(content: String) {
        // 单条样式不需要次要内容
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
