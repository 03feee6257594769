/*
 * Holds one Glide-based image loader, built from the application context on first access.
 */
package image.loader

import appcontext.AppContextHolder
import com.syderia.common.imageloader.glide.GlideImageLoader

object ImageLoaders {
    val loader: GlideImageLoader = GlideImageLoader(context = AppContextHolder.context)
}
