/*
 * Draws a repeating, tilted pattern of text labels across the drawable's bounds. Each draw rotates
 * the canvas, takes a tile width from the first label's measured width, and walks rows from a
 * tenth of the height down to 1.5 times the height. Each row places tiles every two widths, and
 * alternate rows shift by one width. In each tile every label is drawn in its own weight, size and
 * colour, one below the next. A single shared paint is reset for each label.
 */
package app.watermark.drawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import androidx.annotation.IntRange
import com.syderia.drawable.model.WatermarkTextModel

/**
 * labels must hold at least one entry, because draw reads labels[0] without a check.
 */
class TiledTextDrawable(
    private val labels: ArrayList<WatermarkTextModel>,
    private val horizontalSpacing: Int
) : Drawable() {

    /** The labels as any list (the text-list style builds a MutableList). */
    constructor(labels: List<WatermarkTextModel>, horizontalSpacing: Int) : this(ArrayList(labels), horizontalSpacing)

    /**
     * Degrees passed to Canvas.rotate, where a negative value turns counter-clockwise.
     */
    private val rotation = -30

    private val paint = TextPaint()

    override fun draw(canvas: Canvas) {

        // Fill all draw area with label.
        val wide = bounds.right
        val high = bounds.bottom

        paint.isAntiAlias = true

        val baseText = labels[0]
        // Converts sp to whole pixels, rounding half up; scaledDensity 2.75 and size 13 give 35.75
        // + 0.5 = 36.25, so 36 px.
        paint.textSize = (Resources.getSystem().displayMetrics.scaledDensity * baseText.textSize + 0.5f).toInt().toFloat()

        // Saving first lets restore undo the rotation for whatever draws on this canvas next.
        canvas.save()

        canvas.rotate(rotation.toFloat())

        val textWidth = paint.measureText(baseText.text)
        // An empty first label measures 0 px: the tiles would never step on, and each label's cap
        // (2 × textWidth − 40 px) would cut it to nothing, so there is nothing to draw.
        if (textWidth <= 0f) {
            canvas.restore()
            return
        }

        var xStartFactor = 0
        var startY: Int = high / 10

        while (startY <= high * 1.5f) {
            // Columns start a full width left of the origin; for example, with textWidth 200 even
            // rows begin at −wide and odd rows at −wide + 200.
            var xStart = (-wide) + (textWidth * (xStartFactor % 2))
            while (xStart < wide) {
                var offset = 0
                var yOffsetExt = 0

                labels.forEach {
                    if (it.isBold) {
                        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    } else {
                        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                    }

                    paint.textSize = (Resources.getSystem().displayMetrics.scaledDensity * it.textSize + 0.5f).toInt().toFloat()
                    paint.color = it.textColor

                    // Each label is cut with an ellipsis to twice the tile width minus 40 px, so
                    // textWidth 200 caps it at 360 px.
                    val text = TextUtils.ellipsize(
                        it.text,
                        paint,
                        textWidth * 2 - 40,
                        TextUtils.TruncateAt.END
                    ).toString()

                    canvas.drawText(
                        text, xStart + offset, (startY + yOffsetExt).toFloat(), paint
                    )

                    // Labels in one tile stack 50 px apart and step right by horizontalSpacing.
                    yOffsetExt += 50

                    offset += horizontalSpacing
                }

                // Final increment of the skip area.
                xStart += textWidth * 2
            }

            // The row step grows with label count: high 1500 and two labels give 100 + 80 = 180
            // px.
            startY += high / 15 + (labels.size * 40)

            xStartFactor += 1
        }

        canvas.restore()
    }

    override fun setAlpha(@IntRange(from = 0, to = 255) alpha: Int) {
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.UNKNOWN", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }
}
