/*
 * Suspend contract turning a logo and square colour into a nullable QR drawable.
 */
package com.torrotra.modules.usecase

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

interface GenerateWhatsAppQrCodeUseCase {
    suspend operator fun invoke(logoDrawable: Drawable, @ColorInt squareColor: Int): Drawable?
}
