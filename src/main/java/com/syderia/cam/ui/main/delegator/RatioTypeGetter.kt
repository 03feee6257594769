/*
 * Selector that returns the ratio type stored in a given CameraSettingState.
 */
package com.syderia.cam.ui.main.delegator

import com.syderia.cam.ui.setting.state.CameraSettingState

object RatioTypeGetter : Function1<CameraSettingState, Any?> {
    override fun invoke(settingState: CameraSettingState): Any {
        return settingState.ratioType
    }
}
