package com.syderia.cam.ui.puzzle

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.camera.view.CameraScreenViews
import databinding.PuzzleEditBinding
import com.syderia.cam.widget.CameraBottomView
import com.syderia.cam.widget.CameraTopView
import com.syderia.cam.widget.GridLineView
import com.syderia.cam.widget.watermark.WatermarkTemplateView

/**
 * Adapts the puzzle-edit binding to CameraScreenViews, so shared camera code can reach this
 * layout's views only through these getters.
 */
class PuzzleViewAccessor(val binding: PuzzleEditBinding) : CameraScreenViews {
    override fun getPreviewView(): PreviewView = binding.cameraPreview

    override fun getTopView(): CameraTopView = binding.cameraTop

    override fun getFrameContainer(): FrameLayout = binding.flScaleFactor

    override fun getBottomView(): CameraBottomView = binding.cameraBottom

    override fun getContentGroup(): Group = binding.operationGroup

    override fun getWatermarkTemplateView(): WatermarkTemplateView = binding.wmTemplate

    override fun getLogoImage(): ImageView = binding.ivPreviewImg

    override fun getTitleText(): TextView = binding.tvCameraScaleFactor

    /**
     * The divider slot is filled by the focus point view, and the subtitle slot below by the
     * countdown text.
     */
    override fun getDividerView(): View = binding.focusPoint

    override fun getSubtitleText(): TextView = binding.tvCountDown

    override fun getGridLineView(): GridLineView = binding.gridLine

    override fun getConstraintLayout(): ConstraintLayout = binding.root
}
