package com.syderia.cam.ui.setting

/**
 * Marks the selected ratio row from a numeric ratio code between 0 and 3, the same codes the ratio
 * option listeners send. Any other value leaves all four rows unselected.
 */
class PhotoRatioStateRenderer(private val activity: PhotoRatioSettingActivity) :
    suspend (Number) -> Unit {
    override suspend fun invoke(it: Number) {
        activity.binding.itemRatio11.isSelected = it.toInt() == 0
        activity.binding.itemRatio34.isSelected = it.toInt() == 1
        activity.binding.itemRatio916.isSelected = it.toInt() == 2
        activity.binding.itemRatioFull.isSelected = it.toInt() == 3
    }
}
