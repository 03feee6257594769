package com.syderia.cam.ui.setting

/**
 * Marks which of the four delay rows is selected from a numeric delay type. Each row is selected
 * only when the value, truncated by toInt(), equals that row's DelayTakePhotoType constant. A
 * value that matches none of them clears all four rows.
 */
class DelayTakePhotoStateRenderer(private val activity: DelayTakePhotoSettingActivity) :
    suspend (Number) -> Unit {
    override suspend fun invoke(it: Number) {
        activity.binding.itemDelay0.isSelected = it.toInt() == DelayTakePhotoType.OFF
        activity.binding.itemDelay5.isSelected = it.toInt() == DelayTakePhotoType.D5S
        activity.binding.itemDelay10.isSelected = it.toInt() == DelayTakePhotoType.D10S
        activity.binding.itemDelay15.isSelected = it.toInt() == DelayTakePhotoType.D15S
    }
}
