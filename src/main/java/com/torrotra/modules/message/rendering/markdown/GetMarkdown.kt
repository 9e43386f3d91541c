/*
 * Produces markdown for a given start offset; the string factory ignores that offset.
 */
package com.torrotra.modules.message.rendering.markdown

fun interface GetMarkdown {
    operator fun invoke(index: Int): Markdown

    companion object {
        operator fun invoke(string: String): GetMarkdown = GetMarkdown { Markdown(string) }
    }
}
