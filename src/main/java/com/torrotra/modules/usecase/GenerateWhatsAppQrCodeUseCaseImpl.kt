/*
 * Turns the virtual phone number for WHATSAPP_DIRECT into a wa.me link and renders that link as a
 * QR code with the given logo and colour. When there is no number, the error is logged and the
 * result is null.
 */
package com.torrotra.modules.usecase

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.logging.Log
import com.torrotra.modules.qrcodegenerator.QrCodeGenerator

class GenerateWhatsAppQrCodeUseCaseImpl(
    private val getVirtualPhoneNumberUseCase: GetVirtualPhoneNumberUseCase,
    private val qrCodeGenerator: QrCodeGenerator
) : GenerateWhatsAppQrCodeUseCase {

    override suspend operator fun invoke(logoDrawable: Drawable, @ColorInt squareColor: Int): Drawable? {
        val virtualPhoneNumber = getVirtualPhoneNumberUseCase(FederationExternalNetwork.WHATSAPP_DIRECT)
        if (virtualPhoneNumber == null) {
            Log.e("Error while generating WhatsApp QR Code: virtual phone number is null")
            return null
        }
        return qrCodeGenerator.generateQrCode(
            "https://wa.me/${virtualPhoneNumber.getOnlyDigits()}",
            logoDrawable,
            squareColor
        )
    }

    private fun String.getOnlyDigits(): String = filter { it.isDigit() }
}
