package com.syderia.cam.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Real drawing, so that the sheet's pixels can be read. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class BitmapMergerTest {
    private fun picture(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Two columns on a white sheet as wide as the first picture: 14 px padding, 8 px gaps (mdpi),
     * each row as tall as its tallest picture, a shorter picture centred in its row.
     */
    @Test
    fun picturesAreLaidOutInRowsOfTheChosenColumns() {
        val pictures = arrayListOf(picture(300, 400, Color.RED), picture(300, 200, Color.BLUE), picture(300, 300, Color.GREEN))
        var merged: Bitmap? = null
        MainScope().launch { merged = BitmapMerger.mergeBitmapList(pictures, PuzzleModel(currentCount = 3, columCount = 2)) }
        shadowOf(Looper.getMainLooper()).idle()

        // A cell is (300 - 2 * 14 - 8) / 2 = 132 wide: rows of 176 (400 scaled) and 132 px.
        val sheet = merged!!
        assertEquals(300, sheet.width)
        assertEquals(14 + 176 + 8 + 132 + 14, sheet.height)
        assertEquals(Color.WHITE, sheet.getPixel(5, 5))
        assertEquals(Color.RED, sheet.getPixel(20, 20))
        assertEquals(Color.RED, sheet.getPixel(140, 185))
        // The blue picture (88 px high) sits 44 px down in the first row's second cell.
        assertEquals(Color.WHITE, sheet.getPixel(160, 20))
        assertEquals(Color.BLUE, sheet.getPixel(160, 60))
        assertEquals(Color.GREEN, sheet.getPixel(20, 200))
        assertEquals(Color.WHITE, sheet.getPixel(200, 200))
    }

    /** The sheet holds every picture given, whatever count the model was left at. */
    @Test
    fun heightFollowsThePicturesGiven() {
        val pictures = arrayListOf(picture(300, 300, Color.RED), picture(300, 300, Color.RED), picture(300, 300, Color.BLUE))
        var merged: Bitmap? = null
        MainScope().launch { merged = BitmapMerger.mergeBitmapList(pictures, PuzzleModel(currentCount = 1, columCount = 2)) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(14 + 132 + 8 + 132 + 14, merged!!.height)
        assertEquals(Color.BLUE, merged!!.getPixel(20, 14 + 132 + 8 + 120))
    }
}
