package com.syderia.common.ext

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File

/** A copy scaled to [width] x [height]. */
fun Bitmap.scale(width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(this, width, height, true)

/** A copy turned clockwise by [degrees]; the bitmap itself when the turn is a whole circle. */
fun Bitmap.rotateBitmap(degrees: Float): Bitmap {
    if (degrees % 360f == 0f) return this
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/** A copy turned by [degrees] and mirrored left to right, as a front camera's picture needs. */
fun Bitmap.rotateBitmapMirrored(degrees: Int): Bitmap {
    val matrix = Matrix().apply {
        postRotate(degrees.toFloat())
        postScale(-1f, 1f)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/** Writes the bitmap to [file]: PNG for a .png name, JPEG otherwise. */
fun Bitmap.saveBitmap(file: File) {
    file.parentFile?.mkdirs()
    val format = if (file.extension.equals("png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    file.outputStream().use { compress(format, 100, it) }
}
