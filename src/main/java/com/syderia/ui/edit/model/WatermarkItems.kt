package com.syderia.ui.edit.model

import com.syderia.common.ext.GsonHolder
import com.syderia.model.CustomContentInfo
import com.syderia.model.state.SwitchType
import com.syderia.model.state.TimeWrapper
import com.syderia.model.state.WatermarkUiState

const val ITEM_TIME = 0
const val ITEM_ADDRESS = 1
const val ITEM_WEATHER = 2
const val ITEM_LAT_LNG = 3
const val ITEM_ALTITUDE = 4
const val ITEM_REMARK = 5
const val ITEM_TITLE = 7
const val ITEM_MAP = 8
const val ITEM_CUSTOM = 9
const val ITEM_EMPTY = 10

/** The editor's first row: the user's own "title：content" line. */
fun customContentItem(customContent: CustomContentInfo): WatermarkItemInfo =
    WatermarkItemInfo(content = customContent.content, title = customContent.title, itemType = ITEM_CUSTOM, editable = true)

/** The editor's second row, a blank spacer. */
fun emptyItem(): WatermarkItemInfo = WatermarkItemInfo(itemType = ITEM_EMPTY)

fun List<WatermarkItemInfo>.timeItem(): WatermarkItemInfo = first { it.itemType == ITEM_TIME }
fun List<WatermarkItemInfo>.addressItem(): WatermarkItemInfo = first { it.itemType == ITEM_ADDRESS }
fun List<WatermarkItemInfo>.weatherItem(): WatermarkItemInfo = first { it.itemType == ITEM_WEATHER }
fun List<WatermarkItemInfo>.latLngItem(): WatermarkItemInfo = first { it.itemType == ITEM_LAT_LNG }
fun List<WatermarkItemInfo>.altitudeItem(): WatermarkItemInfo = first { it.itemType == ITEM_ALTITUDE }
fun List<WatermarkItemInfo>.remarkItem(): WatermarkItemInfo = first { it.itemType == ITEM_REMARK }
fun List<WatermarkItemInfo>.titleItem(): WatermarkItemInfo = first { it.itemType == ITEM_TITLE }
fun List<WatermarkItemInfo>.mapItem(): WatermarkItemInfo = first { it.itemType == ITEM_MAP }

/** A row is shown unless its switch is off. */
fun WatermarkItemInfo.isShown(): Boolean = SwitchType.isShown(switchType)

/** The time type and time a time row carries in [WatermarkItemInfo.extra]; null without one. */
fun WatermarkItemInfo.timeInfo(): WatermarkTimeInfo? =
    extra.takeIf { it.isNotEmpty() }?.let { GsonHolder.gson.fromJson(it, WatermarkTimeInfo::class.java) }

/**
 * The time state from the editor's time row: its switch and edit flag, and the time type and time
 * it carries in [WatermarkItemInfo.extra]. Without a payload the state's own time stands.
 */
fun List<WatermarkItemInfo>.timeWrapper(state: WatermarkUiState<*>): TimeWrapper {
    val row = timeItem()
    val info = row.timeInfo()
    return state.time.copy(
        switchType = row.switchType,
        editable = row.editable,
        timeType = info?.timeType ?: state.time.timeType,
        data = info?.timestamp ?: state.time.data,
    )
}
