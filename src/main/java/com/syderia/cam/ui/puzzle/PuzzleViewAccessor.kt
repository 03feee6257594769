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
 * Adapts the puzzle-edit binding to CameraScreenViews, so shared camera code can reach this
 * layout's views only through these getters.
 */
class PuzzleViewAccessor(val binding: FragmentPuzzleBinding) : CameraScreenViews {
    override val previewView: PreviewView get() = binding.cameraPreview

    override val topView: CameraTopView get() = binding.cameraTop

    override val frameContainer: FrameLayout get() = binding.flScaleFactor

    override val bottomView: CameraBottomView get() = binding.cameraBottom

    override val contentGroup: Group get() = binding.operationGroup

    override val watermarkTemplateView: WatermarkTemplateView get() = binding.wmTemplate

    override val logoImage: ImageView get() = binding.ivPreviewImg

    override val titleText: TextView get() = binding.tvCameraScaleFactor

    /**
     * The divider slot is filled by the focus point view, and the subtitle slot below by the
     * countdown text.
     */
    override val dividerView: View get() = binding.focusPoint

    override val subtitleText: TextView get() = binding.tvCountDown

    override val gridLineView: GridLineView get() = binding.gridLine

    override val constraintLayout: ConstraintLayout get() = binding.root
}
