/*
 * Draws one line of centred text over an optional filled background and an optional stroked
 * border, both outlined by the mask's circle or rounded rectangle, or by the plain bounds when
 * there is no mask. The secondary constructor resolves resource ids and the mask and border
 * through a Context, then hands concrete values to the primary constructor. All paints are built
 * once at construction. draw paints the background, then the border, then the text, so each layer
 * sits above the one before. Alpha and colour filter changes go to every paint that exists.
 */
package com.torrotra.modules.ui.core.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.torrotra.modules.imaging.Border
import com.torrotra.modules.imaging.Mask

internal data class TextDrawable(
    private val maskContextualized: Mask.Contextualized?,
    private val borderContextualized: Border.Contextualized?,
    private val text: String,
    @Dimension private val textSize: Float,
    @ColorInt private val textColor: Int,
    @ColorInt private val backgroundColor: Int? = null
) : Drawable() {

    /**
     * Resource ids are turned into a pixel size and colour ints here. A null background colour id
     * stays null, so no background is drawn.
     */
    constructor(
        context: Context,
        mask: Mask?,
        border: Border?,
        text: String,
        @DimenRes textSize: Int,
        @ColorRes textColor: Int,
        @ColorRes backgroundColor: Int? = null
    ) : this(
        maskContextualized = mask?.contextualize(context),
        borderContextualized = border?.contextualize(context),
        text = text,
        textSize = context.resources.getDimension(textSize),
        textColor = context.getColor(textColor),
        backgroundColor = backgroundColor?.let { context.getColor(it) }
    )

    /**
     * With centre alignment, the x passed to drawText marks the middle of the text rather than its
     * left edge.
     */
    private val textPaint = Paint().apply {
        color = textColor
        textSize = this@TextDrawable.textSize
        isAntiAlias = true
        style = Paint.Style.FILL
        typeface = Typeface.SANS_SERIF
        textAlign = Paint.Align.CENTER
    }

    // Ascent is negative, so half of this sum shifts the baseline to centre the text vertically
    private val measuredHeight = textPaint.descent() + textPaint.ascent()

    /**
     * Null when no background colour is given, which makes drawBackground a no-op.
     */
    private val backgroundPaint = backgroundColor?.let {
        Paint().apply {
            color = it
            isAntiAlias = true
        }
    }

    /**
     * The stroke width comes from the border thickness. Half of that width is the inset the draw
     * methods apply to the shape edges.
     */
    private val borderPaint = borderContextualized?.let { border ->
        Paint().apply {
            this.color = border.color
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = border.thickness
        }
    }

    override fun draw(canvas: Canvas) {
        drawBackground(canvas)
        drawBorder(canvas)
        drawText(canvas)
    }

    private fun drawBackground(canvas: Canvas) {
        backgroundPaint?.let {
            // The background is inset by half the border width so its edge runs under the middle
            // of the border stroke. With no border the inset is 0.
            val halfBorderThickness = (borderPaint?.strokeWidth ?: 0F) / 2F
            when (maskContextualized) {
                is Mask.Contextualized.Circle -> canvas.drawOval(
                    bounds.left + halfBorderThickness,
                    bounds.top + halfBorderThickness,
                    bounds.right - halfBorderThickness,
                    bounds.bottom - halfBorderThickness,
                    it
                )
                is Mask.Contextualized.CornerRadius -> canvas.drawRoundRect(
                    bounds.left + halfBorderThickness,
                    bounds.top + halfBorderThickness,
                    bounds.right - halfBorderThickness,
                    bounds.bottom - halfBorderThickness,
                    maskContextualized.cornerRadius,
                    maskContextualized.cornerRadius,
                    it
                )
                // Without a mask, drawPaint fills the whole canvas clip, not only this drawable's
                // bounds.
                null -> canvas.drawPaint(it)
            }
        }
    }

    private fun drawBorder(canvas: Canvas) {
        borderPaint?.let {
            val halfBorderThickness = it.strokeWidth / 2F
            when (maskContextualized) {
                is Mask.Contextualized.Circle -> canvas.drawOval(
                    bounds.left + halfBorderThickness,
                    bounds.top + halfBorderThickness,
                    bounds.right - halfBorderThickness,
                    bounds.bottom - halfBorderThickness,
                    it
                )
                is Mask.Contextualized.CornerRadius -> canvas.drawRoundRect(
                    bounds.left + halfBorderThickness,
                    bounds.top + halfBorderThickness,
                    bounds.right - halfBorderThickness,
                    bounds.bottom - halfBorderThickness,
                    maskContextualized.cornerRadius,
                    maskContextualized.cornerRadius,
                    it
                )
                // A stroke is centred on its path, so insetting by half its width keeps the whole
                // border inside the bounds. For example, thickness 4 on bounds 0..100 draws the
                // rectangle from 2 to 98.
                null -> canvas.drawRect(
                    bounds.left + halfBorderThickness,
                    bounds.top + halfBorderThickness,
                    bounds.right - halfBorderThickness,
                    bounds.bottom - halfBorderThickness,
                    it
                )
            }
        }
    }

    private fun drawText(canvas: Canvas) {
        // The baseline is moved to centreY minus half of descent plus ascent. For ascent -30 and
        // descent 8 the sum is -22, so the baseline sits 11 pixels below the centre.
        canvas.drawText(
            text,
            bounds.exactCenterX(),
            bounds.exactCenterY() - measuredHeight / 2,
            textPaint
        )
    }

    override fun setAlpha(alpha: Int) {
        textPaint.setAlpha(alpha)
        backgroundPaint?.setAlpha(alpha)
        borderPaint?.setAlpha(alpha)
    }

    override fun setColorFilter(cf: ColorFilter?) {
        textPaint.setColorFilter(cf)
        backgroundPaint?.setColorFilter(cf)
        borderPaint?.setColorFilter(cf)
    }

    /**
     * Reported as translucent because the text and masked shapes leave parts of the bounds
     * uncovered.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
