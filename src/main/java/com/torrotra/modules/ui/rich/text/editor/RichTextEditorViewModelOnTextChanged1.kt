package com.torrotra.modules.ui.rich.text.editor

import android.text.SpannableStringBuilder

import com.torrotra.modules.domain.isNotBlank
import com.torrotra.modules.message.parsing.rich.text.editor.parse
import com.torrotra.modules.message.rendering.markdown.render

fun onTextChanged1(copiedMessage: SpannableStringBuilder?, thisViewModel: RichTextEditorViewModel) {
    // A null message gives null markdown, which is still passed to every extractor below.
    val markdown = copiedMessage?.let { parse(it).render() }

    val messageBody = with(RichTextEditorViewModel) { markdown.toBody(thisViewModel.clock) }
    val customEntities = with(RichTextEditorViewModel) { markdown.getCustoms(thisViewModel.clock) }
    val mentions = with(RichTextEditorViewModel) { markdown.getMentions(thisViewModel.clock) }
    val tags = with(RichTextEditorViewModel) { markdown.getTags(thisViewModel.clock) }
    val urls = with(RichTextEditorViewModel) { markdown.getUrls(thisViewModel.clock) }

    val messageDraftVal = thisViewModel.messageDraft.value
    // An existing draft keeps its other fields.
    val messageDraft = messageDraftVal?.copy(body = messageBody, mentions = mentions, tags = tags, urls = urls, customEntities = customEntities)
                       ?: with(RichTextEditorViewModel) { thisViewModel.clock.createMessageDraft(
                           messageBody,
                           mentions,
                           tags,
                           urls,
                           customEntities
                       ) }

    // Once a draft exists, even blank text is posted, so clearing the editor updates it. Without
    // one, blank text never creates a draft.
    if (thisViewModel.messageDraft.value != null || messageDraft.isNotBlank())
        thisViewModel.messageDraft.postValue(messageDraft)
}
