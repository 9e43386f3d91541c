/*
 * Wraps the content parsed inside an italic span into an italic entity. MarkdownSpanSubParser
 * finds the span and parses the characters it covers first.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.entity.ItalicEntity
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.ui.rich.text.editor.span.ItalicSpan

class ItalicSubParser(
    body: CharSequence
) : MarkdownSpanSubParser<ItalicSpan>(body, ItalicSpan::class.java) {

    override fun toParsedEntity(parsedInternalBlock: ParsedEntity): ItalicEntity =
        ItalicEntity(parsedInternalBlock)
}
