/*
 * A horizontal row view that shows a text, an arrow and a switch icon. At construction it inflates
 * its layout and reads two theme values through WatermarkEditStyleable.attrs. It ties the arrow's
 * visibility to editable and picks the switch icon from switchType. When attached, it sets full
 * width, a fixed height and side padding.
 */
package app.watermark.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.watermark.databinding.WatermarkEditBinding
import app.watermark.styleable.WatermarkEditStyleable
import com.syderia.common.util.DimensionUtils
import com.syderia.common.ext.setVisible
import com.syderia.model.state.SwitchType
import com.xaydwl.timephoto.wmcam.R

class WatermarkEditView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context, null, 0) {

    val binding: WatermarkEditBinding
    private val switchType: Int

    var editable: Boolean = false
        set(value) {
            field = value
            binding.ivArrow.setVisible(value)
        }

    init {
        inflate(context, R.layout.item_watermark_edit, this)
        binding = WatermarkEditBinding.bind(this)

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val typedArray =
            context.theme.obtainStyledAttributes(null, WatermarkEditStyleable.attrs, 0, 0)
        // Indexes 1 and 0 are positions in WatermarkEditStyleable.attrs. Unset values give
        // switchType 0 and editable false.
        switchType = typedArray.getInt(1, 0)
        // This goes through the setter, so binding must already be assigned above.
        editable =
            typedArray.getBoolean(0, false)
        // Recycling must follow every read from typedArray.
        typedArray.recycle()

        updateSwitchIcon(switchType)
        setBackgroundResource(R.drawable.bg_background_pressed)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on attach, when the parent's params exist. Any width or height the parent gave is
        // overwritten.
        layoutParams = layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = DimensionUtils.getDimensionPixelSize(R.dimen.dp_40)
        }
        // Only left and right padding change. Top and bottom keep their current values.
        setPadding(
            DimensionUtils.getDimensionPixelSize(R.dimen.dp_20),
            paddingTop,
            DimensionUtils.getDimensionPixelSize(R.dimen.dp_12),
            paddingBottom
        )
    }

    /**
     * A type other than the three SwitchType values leaves the current icon unchanged.
     */
    fun updateSwitchIcon(type: Int) {
        when (type) {
            SwitchType.ON -> binding.ivSwitch.setImageResource(R.drawable.ic_edit_switch_on)
            SwitchType.OFF -> binding.ivSwitch.setImageResource(R.drawable.ic_edit_switch_off)
            SwitchType.LOCKED -> binding.ivSwitch.setImageResource(R.drawable.ic_edit_switch_disable)
        }
    }

    fun setContent(content: CharSequence) {
        binding.tvText.text = content
    }
}
