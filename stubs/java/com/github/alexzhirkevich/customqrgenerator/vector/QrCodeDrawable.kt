// Stand-in for the custom-qr-generator library: draws a QR code, encoded with ZXing, with rounded modules and a centre logo.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape
import com.google.zxing.qrcode.encoder.Encoder

class QrCodeDrawable(data: QrData, private val options: QrVectorOptions) : Drawable() {

    private val matrix = Encoder.encode(data.encode(), options.errorCorrectionLevel.level).matrix
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Only a solid dark colour is read. The library's QrVectorColor also offers gradients,
        // which this stub cannot paint.
        color = (options.colors.dark as QrVectorColor.Solid).color
    }

    override fun draw(canvas: Canvas) {
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        val left = bounds.left + options.padding * size
        val top = bounds.top + options.padding * size
        val cell = size * (1 - 2 * options.padding) / matrix.width
        val codeSize = cell * matrix.width

        // The logo sits in the centre; modules under it and its padding are left out.
        val logoSide = codeSize * options.logo.size
        val logoPadding = codeSize * (options.logo.padding as QrVectorLogoPadding.Natural).value
        val logoRect = RectF(
            left + (codeSize - logoSide) / 2, top + (codeSize - logoSide) / 2,
            left + (codeSize + logoSide) / 2, top + (codeSize + logoSide) / 2
        )
        val clearRect = RectF(logoRect).apply { inset(-logoPadding, -logoPadding) }
        val hasLogo = options.logo.drawable != null

        val pixelRadius = (options.shapes.darkPixel as QrVectorPixelShape.RoundCorners).radius * cell / 2
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                if (matrix.get(x, y).toInt() != 1 || isInFinder(x, y)) continue
                val module = RectF(left + x * cell, top + y * cell, left + (x + 1) * cell, top + (y + 1) * cell)
                if (hasLogo && RectF.intersects(module, clearRect)) continue
                canvas.drawRoundRect(module, pixelRadius, pixelRadius, paint)
            }
        }

        val frameRadius = (options.shapes.frame as QrVectorFrameShape.RoundCorners).radius
        val ballRadius = (options.shapes.ball as QrVectorBallShape.RoundCorners).radius
        for ((x, y) in finderOrigins()) {
            val outer = RectF(left + x * cell, top + y * cell, left + (x + 7) * cell, top + (y + 7) * cell)
            val inner = RectF(outer).apply { inset(cell, cell) }
            val frame = Path().apply {
                fillType = Path.FillType.EVEN_ODD
                addRoundRect(outer, frameRadius * 3.5f * cell, frameRadius * 3.5f * cell, Path.Direction.CW)
                addRoundRect(inner, frameRadius * 2.5f * cell, frameRadius * 2.5f * cell, Path.Direction.CW)
            }
            canvas.drawPath(frame, paint)
            val ball = RectF(outer).apply { inset(2 * cell, 2 * cell) }
            canvas.drawRoundRect(ball, ballRadius * 1.5f * cell, ballRadius * 1.5f * cell, paint)
        }

        // The logo is drawn unclipped in its square bounds, and options.logo.shape is never read.
        // The library shapes the logo with that setting.
        options.logo.drawable?.let { logo ->
            logo.setBounds(logoRect.left.toInt(), logoRect.top.toInt(), logoRect.right.toInt(), logoRect.bottom.toInt())
            logo.draw(canvas)
        }
    }

    private fun finderOrigins() = listOf(0 to 0, matrix.width - 7 to 0, 0 to matrix.height - 7)

    private fun isInFinder(x: Int, y: Int) =
        finderOrigins().any { (fx, fy) -> x in fx until fx + 7 && y in fy until fy + 7 }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
