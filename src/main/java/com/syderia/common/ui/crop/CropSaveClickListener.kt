/*
 * On a debounced click, shows a loading dialog and then has the crop view save the cropped image
 * as JPEG at quality 100.
 */
package com.syderia.common.ui.crop

import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import com.syderia.common.ext.getLastClickTime
import com.syderia.common.ext.setLastClickTime

/**
 * Starts the crop and save.
 */
class CropSaveClickListener(val view: View, val activity: ImageCropActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(now)
            // CropResultCallback dismisses this dialog on both success and failure, so each show
            // here is paired with one dismiss.
            activity.loadingFragment.value.show(activity.supportFragmentManager, "")
            activity.mCropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.JPEG,
                100, CropResultCallback(activity)
            )
        }
    }
}
