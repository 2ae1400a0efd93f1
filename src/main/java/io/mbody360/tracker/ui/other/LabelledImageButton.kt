package io.mbody360.tracker.ui.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button whose art is a plain placeholder: it shows its word (android:text) over the
 * art, dark on a light outline so it reads on any colour, made small enough to fit its width.
 */
class LabelledImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    private val label: CharSequence?
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    init {
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        label = values.getText(0)
        values.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = label?.toString() ?: return
        val density = resources.displayMetrics.density
        paint.textSize = 12 * resources.displayMetrics.scaledDensity
        val room = (width - 4 * density).coerceAtLeast(1f)
        if (paint.measureText(text) > room) paint.textSize *= room / paint.measureText(text)
        val y = height / 2f - (paint.ascent() + paint.descent()) / 2
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3 * density
        paint.color = Color.WHITE
        canvas.drawText(text, width / 2f, y, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        canvas.drawText(text, width / 2f, y, paint)
    }
}
