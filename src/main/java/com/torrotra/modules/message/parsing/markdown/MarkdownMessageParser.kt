/*
 * Entry points that turn a message body into a ParsedEntity. Every overload funnels into the full
 * parse, which builds a Parser from a fixed list of sub-parsers and runs it over a stack of
 * iterators wrapping the body's characters.
 */
package com.torrotra.modules.message.parsing.markdown

import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.core.iterator.CharIndexIterator
import com.torrotra.modules.message.parsing.core.iterator.CursorIterator
import com.torrotra.modules.message.parsing.core.iterator.HistoryIteratorImpl
import com.torrotra.modules.message.parsing.core.iterator.UnlimitedIterator
import com.torrotra.modules.message.parsing.core.subparser.LiteralSubParser
import com.torrotra.modules.message.parsing.markdown.domain.Profanity
import com.torrotra.modules.message.parsing.markdown.subparser.BoldSubParser
import com.torrotra.modules.message.parsing.markdown.subparser.BulletListSubParser
import com.torrotra.modules.message.parsing.markdown.subparser.CodeBlockSubParser
import com.torrotra.modules.message.parsing.markdown.subparser.CustomEntitiesSubParser
import com.torrotra.modules.message.parsing.markdown.subparser.EmojiSubParser
import com.torrotra.modules.message.parsing.markdown.subparser.ItalicSubParser
import com.torrotra.modules.message.parsing.markdown.subparser.MentionEntitySubParser
import com.torrotra.modules.message.parsing.markdown.subparser.ParagraphSubParser
import com.torrotra.modules.message.parsing.markdown.subparser.ProfanitySubParser
import com.torrotra.modules.message.parsing.markdown.subparser.TagEntitySubParser
import com.torrotra.modules.message.parsing.markdown.subparser.UnescapingSubParser
import com.torrotra.modules.message.parsing.markdown.subparser.UrlEmailLinkifySubParser
import com.torrotra.modules.message.parsing.markdown.subparser.UrlEntitySubParser

/**
 * Yields null when body or decryptedBody is null. The message's entities are passed through, but
 * profanity is always empty here.
 */
fun parse(messageAndAllDetail: MessageAndAllDetail): ParsedEntity? = messageAndAllDetail.body?.decryptedBody?.let { body ->
    parse(
        body = body,
        customEntities = messageAndAllDetail.customEntities,
        mentions = messageAndAllDetail.mentions,
        tags = messageAndAllDetail.tags,
        urls = messageAndAllDetail.urls,
        profanity = emptyList()
    )
}

/**
 * Plain text with no custom entities, mentions, tags, URLs or profanity.
 */
fun parse(body: String): ParsedEntity = parse(body = body, profanity = emptyList())

fun parse(
    body: CharSequence,
    profanity: List<Profanity>
): ParsedEntity = parse(
    body = body,
    customEntities = emptyList(),
    mentions = emptyList(),
    tags = emptyList(),
    urls = emptyList(),
    profanity = profanity
)

/**
 * Custom entities feed both CustomEntitiesSubParser and ParagraphSubParser. The linkify and emoji
 * sub-parsers receive the same body the iterator walks, so offsets they compute line up with the
 * iterator's character indices. LiteralSubParser, which never returns null, is passed last. The
 * innermost CharIndexIterator is wrapped by CursorIterator and UnlimitedIterator, and
 * HistoryIteratorImpl on the outside supplies the previous cursor that sub-parsers read.
 */
fun parse(
    body: CharSequence,
    customEntities: List<MessageCustomEntity>,
    mentions: List<MessageEntityMentionAndAllDetail>,
    tags: List<MessageEntityTag>,
    urls: List<MessageEntityUrl>,
    profanity: List<Profanity>
): ParsedEntity = Parser(
    ProfanitySubParser(profanity),
    CustomEntitiesSubParser(customEntities),
    MentionEntitySubParser(mentions),
    TagEntitySubParser(tags),
    ParagraphSubParser(customEntities),
    UrlEntitySubParser(urls),
    UrlEmailLinkifySubParser(body),
    EmojiSubParser(body),
    BoldSubParser,
    ItalicSubParser,
    CodeBlockSubParser,
    UnescapingSubParser,
    BulletListSubParser,
    LiteralSubParser
).parse(
    HistoryIteratorImpl(
        iterator = UnlimitedIterator(
            CursorIterator(
                CharIndexIterator(
                    charSequence = body
                )
            )
        )
    )
)
