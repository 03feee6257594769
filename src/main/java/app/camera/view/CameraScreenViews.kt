/*
 * Declares the views the camera screen needs as read-only properties. Code that drives the
 * preview, the overlays and the top and bottom bars can get them from any implementer without
 * knowing how the layout was built.
 */
package app.camera.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.syderia.cam.widget.CameraBottomView
import com.syderia.cam.widget.CameraTopView
import com.syderia.cam.widget.GridLineView
import com.syderia.cam.widget.watermark.WatermarkTemplateView

/**
 * 相机屏所需要的视图类
 */
interface CameraScreenViews {
    /**
     * A ConstraintLayout Group, so one visibility change applies to every view it references.
     */
    val contentGroup: Group
    val previewView: PreviewView
    val gridLineView: GridLineView
    val scaleFactorText: TextView
    val countDownText: TextView
    val focusPointView: View
    val previewImage: ImageView
    val scaleFactorContainer: FrameLayout
    val watermarkTemplateView: WatermarkTemplateView
    val topView: CameraTopView
    val bottomView: CameraBottomView
    val constraintLayout: ConstraintLayout
}
