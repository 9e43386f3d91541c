/*
 * Parses rich text editor content into a ParsedEntity tree by giving Parser a fixed list of
 * sub-parsers and the body wrapped in a chain of iterators. The chain is CharIndexIterator,
 * CursorIterator, UnlimitedIterator, then HistoryIteratorImpl, whose previous cursor the
 * sub-parsers read to find the position being parsed.
 */
package com.torrotra.modules.message.parsing.rich.text.editor

import com.torrotra.modules.message.parsing.core.Parser
import com.torrotra.modules.message.parsing.core.entity.ParsedEntity
import com.torrotra.modules.message.parsing.core.iterator.CharIndexIterator
import com.torrotra.modules.message.parsing.core.iterator.CursorIterator
import com.torrotra.modules.message.parsing.core.iterator.HistoryIteratorImpl
import com.torrotra.modules.message.parsing.core.iterator.UnlimitedIterator
import com.torrotra.modules.message.parsing.core.subparser.LiteralSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.AnnotationSpanSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.BoldSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.BulletListSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.CashtagSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.DeepLinkSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.EmojiSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.EscapingSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.HashtagSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.ItalicSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.MentionSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.ParagraphSubParser
import com.torrotra.modules.message.parsing.rich.text.editor.subparser.UrlLinkifySubParser

/**
 * Sub-parsers built from body take it so they can look up spans or matches in the same text that
 * is iterated. ParagraphSubParser, EscapingSubParser and LiteralSubParser are shared objects
 * passed without a body.
 */
fun parse(body: CharSequence): ParsedEntity {
    // Parser receives the sub-parsers in this list order: deep links come before plain url
    // linkify, and LiteralSubParser is last.
    return Parser(
            DeepLinkSubParser(body),
            UrlLinkifySubParser(body),
            AnnotationSpanSubParser(body),
            MentionSubParser(body),
            HashtagSubParser(body),
            CashtagSubParser(body),
            BoldSubParser(body),
            EmojiSubParser(body),
            ItalicSubParser(body),
            BulletListSubParser(body),
            ParagraphSubParser,
            EscapingSubParser,
            LiteralSubParser
    )
            .parse(HistoryIteratorImpl(UnlimitedIterator(CursorIterator(CharIndexIterator(body)))))
}
