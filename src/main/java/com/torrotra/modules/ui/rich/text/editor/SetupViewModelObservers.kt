/*
 * Connects the rich text editor fragment to its view model. When invoked, it registers observers
 * on the model's live data and events, all tied to the fragment's view lifecycle owner. It must
 * therefore run after the fragment's view exists. Each change is pushed into the fragment's
 * adapters, toasts, dialogs and quote banner. After the user confirms a quote conflict dialog,
 * control loops back into the view model through onQuotedMessageAddedDestructive.
 */
package com.torrotra.modules.ui.rich.text.editor

import androidx.core.view.isVisible
import com.torrotra.modules.message.parsing.markdown.parse
import com.torrotra.modules.message.rendering.conversations.ConversationsListMessageRenderer
import com.torrotra.modules.ui.alias.toDisplayName
import com.torrotra.modules.ui.core.Event.Companion.observeEvent
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorFragment.Companion.toBannerType
import com.torrotra.modules.ui.rich.text.editor.attachments.toAttachmentItem

/**
 * Implemented as a function type so the whole setup runs with one call; it holds no state beyond
 * the model and fragment it was built with.
 */
internal class SetupViewModelObservers(
    private val model: RichTextEditorViewModel,
    private val fragment: RichTextEditorFragment
) : () -> Unit {

    override fun invoke() {
        model.canSendMessage.observe(fragment.viewLifecycleOwner, CanSendMessageObserver(fragment))

        model.oldMessageDraft.observe(fragment.viewLifecycleOwner, OldMessageDraftObserver(fragment))

        // A null draft clears the attachment list; a present draft also takes focus before its
        // attachments are mapped into list items.
        model.messageDraft.observe(fragment.viewLifecycleOwner) { messageDraft ->
            if (messageDraft == null) {
                fragment.attachmentItemAdapter.submitList(emptyList())
            } else {
                fragment.focusEditText()
                fragment.attachmentItemAdapter.submitList(messageDraft.attachments.map { it.toAttachmentItem() })
            }
        }

        model.suggestions.observe(fragment.viewLifecycleOwner) {
            // Automatic notification is switched off while the adapter is cleared and refilled, so
            // observers see one change from the final notifyDataSetChanged instead of one per
            // call.
            fragment.autocompleteAdapter.setNotifyOnChange(false)
            fragment.autocompleteAdapter.clear()
            fragment.autocompleteAdapter.addAll(it)
            fragment.autocompleteAdapter.notifyDataSetChanged()
        }

        // Only a duplicate result gives feedback; every other result is ignored here.
        model.addAttachmentResult.observeEvent(fragment.viewLifecycleOwner) { addAttachmentResult ->
            when (addAttachmentResult) {
                AddAttachmentResult.CONTAINS_DUPLICATE -> fragment.showAttachmentsAlreadyAddedToast()
                else -> Unit
            }
        }

        model.addQuoteError.observeEvent(fragment.viewLifecycleOwner) {
            when (it.error) {
                // Each conflict asks the user first; on confirmation the same quote and
                // continuation are sent back to the view model through the destructive path.
                AddQuoteError.CANNOT_ADD_FORWARD_OVER_REPLY -> fragment.showForwardOverReplyDialog {
                    fragment.richTextEditorViewModel.onQuotedMessageAddedDestructive(it.quoteAndTypeAndContinuation)
                }
                AddQuoteError.CANNOT_ADD_REPLY_OVER_FORWARD -> fragment.showReplyOverForwardDialog {
                    fragment.richTextEditorViewModel.onQuotedMessageAddedDestructive(it.quoteAndTypeAndContinuation)
                }
                AddQuoteError.CANNOT_ADD_QUOTE_OVER_ATTACHMENTS -> fragment.showAttachmentAndReplyNotSupportedDialog {
                    fragment.richTextEditorViewModel.onQuotedMessageAddedDestructive(it.quoteAndTypeAndContinuation)
                }
                else -> Unit
            }
        }

        model.quoteAndType.observe(fragment.viewLifecycleOwner) { quoteAndType ->
            fragment.fragmentRichTextEditorBinding.rteQuote.isVisible = quoteAndType != null
            // A quote blocks adding attachments; without one both buttons are released again
            quoteAndType?.also { (quote, type) ->
                fragment.blockAttachmentsButton()
                fragment.blockCameraButton()
                // A sender without a display name shows an empty user label.
                fragment.fragmentRichTextEditorBinding.rteQuote.setTypeAndUser(type.toBannerType(), quote.sender?.toDisplayName() ?: "")
                fragment.fragmentRichTextEditorBinding.rteQuote.setMessageAndAttachments(
                    with(ConversationsListMessageRenderer) {
                        // The preview parses the decrypted body with its entities, mentions, tags
                        // and urls, then renders it; a missing body parses as empty text, and only
                        // the attachment count is passed on.
                        parse(
                            quote.body?.decryptedBody ?: "",
                            quote.customEntities,
                            quote.mentions,
                            quote.tags,
                            quote.urls,
                            emptyList()
                        ).render()
                    },
                    quote.attachments.size
                )
            } ?: run {
                fragment.unblockAttachmentsButton()
                fragment.unblockCameraButton()
            }
        }
    }
}
