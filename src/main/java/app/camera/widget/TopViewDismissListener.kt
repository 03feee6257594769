/*
 * Clears the top view's popup-showing flag when its popup window is dismissed.
 */
package app.camera.widget

import android.widget.PopupWindow
import com.syderia.cam.widget.CameraTopView

class TopViewDismissListener(private val cameraTopView: CameraTopView) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        cameraTopView.isPopupShowing = false
    }
}
