package imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads a drawable id or a URL into the view, with rounded corners (px). */
fun ImageView.loadImage(imgSrc: Any, cornerRadius: Int) {
    val request = Glide.with(this).load(imgSrc)
    if (cornerRadius > 0) {
        request.transform(RoundedCorners(cornerRadius)).into(this)
    } else {
        request.into(this)
    }
}

/** Loads a URL into the view through the app's image loader, with the options that [block] sets. */
fun ImageView.loadUrl(url: String, block: image.loader.ImageOptions.ImageOptionsBuilder.() -> Unit) =
    ImageLoader.load(this, url, image.loader.ImageOptions.ImageOptionsBuilder().apply(block).build())
