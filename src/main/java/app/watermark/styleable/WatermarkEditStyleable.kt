package app.watermark.styleable

import com.xaydwl.timephoto.wmcam.R

/** The editor row's attributes, in the order WatermarkEditView reads them: editable, switch type. */
object WatermarkEditStyleable {
    @JvmField
    val attrs: IntArray = intArrayOf(R.attr.wm_a_editable, R.attr.wm_b_switch_type)
}
