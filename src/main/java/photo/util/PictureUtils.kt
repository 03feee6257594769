/*
 * Reads an image's pixel size without decoding its pixels. Width and height are swapped when the
 * EXIF rotation is 90 or 270 degrees, so the result matches the picture as shown. Content URIs are
 * read through the context's ContentResolver, and any other path straight from the file. Errors
 * are logged, and the bounds decoded so far are returned. PictureUtils forwards to the same
 * extension.
 */
package photo.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Size
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import com.syderia.common.ext.ContextExt
import log.AppLogger

/**
 * 图片尺寸
 */
fun Context.getPictureSize(path: String): Size {
    val options = BitmapFactory.Options()
    // Only outWidth and outHeight are filled in, and no bitmap is allocated.
    options.inJustDecodeBounds = true

    try {
        val uri = path.toUri()
        when {
            // A plain file path parses with no scheme, so it lands here along with any non-content
            // scheme.
            ContentResolver.SCHEME_CONTENT != uri.scheme -> {
                // 直接通过路径获取
                BitmapFactory.decodeFile(path, options)

                val orientation = ExifInterface(path).rotationDegrees
                // 旋转90或者270度，代表图片要旋转一下，交换宽高
                if (orientation == 90 || orientation == 270) {
                    if (ContextExt.logEnabled) {
                        val message =
                            "getPictureSize orientation: $orientation, size: ${options.outWidth}*${options.outHeight}, path: $path"
                        AppLogger.tag("PictureUtils")
                        AppLogger.d("[${Thread.currentThread().name}] $message")
                    }
                    // For example, an image stored as 4000*3000 with rotation 90 returns
                    // 3000*4000.
                    return Size(options.outHeight, options.outWidth)
                }
            }

            else -> {
                val result = contentResolver.openInputStream(path.toUri())?.use {
                    // 解析宽高，但是不解析图片数据
                    contentResolver.openInputStream(path.toUri()).use { imageStream ->
                        BitmapFactory.decodeStream(imageStream, null, options)
                    }

                    val orientation = ExifInterface(it).rotationDegrees

                    // 旋转90或者270度，代表图片要旋转一下，交换宽高
                    when (orientation) {
                        90, 270 -> {
                            if (ContextExt.logEnabled) {
                                val message =
                                    "getPictureSize orientation: $orientation, size: ${options.outWidth}*${options.outHeight}, path: $path"
                                AppLogger.tag("PictureUtils")
                                AppLogger.d("[${Thread.currentThread().name}] $message")
                            }

                            Size(options.outHeight, options.outWidth)
                        }

                        else -> null
                    }
                }
                // Null when the stream can't be opened or the rotation isn't 90 or 270, and both
                // cases fall through to the unswapped size.
                if (result != null) {
                    return result
                }
            }
        }
    } catch (e: Exception) {
        if (ContextExt.logEnabled) {
            AppLogger.tag("PictureUtils")
            AppLogger.e("[${Thread.currentThread().name}] getPictureSize error.", e)
        }
    }

    if (ContextExt.logEnabled) {
        val message = "getPictureSize size: ${options.outWidth}*${options.outHeight}, path: $path"
        AppLogger.tag("PictureUtils")
        AppLogger.d("[${Thread.currentThread().name}] $message")
    }
    return Size(options.outWidth, options.outHeight)
}

/** The picture result screen's name for [getPictureSize]. */
object PictureUtils {
    fun getPictureSize(context: Context, path: String): Size = context.getPictureSize(path)
}
