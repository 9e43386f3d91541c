/*
 * Turns BoldSpan regions of the body into a BoldEntity that wraps the entity parsed from the text
 * inside the span.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.entity.BoldEntity
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.ui.rich.text.editor.span.BoldSpan

class BoldSubParser(body: CharSequence): MarkdownSpanSubParser<BoldSpan>(body, BoldSpan::class.java) {

    override fun toParsedEntity(parsedInternalBlock: ParsedEntity): BoldEntity = BoldEntity(parsedInternalBlock)
}
