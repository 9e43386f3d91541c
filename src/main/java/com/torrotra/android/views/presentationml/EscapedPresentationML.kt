package com.torrotra.android.views.presentationml

/**
 * The PresentationML and entity JSON of a message, cleaned by
 * [PresentationMLWebViewUtils.escapeInvalidJavascriptCharacters] before they go to the renderer.
 */
data class EscapedPresentationML(
    val presentationML: String,
    val entityJSON: String?
)
