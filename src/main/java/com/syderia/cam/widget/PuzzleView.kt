package com.syderia.cam.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.syderia.cam.ui.puzzle.model.PuzzleModel

/** The collage's layout in small: one cell a picture in [PuzzleModel.columCount] columns, the pictures taken filled. */
class PuzzleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var puzzleModel = PuzzleModel()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f }

    private val rows get() = (puzzleModel.totalCount + puzzleModel.columCount - 1) / puzzleModel.columCount

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width * rows / puzzleModel.columCount)
    }

    private val takenColor = Color.parseColor("#13E2DA")

    override fun onDraw(canvas: Canvas) {
        val cell = width.toFloat() / puzzleModel.columCount
        for (i in 0 until puzzleModel.totalCount) {
            val left = i % puzzleModel.columCount * cell
            val top = i / puzzleModel.columCount * cell
            paint.style = if (i < puzzleModel.currentCount) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (i < puzzleModel.currentCount) takenColor else Color.WHITE
            canvas.drawRect(left + 2, top + 2, left + cell - 2, top + cell - 2, paint)
        }
    }
}
