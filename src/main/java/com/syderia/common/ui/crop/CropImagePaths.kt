package com.syderia.common.ui.crop

import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.TransformImageView

// uCrop keeps the crop's input and output paths private and sets them only when it loads an image
// from a Uri itself; this page hands it a bitmap it has loaded, so the paths are set here.

fun CropImageView.setImageInputPath(path: String) = setPath("mImageInputPath", path)

fun CropImageView.setImageOutputPath(path: String) = setPath("mImageOutputPath", path)

private fun CropImageView.setPath(field: String, path: String) =
    TransformImageView::class.java.getDeclaredField(field).apply { isAccessible = true }.set(this, path)
