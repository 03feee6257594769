/*
 * Runnable that reads the bottom view's on-screen bounds, chooses its theme by type, then hands
 * the top edge to the callback.
 */
package app.camera.widget

import com.syderia.cam.widget.CameraBottomView
import com.syderia.common.ext.ToastUtils

class BottomViewRunnable(
    private val view: CameraBottomView, private val type: Int, private val block: (topEdge: Int) -> Any?
) : Runnable {
    override fun run() {
        val rect = view.visibleRect
        view.binding.root.getGlobalVisibleRect(rect)
        val topEdge = rect.top

        when (type) {
            2 -> {
                // The limit is the screen width scaled to 16:9: a width of 1080 gives 1920, so a
                // top edge at 1800 applies true.
                val isDay = (ToastUtils.screenWidth() * 16f / 9f > rect.top)
                view.applyTheme(isDay)
            }
            3 -> {
                view.applyTheme(true)
            }
            else -> {
                view.applyTheme(false)
            }
        }

        block(topEdge)
    }
}
