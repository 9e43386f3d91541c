// Stand-in for the custom-qr-generator library: the shapes and colours a vector QR code is drawn with.
package com.github.alexzhirkevich.customqrgenerator.vector.style

import androidx.annotation.ColorInt

sealed interface QrVectorColor {
    data class Solid(@ColorInt val color: Int) : QrVectorColor
}

/** Corner radius as a fraction of half the shape's side: 0 is square, 1 round. */
sealed interface QrVectorPixelShape {
    data class RoundCorners(val radius: Float) : QrVectorPixelShape
}

sealed interface QrVectorBallShape {
    data class RoundCorners(val radius: Float) : QrVectorBallShape
}

sealed interface QrVectorFrameShape {
    data class RoundCorners(val radius: Float) : QrVectorFrameShape
}

/** Space kept free around the logo, as a fraction of the code's size. */
sealed interface QrVectorLogoPadding {
    data class Natural(val value: Float) : QrVectorLogoPadding
}

sealed interface QrVectorLogoShape {
    object Default : QrVectorLogoShape
}
