/*
 * Maps each single-character mention span to an entity holding the span's user data, with lookup
 * and cursor advance left to the base class.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.entity.MentionEntity
import com.torrotra.modules.ui.rich.text.editor.span.MentionSpan

class MentionSubParser(
    body: CharSequence
) : SingleCharacterSubParser<MentionSpan>(body, MentionSpan::class.java) {

    override fun toParsedEntity(span: MentionSpan): MentionEntity = MentionEntity(span.userMinimal)
}
