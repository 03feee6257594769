/*
 * Carries image loading settings, created through ImageOptionsBuilder. Builder forwards only its
 * size, so the loading resource keeps -1.
 */
package image.loader

import androidx.annotation.DrawableRes
import androidx.annotation.Px

class ImageOptions(
    @DrawableRes val loadingResId: Int,
    @Px val sizePx: Int,
    val style: Int,
    @DrawableRes val errorResId: Int
) {

    /** The builder under the template view's names: [size] is sizePx. */
    class Builder {
        @Px
        var size: Int = -1

        /**
         * A size left unset stays -1 in the built options.
         */
        fun build() = ImageOptionsBuilder().also { it.sizePx = size }.build()
    }

    class ImageOptionsBuilder {
        @DrawableRes
        var loadingResId: Int = -1

        @Px
        var sizePx: Int = -1

        /**
         * Read-only, so every built ImageOptions has a style and an errorResId of -1.
         */
        val style: Int = -1

        @DrawableRes
        val errorResId: Int = -1

        fun build() = ImageOptions(
            loadingResId = loadingResId,
            sizePx = sizePx,
            style = style,
            errorResId = errorResId
        )
    }
}
