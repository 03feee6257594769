/*
 * Adapts the photo screen's ContentBinding to the camera code's CameraScreenViews, exposing each
 * bound view under the property name that interface declares, so the camera code reaches these
 * views through the interface alone.
 */
package com.syderia.cam.ui.main

import app.camera.view.CameraScreenViews
import com.syderia.cam.ui.main.fragment.ContentBinding

/** The photo screen's views as the camera code reaches them. */
class PhotoBindingHelper(binding: ContentBinding) : CameraScreenViews {
    /**
     * Each view is read once, at construction; a new binding needs a new helper.
     */
    override val contentGroup = binding.operationGroup
    override val previewView = binding.cameraPreview
    override val gridLineView = binding.gridLine
    override val scaleFactorText = binding.tvCameraScaleFactor
    override val countDownText = binding.tvCountDown
    override val focusPointView = binding.focusPoint
    override val previewImage = binding.ivPreviewImg
    override val scaleFactorContainer = binding.flScaleFactor
    override val watermarkTemplateView = binding.wmTemplate
    override val topView = binding.cameraTop
    override val bottomView = binding.cameraBottom
    override val constraintLayout = binding.contentView
}
