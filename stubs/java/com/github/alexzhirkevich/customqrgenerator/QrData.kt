// Stand-in for the custom-qr-generator library (not served on Maven Central): the data a QR code encodes.
package com.github.alexzhirkevich.customqrgenerator

interface QrData {
    fun encode(): String

    data class Url(val url: String) : QrData {
        override fun encode(): String = url
    }
}
