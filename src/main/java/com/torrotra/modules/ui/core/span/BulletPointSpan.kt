package com.torrotra.modules.ui.core.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import androidx.annotation.Px

/**
 * Reserves a leading margin and draws a filled circle in it, centred vertically on the line.
 */
open class BulletPointSpan(
    @Px private val leadingMargin: Int,
    @Px private val trailingMargin: Int,
    @Px private val bulletRadius: Int
) : LeadingMarginSpan {

    /**
     * [canvas] – the canvas to draw on
     * [paint] – the Paint object used to draw
     * [currentMarginLocation] – the X-coordinate of the current margin
     * [paragraphDirection] – the paragraph direction (1 or -1)
     * [lineTop] – the Y-coordinate of the top of this line
     * [lineBaseline] – the Y-coordinate of the baseline of this line
     * [lineBottom] – the Y-coordinate of the very bottom of this line (including the descent space of letters like g or p)
     * [text] – the whole text being styled
     * [lineStart] – character index of this line's start
     * [lineEnd] – character index of this line's end
     * [isFirstLine] – whether or not this is the first line of the styled paragraph
     * [layout] – text layout
     */
    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        currentMarginLocation: Int,
        paragraphDirection: Int,
        lineTop: Int,
        lineBaseline: Int,
        lineBottom: Int,
        text: CharSequence,
        lineStart: Int,
        lineEnd: Int,
        isFirstLine: Boolean,
        layout: Layout
    ) {
        // A bullet is drawn on every line the span covers, because isFirstLine is not checked.
        paint.temporarilyStyleAndColor {
            canvas.drawCircle(
                getCircleXLocation(currentMarginLocation, paragraphDirection),
                getCircleYLocation(lineTop, lineBottom),
                bulletRadius.toFloat(),
                paint
            )
        }
    }

    /**
     * Switches to FILL only while the bullet is drawn, then restores the caller's style, because
     * the same Paint is used to draw the text.
     */
    private inline fun Paint.temporarilyStyleAndColor(block: () -> Unit) {
        val style = style
        this.style = Paint.Style.FILL
        block()
        this.style = style
    }

    /**
     * For example, trailingMargin 8, margin at x = 0, LTR direction 1 and radius 4 give a centre
     * at x = 12, so the circle spans 8 to 16.
     */
    private fun getCircleXLocation(currentMarginLocation: Int, paragraphDirection: Int): Float {
        return (currentMarginLocation + paragraphDirection * (trailingMargin + bulletRadius)).toFloat()
    }

    /**
     * Float division keeps the half pixel. For example, lineTop 10 and lineBottom 51 give 30.5.
     */
    private fun getCircleYLocation(lineTop: Int, lineBottom: Int): Float {
        return ((lineTop + lineBottom) / 2.0f)
    }

    /**
     * This method will be called to measure your LeadingMarginSpan inside a text note.
     * It returns the number of pixels to be used between the origin of the LeadingMarginSpan and the start of the text
     */
    override fun getLeadingMargin(first: Boolean): Int {
        // Every line gets the same width whether or not it is the first. For example, radius 4 and
        // leadingMargin 10 give 18 px.
        return bulletRadius * 2 + leadingMargin // Bullet diameter plus leading margin
    }
}
