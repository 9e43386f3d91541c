// Stand-in for the custom-qr-generator library: the options of a vector QR code and their builder.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.alexzhirkevich.customqrgenerator.QrErrorCorrectionLevel
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape

class QrVectorOptions internal constructor(
    val padding: Float,
    val errorCorrectionLevel: QrErrorCorrectionLevel,
    val logo: Logo,
    val colors: Colors,
    val shapes: Shapes,
) {
    class Logo(
        var drawable: Drawable? = null,
        var size: Float = 0.2f,
        var padding: QrVectorLogoPadding = QrVectorLogoPadding.Natural(0f),
        var shape: QrVectorLogoShape = QrVectorLogoShape.Default,
    )

    class Colors(var dark: QrVectorColor = QrVectorColor.Solid(Color.BLACK))

    class Shapes(
        var darkPixel: QrVectorPixelShape = QrVectorPixelShape.RoundCorners(0f),
        var ball: QrVectorBallShape = QrVectorBallShape.RoundCorners(0f),
        var frame: QrVectorFrameShape = QrVectorFrameShape.RoundCorners(0f),
    )

    /**
     * This builder holds only padding, error correction level, logo, colours and shapes. The
     * library's builder also sets a background, among other options.
     */
    class Builder {
        var padding: Float = 0f
        var errorCorrectionLevel: QrErrorCorrectionLevel = QrErrorCorrectionLevel.High
        private val logo = Logo()
        private val colors = Colors()
        private val shapes = Shapes()

        fun logo(block: Logo.() -> Unit) = logo.block()
        fun colors(block: Colors.() -> Unit) = colors.block()
        fun shapes(block: Shapes.() -> Unit) = shapes.block()

        internal fun build() = QrVectorOptions(padding, errorCorrectionLevel, logo, colors, shapes)
    }
}

fun createQrVectorOptions(block: QrVectorOptions.Builder.() -> Unit): QrVectorOptions =
    QrVectorOptions.Builder().apply(block).build()
