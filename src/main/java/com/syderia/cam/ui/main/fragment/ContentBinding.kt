/*
 * A hand-written view binding for the photo screen: inflate inflates fragment_photo and casts its
 * root to ConstraintLayout, and the constructor then looks up each child view once by id. Because
 * the lookups run at construction, the layout must hold every listed id with a matching view type.
 */
package com.syderia.cam.ui.main.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.syderia.cam.widget.CameraBottomView
import com.syderia.cam.widget.CameraTopView
import com.syderia.cam.widget.GridLineView
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.xaydwl.timephoto.wmcam.R

/** Binding of the photo screen (fragment_photo). */
class ContentBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * contentView and getRoot name the same inflated ConstraintLayout.
     */
    val contentView: ConstraintLayout = rootView
    val cameraTop: CameraTopView = rootView.findViewById(R.id.camera_top)
    val cameraPreview: PreviewView = rootView.findViewById(R.id.camera_preview)
    val ivPreviewImg: ImageView = rootView.findViewById(R.id.iv_preview_img)
    val gridLine: GridLineView = rootView.findViewById(R.id.grid_line)
    val wmTemplate: WatermarkTemplateView = rootView.findViewById(R.id.wm_template)
    val focusPoint: View = rootView.findViewById(R.id.focus_point)
    val flScaleFactor: FrameLayout = rootView.findViewById(R.id.fl_scale_factor)
    val tvCameraScaleFactor: TextView = rootView.findViewById(R.id.tv_camera_scale_factor)
    val tvCountDown: TextView = rootView.findViewById(R.id.tv_count_down)
    val cameraBottom: CameraBottomView = rootView.findViewById(R.id.camera_bottom)
    /**
     * A constraint Group: its visibility is applied to every view it references in the layout.
     */
    val operationGroup: Group = rootView.findViewById(R.id.operation_group)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * When attachToParent is true, LayoutInflater returns the parent instead of the inflated
         * root, so the cast then applies to the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ContentBinding(inflater.inflate(R.layout.fragment_photo, parent, attachToParent) as ConstraintLayout)
    }
}
