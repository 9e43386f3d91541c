// Stand-in for the custom-qr-generator library: error correction levels, mapped to ZXing's.
package com.github.alexzhirkevich.customqrgenerator

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

enum class QrErrorCorrectionLevel(internal val level: ErrorCorrectionLevel) {
    High(ErrorCorrectionLevel.H)
}
