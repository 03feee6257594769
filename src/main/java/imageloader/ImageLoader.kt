package imageloader

import android.widget.ImageView
import image.loader.ImageLoaders
import image.loader.ImageOptions

/** The app's image loader under the name the template view loads the logo with. */
object ImageLoader {
    fun load(view: ImageView, url: String, options: ImageOptions) = ImageLoaders.loader.load(view, url, options)
}
