/*
 * Replaces a text range with a fixed label drawn over a rounded rectangle. getSize reports the
 * label's width plus padding on each side. draw fills that same width from line top to bottom,
 * then paints the label at the baseline. The span's own text is measured and drawn, not the range
 * it covers. The shared Paint's color is overwritten in each step, so the background must be
 * painted before the text.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineHeightSpan
import android.text.style.ReplacementSpan

import androidx.annotation.ColorInt
import androidx.annotation.Dimension

open class RoundedBackgroundColorSpan(
        private val text: String,
        @ColorInt private val backgroundColor: Int,
        @ColorInt private val textColor: Int,
        @Dimension private val padding: Int = 16,
        private val radius: Float = 0f
) : ReplacementSpan(), LineHeightSpan {


    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.run {
            // Example: padding 16 and a label 40.6px wide give 72.6, truncated to 72; fm is left
            // untouched, so line metrics do not change.
            padding + measureText(this@RoundedBackgroundColorSpan.text, 0, this@RoundedBackgroundColorSpan.text.length) + padding
        }.toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        drawRoundedBackground(canvas, x, top, bottom, paint)
        drawText(canvas, x, y, paint)
    }

    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt?) {
        // Line height is left unchanged.
    }

    private fun drawRoundedBackground(canvas: Canvas, x: Float, top: Int, bottom: Int, paint: Paint) {
        // Mutates the caller's Paint; after draw it keeps textColor.
        paint.color = backgroundColor

        paint.run {
            val textWidth = measureText(text, 0, text.length)

            val totalWidth = textWidth + padding * 2f
            // The width matches getSize, so the rectangle fills exactly the space reserved for the
            // span.
            val roundedRect = RectF(x, top.toFloat(), x + totalWidth, bottom.toFloat())

            canvas.drawRoundRect(roundedRect, radius, radius, this)
        }
    }

    private fun drawText(canvas: Canvas, x: Float, y: Int, paint: Paint) {
        paint.color = textColor
        // Offsetting by one padding centers the label in the rectangle, which is two paddings
        // wider.
        canvas.drawText(text, 0, text.length, x + padding, y.toFloat(), paint)
    }
}
