/*
 * Pushes one CameraSettingState snapshot onto the camera settings screen. The ratio code picks
 * both an icon and a label, the grid-line and press-to-shoot flags set the selected state of their
 * views, and the delay type picks the delay label. As a suspend (CameraSettingState) -> Unit it
 * can be passed wherever such a function is expected, and it keeps no state between calls.
 */
package com.syderia.cam.ui.setting

import com.syderia.cam.ui.setting.state.CameraSettingState
import com.xaydwl.timephoto.wmcam.R

class CameraSettingStateRenderer(private val activity: CameraSettingActivity) :
    suspend (CameraSettingState) -> Unit {
    override suspend fun invoke(it: CameraSettingState) {
        // Unknown ratio types keep the 3:4 label and show no icon
        var ratioText = activity.getString(R.string.ratio_3_4)
        // The codes 0 to 3 are the same values the ratio option listeners send. For example,
        // ratioType 2 gives the 9:16 label and the 9:16 icon.
        val ratio =
            when (it.ratioType) {
                0 -> {
                    ratioText = activity.getString(R.string.ratio_1_1)
                    R.drawable.ic_camera_1_1
                }
                1 -> {
                    ratioText = activity.getString(R.string.ratio_3_4)
                    R.drawable.ic_camera_3_4
                }
                2 -> {
                    ratioText = activity.getString(R.string.ratio_9_16)
                    R.drawable.ic_camera_9_16
                }
                3 -> {
                    ratioText = activity.getString(R.string.ratio_full)
                    R.drawable.ic_camera_full_screen
                }
                else -> 0
            }
        activity.getBinding().ratioImage.setImageResource(ratio)
        activity.getBinding().ratioText.text = ratioText

        activity.getBinding().gridLine.isSelected = it.showGridLine
        activity.getBinding().pressPhoto.isSelected = it.cameraPressToTakePhoto
        // Delay types other than the four known constants show a fixed "0s" text instead of a
        // string resource.
        activity.getBinding().delayText.text =
            when (it.delayTimeType) {
                DelayTakePhotoType.OFF -> activity.getString(R.string.delay_0)
                DelayTakePhotoType.D5S -> activity.getString(R.string.delay_5)
                DelayTakePhotoType.D10S -> activity.getString(R.string.delay_10)
                DelayTakePhotoType.D15S -> activity.getString(R.string.delay_15)
                else -> "0s"
            }
    }
}
