package com.syderia.common.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.OutputStream

/** Writes pictures and videos into the phone's album (MediaStore). */
object AlbumSaver {

    /**
     * Saves [bitmap] as a JPEG in the album, with [latitude]/[longitude] in its EXIF unless they
     * are NaN. Returns the new item, or null when there is no bitmap or the write fails.
     */
    @JvmStatic
    suspend fun saveBitmap(latitude: Double, longitude: Double, context: Context, bitmap: Bitmap?): Uri? {
        bitmap ?: return null
        return withContext(Dispatchers.IO) {
            val uri = insert(context, "IMG_${System.currentTimeMillis()}.jpg", "image/jpeg") {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            if (uri != null && !latitude.isNaN() && !longitude.isNaN()) {
                runCatching {
                    context.contentResolver.openFileDescriptor(uri, "rw")?.use { pfd ->
                        ExifInterface(pfd.fileDescriptor).apply {
                            setLatLong(latitude, longitude)
                            saveAttributes()
                        }
                    }
                }
            }
            uri
        }
    }

    /**
     * Adds a [mimeType] item named [name] to the album (Pictures, or Movies for a video) and fills
     * it through [write]; on Android 9 and older the file goes to the public folder and is scanned.
     */
    internal fun insert(context: Context, name: String, mimeType: String, write: (OutputStream) -> Unit): Uri? {
        val video = mimeType.startsWith("video")
        val folder = if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
        val collection = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            val uri = resolver.insert(collection, values) ?: return null
            return try {
                resolver.openOutputStream(uri)!!.use(write)
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
                uri
            } catch (e: Exception) {
                resolver.delete(uri, null, null)
                null
            }
        }
        @Suppress("DEPRECATION")
        val file = File(Environment.getExternalStoragePublicDirectory(folder).apply { mkdirs() }, name)
        return try {
            file.outputStream().use(write)
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mimeType), null)
            Uri.fromFile(file)
        } catch (e: Exception) {
            null
        }
    }
}
