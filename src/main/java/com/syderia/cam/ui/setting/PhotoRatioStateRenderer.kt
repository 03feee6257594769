package com.syderia.cam.ui.setting

class PhotoRatioStateRenderer(private val activity: PhotoRatioSettingActivity) :
    suspend (Number) -> Unit {
    override suspend fun invoke(it: Number) {
        // Exactly one option is selected for 0 to 3; any other value selects none, and a
        // fractional Number truncates, so 1.5 selects optionOne.
        activity.getBinding().optionZero.isSelected = it.toInt() == 0
        activity.getBinding().optionOne.isSelected = it.toInt() == 1
        activity.getBinding().optionTwo.isSelected = it.toInt() == 2
        activity.getBinding().optionThree.isSelected = it.toInt() == 3
    }
}
