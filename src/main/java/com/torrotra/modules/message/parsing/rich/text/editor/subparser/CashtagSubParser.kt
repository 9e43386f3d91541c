/*
 * Turns CashtagSpan spans in the body into a CashtagEntity that holds the span's cashtag value.
 */
package com.torrotra.modules.message.parsing.rich.text.editor.subparser

import com.torrotra.modules.message.parsing.core.entity.CashtagEntity
import com.torrotra.modules.ui.rich.text.editor.span.CashtagSpan

class CashtagSubParser(body: CharSequence)
    : SingleCharacterSubParser<CashtagSpan>(body, CashtagSpan::class.java) {

    override fun toParsedEntity(span: CashtagSpan): CashtagEntity = CashtagEntity(span.cashtag)
}
