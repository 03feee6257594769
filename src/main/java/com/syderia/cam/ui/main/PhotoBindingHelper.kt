package com.syderia.cam.ui.main

import app.camera.view.CameraScreenViews
import com.syderia.cam.ui.main.fragment.ContentBinding

/** The photo screen's views as the camera code reaches them; the divider is the focus point, the subtitle the countdown. */
class PhotoBindingHelper(binding: ContentBinding) : CameraScreenViews {
    override val contentGroup = binding.operationGroup
    override val previewView = binding.cameraPreview
    override val gridLineView = binding.gridLine
    override val titleText = binding.tvCameraScaleFactor
    override val subtitleText = binding.tvCountDown
    override val dividerView = binding.focusPoint
    override val logoImage = binding.ivPreviewImg
    override val frameContainer = binding.flScaleFactor
    override val watermarkTemplateView = binding.wmTemplate
    override val topView = binding.cameraTop
    override val bottomView = binding.cameraBottom
    override val constraintLayout = binding.contentView
}
