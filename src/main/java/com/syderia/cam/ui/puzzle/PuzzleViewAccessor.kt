/*
 * Maps each CameraScreenViews view to its counterpart in FragmentPuzzleBinding, so the shared
 * camera-screen code can drive the puzzle layout. Some names differ between the interface and the
 * binding, such as contentGroup to operationGroup and previewImage to ivPreviewImg.
 */
package com.syderia.cam.ui.puzzle

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.camera.view.CameraScreenViews
import app.databinding.FragmentPuzzleBinding
import com.syderia.cam.widget.CameraBottomView
import com.syderia.cam.widget.CameraTopView
import com.syderia.cam.widget.GridLineView
import com.syderia.cam.widget.watermark.WatermarkTemplateView

/**
 * Each getter reads the binding on every access and caches nothing, so the binding must stay valid
 * while these views are used.
 */
class PuzzleViewAccessor(val binding: FragmentPuzzleBinding) : CameraScreenViews {
    override val previewView: PreviewView get() = binding.cameraPreview

    override val topView: CameraTopView get() = binding.cameraTop

    override val scaleFactorContainer: FrameLayout get() = binding.flScaleFactor

    override val bottomView: CameraBottomView get() = binding.cameraBottom

    override val contentGroup: Group get() = binding.operationGroup

    override val watermarkTemplateView: WatermarkTemplateView get() = binding.wmTemplate

    override val previewImage: ImageView get() = binding.ivPreviewImg

    override val scaleFactorText: TextView get() = binding.tvCameraScaleFactor

    override val focusPointView: View get() = binding.focusPoint

    override val countDownText: TextView get() = binding.tvCountDown

    override val gridLineView: GridLineView get() = binding.gridLine

    /**
     * The binding's root is returned directly, so the layout's root must be a ConstraintLayout.
     */
    override val constraintLayout: ConstraintLayout get() = binding.root
}
