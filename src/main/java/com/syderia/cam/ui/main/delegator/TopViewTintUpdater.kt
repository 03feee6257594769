/*
 * Tints the top view's icon for a mode: white for mode 0 and black for every other mode. The
 * colors are resolved through the application context.
 */
package com.syderia.cam.ui.main.delegator

import androidx.core.content.ContextCompat
import appcontext.AppContextHolder
import com.xaydwl.timephoto.wmcam.R

class TopViewTintUpdater(private val delegator: CameraDelegator) : Function1<Int, Unit> {
    override fun invoke(mode: Int) {
        val topView = delegator.views.topView
        val isDarkTheme = mode == 0
        topView.binding.icon.imageTintList = ContextCompat.getColorStateList(
            AppContextHolder.AppContext,
            if (isDarkTheme) R.color.white else R.color.black
        )
    }
}
