/*
 * Builds a QR code for the current user. The user ID is looked up, embedded in a link, and handed
 * with the logo and square color to the QR code generator.
 */
package com.torrotra.modules.usecase

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import com.torrotra.modules.logging.Log
import com.torrotra.modules.qrcodegenerator.QrCodeGenerator

class GenerateSymphonyQrCodeUseCaseImpl(
    private val getCurrentUserIdUseCase: GetCurrentUserIdUseCase,
    private val qrCodeGenerator: QrCodeGenerator
) : GenerateSymphonyQrCodeUseCase {

    override suspend operator fun invoke(
        logoDrawable: Drawable,
        @ColorInt squareColor: Int
    ): Drawable? {
        val userId = getCurrentUserIdUseCase()
        // A null ID logs an error and returns null instead of generating a code.
        return if (userId == null) {
            Log.e("Error while generating Symphony QR Code: current user ID is null")
            null
        } else {
            qrCodeGenerator.generateQrCode(
                "https://open.messenger.example/?userId=$userId",
                logoDrawable,
                squareColor
            )
        }
    }
}
