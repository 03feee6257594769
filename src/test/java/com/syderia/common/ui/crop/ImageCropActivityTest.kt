/*
 * Opens ImageCropActivity through its router path with a red PNG written to the cache, then waits
 * for the picture to load. One test checks the result returned to the caller after a square crop;
 * the other checks how the crop view is sized for a tall photo on a narrow screen. idleUntil
 * alternates main-looper time with real sleeps, so work outside the main looper also gets time to
 * finish before a condition is read.
 */
package com.syderia.common.ui.crop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import com.didi.drouter.router.Request
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ImageCropActivityTest {
    /**
     * Runs at most 200 rounds, each of 20 ms looper time and a 10 ms real sleep. It returns
     * silently if done never holds, leaving the assertion after it to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun openCrop(caller: Activity, width: Int, height: Int): ImageCropActivity {
        val input = File(caller.cacheDir, "picture.png")
        input.outputStream().use {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The router's intent, taken from the caller's shadow, becomes the crop activity's launch
        // intent, as it would in the app.
        Request.build("/activity/crop/image").putExtra("param_image_path", input.path).start(caller)
        return Robolectric.buildActivity(ImageCropActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()
    }

    @Test
    fun croppedToTheChosenRatioAndReturnedToTheCaller() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val input = File(caller.cacheDir, "picture.png")
        val crop = openCrop(caller, 200, 100)
        idleUntil { crop.imageWidth > 0 }
        assertEquals(200, crop.imageWidth)

        // Chooses the square ratio and then completes; the saved file must differ from the input
        // and decode to equal width and height.
        crop.binding.bottomLayout.rbSquare.performClick()
        crop.binding.tvComplete.performClick()
        idleUntil { crop.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val output = shadowOf(crop).resultIntent.getStringExtra("param_image_path")!!
        assertNotEquals(input.path, output)
        assertTrue(File(output).exists())
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(output, size)
        assertTrue(size.outWidth > 0)
        assertEquals(size.outWidth, size.outHeight)
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun aPortraitPhotoTooWideForTheScreenAtFullHeightFitsTheScreenWidth() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val crop = openCrop(caller, 300, 400)
        idleUntil { crop.imageWidth > 0 }
        val screen = caller.resources.displayMetrics.widthPixels
        val size = crop.binding.cropView.layoutParams
        assertTrue("${size.width} x ${size.height} on $screen", size.width <= screen)
        // A 300 by 400 picture is 3:4, so the height must be the width times 4/3, within 2 px.
        assertEquals(size.width * 4 / 3f, size.height.toFloat(), 2f)
    }
}
