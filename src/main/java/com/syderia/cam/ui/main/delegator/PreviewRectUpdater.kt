/*
 * Copies the preview's global visible rect into the delegator's shared previewRect. When rotation
 * is enabled and the editor is hidden, it then resets the watermark's rotation angle and posts a
 * rotation task.
 */
package com.syderia.cam.ui.main.delegator

import androidx.camera.core.processing.ApplyRotationTask
import androidx.camera.view.PreviewView

class PreviewRectUpdater(
    private val previewView: PreviewView,
    private val delegator: CameraDelegator
) : Runnable {
    override fun run() {
        previewView.getGlobalVisibleRect(delegator.previewRect)
        val templateView = delegator.views.watermarkTemplateView
        if (!templateView.rotationEnabled || templateView.wmEditShow) {
            return
        }
        templateView.lastRotateAngle = 0
        templateView.binding.root.post(ApplyRotationTask(2, templateView))
    }
}
