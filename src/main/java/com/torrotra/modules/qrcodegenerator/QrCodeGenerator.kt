/*
 * Builds a styled vector QR code drawable that encodes a URL. generateQrCode wraps the URL as URL
 * QR data and pairs it with options from generateOptions. Those options set the outer padding,
 * high error correction, the logo with its size and padding, a solid dark colour, and rounded
 * shapes for dark pixels, balls and frames. The caller supplies the logo and the dark colour;
 * everything else comes from the constants.
 */
package com.torrotra.modules.qrcodegenerator

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.QrErrorCorrectionLevel
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.createQrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape

/**
 * QrCodeGenerator is an object that handles generation of QR Code for given url
 *
 */
object QrCodeGenerator {

    /**
     * These values are passed straight into the library options below as size, padding and
     * corner-radius settings.
     */
    private const val GLOBAL_PADDING = 0.325f
    private const val LOGO_PADDING = 0.05f
    private const val LOGO_SIZE = 0.35f
    private const val BALL_CORNER_RADIUS = 0.25f
    private const val FRAME_CORNER_RADIUS = 0.25f
    private const val DARK_PIXELS_CORNER_RADIUS = 0.5f

    fun generateQrCode(
        url: String,
        logoDrawable: Drawable,
        @ColorInt squareColor: Int
    ): Drawable {
        // Options are built on every call, so each drawable gets its own logo and colour.
        val options = generateOptions(logoDrawable, squareColor)
        return QrCodeDrawable(QrData.Url(url), options)
    }

    private fun generateOptions(
        logoDrawable: Drawable,
        @ColorInt squareColor: Int
    ): QrVectorOptions {
        return createQrVectorOptions {
            padding = GLOBAL_PADDING
            // High error correction lets the code still scan while the logo covers part of its
            // modules.
            errorCorrectionLevel = QrErrorCorrectionLevel.High

            logo {
                drawable = logoDrawable
                size = LOGO_SIZE
                padding = QrVectorLogoPadding.Natural(LOGO_PADDING)
                shape = QrVectorLogoShape.Default
            }

            colors {
                // Only the dark colour is set; light modules keep the library's default colour.
                dark = QrVectorColor.Solid(squareColor)
            }

            shapes {
                darkPixel = QrVectorPixelShape.RoundCorners(DARK_PIXELS_CORNER_RADIUS)
                ball = QrVectorBallShape.RoundCorners(BALL_CORNER_RADIUS)
                frame = QrVectorFrameShape.RoundCorners(FRAME_CORNER_RADIUS)
            }
        }
    }
}
