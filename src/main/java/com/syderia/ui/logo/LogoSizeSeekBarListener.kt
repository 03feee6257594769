/*
 * Turns seek-bar progress into a logo size ratio and writes it into
 * LogoStateHolder.mutableLogoInfo, keeping every other field of the current value.
 */
package com.syderia.ui.logo

import android.widget.SeekBar
import kotlinx.coroutines.flow.update
import com.syderia.ui.logo.LogoStateHolder

internal class LogoSizeSeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        // 进度 0 对应 0.5 倍，每 100 进度增加 1.5 倍
        val ratio = progress * 1.5f / 100 + 0.5f

        // fromUser is not checked, so programmatic progress changes also write here. This is why
        // the dialog detaches the listener while syncing the bar.
        LogoStateHolder.mutableLogoInfo.update {
            it.copy(sizeRatio = ratio)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
}
