/*
 * Builds the platform quote span from a Parcel holding stripe color, width and gap.
 */
package com.torrotra.modules.ui.rich.text.editor.span

import android.os.Parcel

class QuoteSpan(stripeColor: Int) : android.text.style.QuoteSpan(Parcel.obtain().apply {
    writeInt(stripeColor)
    writeInt(SPAN_STRIPE_WIDTH_PX)
    writeInt(SPAN_STRIPE_GAP_PX)
    /**
     * Rewinds the Parcel so the parent constructor reads the three ints in written order.
     */
    setDataPosition(0)
}) {
    companion object {
        const val SPAN_STRIPE_WIDTH_PX = 10
        const val SPAN_STRIPE_GAP_PX = 20
    }
}
