package com.syderia.cam.ui.main.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.activityViewModels
import com.syderia.cam.ui.main.viewmodel.FragmentViewModel
import com.syderia.common.ext.rotateBitmap
import com.syderia.common.ext.rotateBitmapMirrored
import com.syderia.common.ext.tempDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.File

/**
 * A photo taken on the photo screen: upright (mirrored from the front camera), kept as a JPEG in the
 * temp folder, and shown through the screen's CapturePhoto state; the result screen draws the
 * watermark over it.
 */
suspend fun saveCapturedPicture(fragment: PhotoFragment, imgByteArray: ByteArray, isBackCamera: Boolean) {
    val file = File(fragment.requireContext().tempDir, "photo_${System.currentTimeMillis()}.jpg")
    withContext(Dispatchers.Default) {
        val degrees = ExifInterface(ByteArrayInputStream(imgByteArray)).rotationDegrees
        val decoded = BitmapFactory.decodeByteArray(imgByteArray, 0, imgByteArray.size)
        val upright = if (isBackCamera) decoded.rotateBitmap(degrees.toFloat()) else decoded.rotateBitmapMirrored(degrees)
        file.outputStream().use { upright.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }
    val viewModel: FragmentViewModel by fragment.activityViewModels()
    viewModel.state.emit(CameraUiState.CapturePhoto(Uri.fromFile(file)))
}
