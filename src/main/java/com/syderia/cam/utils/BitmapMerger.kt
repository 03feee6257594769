/*
 * Builds composite bitmaps on a canvas. overlayOnBackground stretches a foreground over a
 * background of the background's size. mergeBitmapList lays a list out as a white-backed grid
 * whose width is the first bitmap's width. The grid is built in two passes. First it chunks the
 * list into rows and records each row's tallest scaled height. Then it places every bitmap from
 * those heights, centring shorter ones vertically within their row.
 */
package com.syderia.cam.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import com.syderia.common.ext.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapMerger {

    /**
     * Sums the first count row heights, which gives the vertical offset of row count before gaps
     * and padding are added; count must not exceed the list size or indexing throws.
     */
    private fun ArrayList<Float>.sumHeightsUpTo(count: Int): Float {
        var sum = 0f
        for (index in 0 until count) {
            sum += this[index]
        }
        return sum
    }

    /**
     * Returns a new bitmap and leaves both inputs untouched; transparent parts of the foreground
     * let the background show through.
     */
    fun overlayOnBackground(background: Bitmap, foreground: Bitmap): Bitmap {
        val foregroundSource = Rect(0, 0, foreground.width, foreground.height)
        val viewRect = Rect(0, 0, background.width, background.height)
        val targetFg = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(targetFg).apply {
            drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        }
        // The whole foreground is stretched to the background's size, ignoring aspect ratio, so
        // the two line up pixel for pixel.
        mCanvas.drawBitmap(foreground, foregroundSource, viewRect, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))

        val target = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target).apply {
            drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        }
        canvas.drawBitmap(background, 0f, 0f, null)
        canvas.drawBitmap(targetFg, 0f, 0f, null)

        return target
    }

    /**
     * Returns null for an empty list; drawing runs on the main dispatcher.
     */
    suspend fun mergeBitmapList(bitmapList: ArrayList<Bitmap>, puzzleModel: PuzzleModel): Bitmap? {
        return withContext(Dispatchers.Main) {
            if (bitmapList.isEmpty()) {
                return@withContext null
            }

            val itemGap = 8f.dpToPx()
            val padding = 14f.dpToPx()

            val itemWidth: Float
            val itemHeight: Float

            // A list shorter than the column count gets fewer columns, so its items still fill the
            // width.
            val columns = puzzleModel.columCount.coerceAtMost(bitmapList.size)

            val canvasWidth = bitmapList.first().width

            // Width left after both paddings and the gaps between columns, split evenly; e.g.
            // width 1080, padding 42, gap 24, three columns gives (1080 - 84 - 48) / 3 = 316.
            itemWidth = (canvasWidth - padding * 2 - (columns - 1) * itemGap) / columns.toFloat()

            val imageListMap = arrayListOf<List<Bitmap>>()
            // Chunks the list into rows of at most columns items; five bitmaps in three columns
            // give rows of three and two.
            for (start in bitmapList.indices step columns) {
                imageListMap.add(bitmapList.slice(start until minOf(start + columns, bitmapList.size)))
            }
            val chunkHeightList = arrayListOf<Float>()

            imageListMap.forEach { item ->
                val maxHeight = item.maxOf { (itemWidth * it.height) / it.width }
                chunkHeightList.add(maxHeight)
            }

            itemHeight = chunkHeightList.sum()
            // One gap between each two of the rows drawn below.
            val rows = imageListMap.size
            // Two rows of heights 400 and 300 with gap 24 and padding 42 give 24 + 700 + 84 = 808.
            val finalHeight = (rows - 1) * itemGap + itemHeight.toInt() + padding * 2

            val target = Bitmap.createBitmap(canvasWidth, finalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(target).apply {
                drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            }

            canvas.drawColor(Color.WHITE)

            canvas.drawBitmap(target, 0f, 0f, null)

            var x: Float = padding.toFloat()
            var y: Float = padding.toFloat()

            var currentRowIndex = 0
            var currentImageItemIndex = 0

            bitmapList.forEach { item ->
                var width = (itemWidth)
                var height = (width / item.width * (item.height))

                val bitmap = Bitmap.createScaledBitmap(
                    item, width.toInt(), height.toInt(), true
                )

                // Only the very first bitmap sees index 0 here, because the row-wrap branch resets
                // the index and then it is incremented to 1.
                if (currentImageItemIndex == 0) {
                    // 起始点
                    x = padding.toFloat()
                    y = padding + chunkHeightList.sumHeightsUpTo(currentRowIndex)
                } else if (currentImageItemIndex == columns) {
                    // 下一行第一个
                    currentImageItemIndex = 0
                    currentRowIndex++

                    x = padding.toFloat()
                    // Row n starts below padding, the n earlier row heights and n gaps.
                    y = chunkHeightList.sumHeightsUpTo(currentRowIndex) + currentRowIndex * itemGap + padding

                } else if (currentRowIndex == 0) {
                    // 第一行
                    y = padding.toFloat()
                    x = currentImageItemIndex * itemWidth + currentImageItemIndex * itemGap + padding
                } else {
                    x = currentImageItemIndex * itemWidth + currentImageItemIndex * itemGap + padding
                    y = currentRowIndex * itemGap + (chunkHeightList.sumHeightsUpTo(currentRowIndex) + padding)
                }

                // Items shorter than their row are pushed down by half the difference so they sit
                // centred in it.
                val offsetHeight = (chunkHeightList[currentRowIndex] - bitmap.height) / 2f

                if (offsetHeight > 0) {
                    y += offsetHeight
                }

                canvas.drawBitmap(bitmap, x, y, null)
                // Recycles the scaled copy once it has been drawn, since it is not used again.
                bitmap.recycle()

                currentImageItemIndex++
            }

            target
        }
    }
}

/** [BitmapMerger.overlayOnBackground] with this bitmap as the background. */
fun Bitmap.overlayOnBackground(foreground: Bitmap): Bitmap = BitmapMerger.overlayOnBackground(this, foreground)
