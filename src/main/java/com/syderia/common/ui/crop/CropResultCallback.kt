/*
 * Receives the outcome of the crop-and-save started by the save button and finishes the exchange
 * with the crop activity. On success it hides the loading dialog, returns the saved file's path
 * under "param_image_path" with RESULT_OK and finishes the activity. On failure it hides the
 * dialog and shows a toast, leaving the activity open for another try. Both outcomes log only in
 * debug builds.
 */
package com.syderia.common.ui.crop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.syderia.common.ext.isDebug
import com.xaydwl.timephoto.wmcam.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import log.AppLogger

class CropResultCallback(val activity: ImageCropActivity) : BitmapCropCallback {
    override fun onBitmapCropped(
        resultPath: Uri, offsetX: Int, offsetY: Int, w: Int, h: Int
    ) {
        if (isDebug) {
            AppLogger.run {
                logger.info(
                    buildString {
                        append("[")
                        append(logger.getTag("ImageCropActivity"))
                        append("] ")
                        append("cropAndSaveImage success,result path = ")
                        append(resultPath)
                    }
                )
            }
        }
        activity.loadingFragment.value.dismiss()
        val data = Intent()
        // Uri.getPath gives only the path component, so the caller receives a file path string
        // rather than the Uri itself.
        data.putExtra("param_image_path", resultPath.path)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    override fun onCropFailure(t: Throwable) {
        if (isDebug) {
            AppLogger.run {
                logger.error(
                    buildString {
                        append("[")
                        append(logger.getTag("ImageCropActivity"))
                        append("] ")
                        append("save error")
                    }, t
                )
            }
        }
        activity.loadingFragment.value.dismiss()
        Toast.makeText(activity, activity.getString(R.string.crop_fail), Toast.LENGTH_SHORT).show()
    }
}
