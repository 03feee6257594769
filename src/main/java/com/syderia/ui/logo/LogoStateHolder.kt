package com.syderia.ui.logo

import com.syderia.model.LogoInfo
import com.syderia.model.LogoPosition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The company logo settings the logo dialogs write and the watermark shows. */
object LogoStateHolder {
    val mutableLogoInfo = MutableStateFlow(LogoInfo())

    val logoInfoState: StateFlow<LogoInfo> = mutableLogoInfo.asStateFlow()

    fun setPosition(position: LogoPosition) {
        mutableLogoInfo.update { it.copy(position = position) }
    }
}
