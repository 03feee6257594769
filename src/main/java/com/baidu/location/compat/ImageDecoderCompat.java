/*
 * Makes the given ImageDecoder decode into software-allocated bitmaps instead of choosing its own
 * allocator.
 */
package com.baidu.location.compat;

import android.graphics.ImageDecoder;

public final class ImageDecoderCompat {
    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
