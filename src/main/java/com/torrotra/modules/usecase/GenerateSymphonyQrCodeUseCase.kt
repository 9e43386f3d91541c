/*
 * Builds a QR code Drawable from a logo and square color; null means failure.
 */
package com.torrotra.modules.usecase

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

interface GenerateSymphonyQrCodeUseCase {
    suspend operator fun invoke(logoDrawable: Drawable, @ColorInt squareColor: Int): Drawable?
}
