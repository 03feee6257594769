package androidx.camera.core.impl

import com.syderia.common.ext.getString
import com.syderia.model.state.WatermarkUiState
import com.syderia.ui.edit.model.ITEM_MAP
import com.syderia.ui.edit.model.WatermarkItemInfo
import com.xaydwl.timephoto.wmcam.R

/** Editor row and address text from a watermark state. */
object LocationItems {
    /** The map row, carrying the state's map switch. */
    @JvmStatic
    fun mapItem(state: WatermarkUiState<*>): WatermarkItemInfo =
        WatermarkItemInfo(switchType = state.mapControl.switchType, itemType = ITEM_MAP, title = getString(R.string.watermark_map))

    @JvmStatic
    fun address(state: WatermarkUiState<*>): String = com.flyjingfish.android_aop_core.utils.WatermarkTexts.addressText(state.location.data)
}
