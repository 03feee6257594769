package com.syderia.common.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.syderia.common.util.AlbumSaver
import java.io.File

private fun File.mimeType(): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: when (extension.lowercase()) {
        "mp4" -> "video/mp4"
        "png" -> "image/png"
        else -> "image/jpeg"
    }

/** Copies [file] (a picture or a video) into the album. Returns the new item, or null on failure. */
fun saveToAlbum(context: Context, file: File): Uri? =
    AlbumSaver.insert(context, file.name, file.mimeType()) { out -> file.inputStream().use { it.copyTo(out) } }

/** Opens the system share sheet for [file], read through the app's file provider. */
fun shareFile(context: Context, file: File) {
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val intent = Intent(Intent.ACTION_SEND)
        .setType(file.mimeType())
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val chooser = Intent.createChooser(intent, null)
    if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}
