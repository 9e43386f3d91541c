/*
 * Maps each single-character hashtag span to an entity holding the span's hashtag, with lookup and
 * cursor advance left to the base class.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.entity.HashtagEntity
import com.torrotra.modules.ui.rich.text.editor.span.HashtagSpan

class HashtagSubParser(
    body: CharSequence
) : SingleCharacterSubParser<HashtagSpan>(body, HashtagSpan::class.java) {

    override fun toParsedEntity(span: HashtagSpan): HashtagEntity = HashtagEntity(span.hashtag)
}
