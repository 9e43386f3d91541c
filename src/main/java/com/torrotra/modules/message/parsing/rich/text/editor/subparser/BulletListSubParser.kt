/*
 * Turns BulletPointSpan regions of the body into a BulletListEntity that wraps the entity parsed
 * from the span's inner text, via MarkdownSpanSubParser.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.entity.BulletListEntity
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.ui.core.span.BulletPointSpan

class BulletListSubParser(body: CharSequence) : MarkdownSpanSubParser<BulletPointSpan>(
        body,
        BulletPointSpan::class.java) {

    override fun toParsedEntity(parsedInternalBlock: ParsedEntity): BulletListEntity {
        return BulletListEntity(parsedInternalBlock)
    }
}
