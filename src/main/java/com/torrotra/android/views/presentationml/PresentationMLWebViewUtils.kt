package com.torrotra.android.views.presentationml

import rx.Single

object PresentationMLWebViewUtils {

    /**
     * Replaces each unpaired UTF-16 surrogate, which no JavaScript string can carry to the page,
     * with U+FFFD. Quotes, backslashes and line breaks are left to JavascriptClient, which escapes
     * them when it builds the call.
     */
    @JvmStatic
    fun escapeInvalidJavascriptCharacters(presentationML: String, entityJson: String?): Single<EscapedPresentationML> =
        Single.fromCallable {
            EscapedPresentationML(presentationML.replaceUnpairedSurrogates(), entityJson?.replaceUnpairedSurrogates())
        }

    private fun String.replaceUnpairedSurrogates(): String {
        val builder = StringBuilder(length)
        var i = 0
        while (i < length) {
            val c = this[i]
            if (c.isHighSurrogate() && i + 1 < length && this[i + 1].isLowSurrogate()) {
                builder.append(c).append(this[i + 1])
                i += 2
                continue
            }
            builder.append(if (c.isSurrogate()) '\uFFFD' else c)
            i++
        }
        return builder.toString()
    }
}
