package com.syderia.common.imageloader.glide

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import image.loader.ImageOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's image loader on Glide; an option left at -1 is not applied. */
class GlideImageLoader(private val context: Context) {

    /** Shows [model] (a path, URL or drawable id) in [view]. */
    fun load(view: ImageView, model: Any, options: ImageOptions) {
        Glide.with(view).load(model).with(options).into(view)
    }

    /** Decodes the image at [path] off the main thread; null when it cannot be read. */
    suspend fun load(path: String, options: ImageOptions): Bitmap? = withContext(Dispatchers.IO) {
        runCatching { Glide.with(context).asBitmap().load(path).with(options).submit().get() }.getOrNull()
    }

    private fun <T> RequestBuilder<T>.with(options: ImageOptions): RequestBuilder<T> {
        var request = this
        if (options.loadingResId != -1) request = request.placeholder(options.loadingResId)
        if (options.errorResId != -1) request = request.error(options.errorResId)
        if (options.sizePx > 0) request = request.override(options.sizePx)
        return request
    }
}
