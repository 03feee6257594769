/*
 * Selector that returns the torch flag stored in a given CameraSettingState.
 */
package com.syderia.cam.ui.main.delegator

import com.syderia.cam.ui.setting.state.CameraSettingState

object TorchEnabledGetter : Function1<CameraSettingState, Any?> {
    override fun invoke(settingState: CameraSettingState): Any {
        return settingState.enableTorch
    }
}
