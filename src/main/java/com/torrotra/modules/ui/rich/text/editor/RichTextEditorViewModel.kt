/*
 * Holds the state of a rich text message editor: the draft being composed with its parsed entities
 * and attachments, an optional reply or forward quote, autocomplete suggestions, and whether
 * sending is possible. Text edits are parsed off the main thread into markdown, and the
 * companion's conversion helpers turn that markdown into entity lists. The results are written
 * into messageDraft on the main thread, where attachment and quote actions also update the same
 * draft. Between startListeningForDraftChanges and stopListeningForDraftChanges, each change to
 * the draft or the quote recomputes canSendMessage and stores the draft in the older draft store.
 * Autocomplete flows from setAutocompleteQuery through a state flow into suggestions, which
 * switches to the mention, cashtag or hashtag source for the latest query.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail
import com.torrotra.modules.domain.MessageEntityRange
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.Tag
import com.torrotra.modules.domain.UserEmbedded
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.domain.isInactive
import com.torrotra.modules.domain.isNotBlank
import com.torrotra.modules.logging.Log
import com.torrotra.modules.message.parsing.rich.text.editor.parse
import com.torrotra.modules.message.rendering.markdown.Markdown
import com.torrotra.modules.message.rendering.markdown.render
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.ui.rich.text.editor.autocomplete.Autocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.AutocompletableConstraint
import com.torrotra.modules.ui.rich.text.editor.autocomplete.BaseAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.CashtagAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.CreateCashtagAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.CreateHashtagAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.HashtagAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.MentionAllAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.MentionAllDisabledAutocompletable
import com.torrotra.modules.ui.rich.text.editor.autocomplete.MentionAutocompletable
import com.torrotra.modules.ui.rich.text.editor.item.views.MentionItemView
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.Clock

class RichTextEditorViewModel @JvmOverloads constructor(
    internal val application: Application,
    internal val clock: Clock = DEFAULT_CLOCK,
    internal val richTextEditorViewModelDependencies: RichTextEditorViewModelDependencies,
    private val richTextEditorViewModelDependenciesDeprecated: RichTextEditorViewModelDependenciesDeprecated
) : ViewModel() {

    /**
     * One shared instance is registered on both the draft and the quote, so a change to either
     * reruns the same two steps. It must be the same instance so that stopListeningForDraftChanges
     * can remove it.
     */
    private val draftUpdateObserver = Observer<Any?> {
        updateCanSendMessage()
        saveDraftToOldDatabase()
    }

    /**
     * Receives the plain stored body from loadDraftFromOldDatabase or the text given to
     * updateText. Both use postValue, so the value reaches observers later on the main thread.
     */
    @Deprecated("Should be removed once MessageDraft work is completed", ReplaceWith("Write message draft from scratch"))
    internal val oldMessageDraft = MutableLiveData<String?>(null)

    /**
     * Stays null until the first edit, attachment or forward send creates a draft. It is written
     * on the main thread by the parsing and attachment paths, and is replaced by an empty draft
     * after each send.
     */
    @Deprecated("Should be removed once MessageDraft work is completed", ReplaceWith("Write message draft from scratch"))
    internal val messageDraft = MutableLiveData<MessageAndAllDetail?>(null)

    /**
     * Decides whether a reply or forward is attached. That in turn decides which quotes and
     * attachments may be added, and lets a forward be sendable with no text.
     */
    @Deprecated("Should be removed once MessageDraft work is completed", ReplaceWith("Write message draft from scratch"))
    internal val quoteAndType = MutableLiveData<QuoteAndType?>(null)

    /**
     * Starts at None with empty text, so the suggestions flow first yields an empty flow. It is
     * created lazily, on first use by either setAutocompleteQuery or suggestions.
     */
    private val query by lazy {
        MutableStateFlow<Pair<AutocompletableConstraint, String>>(AutocompletableConstraint.None to "")
    }

    /**
     * Posted only when at least one picked URI is already attached to the draft.
     */
    internal val addAttachmentResult = MutableLiveData<Event<AddAttachmentResult>>()
    internal val addQuoteError = MutableLiveData<Event<QuoteAndTypeAndContinuationAndError>>()
    /**
     * Starts false and changes only while draft listening is active.
     */
    internal val canSendMessage = MutableLiveData(false)

    /** The draft parse of the latest edit. */
    private var draftParse: Job? = null

    @Deprecated(
        message = "Should be removed once MessageDraft work is completed",
        replaceWith = ReplaceWith("Write message draft from scratch")
    )
    /**
     * Reads the stored draft on io and posts the body to oldMessageDraft. A quote is rebuilt only
     * when both the quote and its type name were stored; otherwise the quote is cleared. The
     * continuation then runs on the main thread.
     */
    internal fun loadDraftFromOldDatabase(continuation: () -> Unit) {
        // If getMessageDraftBody throws, or valueOf meets an unknown quote type, the stored draft
        // is skipped and continuation still runs.
        viewModelScope.launch(Dispatchers.io + CoroutineExceptionHandler { _, _ -> }) {
            try {
                val (decryptedBody, quote, quoteType) = richTextEditorViewModelDependenciesDeprecated.getMessageDraftBody()
                oldMessageDraft.postValue(decryptedBody)
                when {
                    // Both parts must be present. For example, a stored quote with a null type
                    // clears quoteAndType instead of restoring it.
                    quote != null && quoteType != null ->
                        quoteAndType.postValue(
                            QuoteAndType(
                                quote = quote,
                                type = Message.Quote.Type.valueOf(quoteType)
                            )
                        )
                    else -> quoteAndType.postValue(null)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cleared ViewModel ends the coroutine instead
                // of running the continuation.
                throw e
            } catch (e: Exception) {
                // A stored draft that cannot be read is skipped.
            }
            // Reached after both a successful and a failed read, so the caller always gets its
            // continuation.
            withContext(Dispatchers.main) {
                continuation()
            }
        }
    }

    @Deprecated(
        message = "Should be removed once MessageDraft work is completed",
        replaceWith = ReplaceWith("Write message draft from scratch")
    )
    /**
     * Takes a snapshot of the current draft and quote inside an io coroutine and stores it. A
     * missing draft saves an empty body, and a missing quote saves a null id and type. Errors are
     * dropped by the empty handler.
     */
    internal fun saveDraftToOldDatabase() {
        viewModelScope.launch(Dispatchers.io + CoroutineExceptionHandler { _, _ -> }) {
            val body = messageDraft.value?.body?.decryptedBody ?: ""
            val quotedMessageRemoteId = quoteAndType.value?.quote?.message?.remoteId
            val quotedMessageType = quoteAndType.value?.type?.name
            richTextEditorViewModelDependenciesDeprecated.saveMessageDraftBody(
                body,
                quotedMessageRemoteId,
                quotedMessageType
            )
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    internal val suggestions: LiveData<Set<Autocompletable>> by lazy {
        query
            .flatMapLatest { (constraint, queryText) -> getSuggestions(constraint, queryText.drop(1)) }
            .asLiveData(context = Dispatchers.io)
    }

    @FlowPreview
    internal suspend fun getSuggestions(constraint: AutocompletableConstraint, query: String): Flow<Set<Autocompletable>> =
        when (constraint) {
            AutocompletableConstraint.Mention ->
                richTextEditorViewModelDependencies.getConversationAndAllDetailFlowUseCase(
                    richTextEditorViewModelDependenciesDeprecated.conversationRemoteId
                )
                    .filterNotNull()
                    .flatMapMerge { conversationAndAllDetail ->
                        flowOf(
                            conversationAndAllDetail.members.toMentionAutocompletable(
                                application,
                                conversationAndAllDetail,
                                null,
                                query
                            )
                        )
                    }
            // Each emitted list becomes a set with an optional create item for the query followed
            // by the suggestions.
            AutocompletableConstraint.Cashtag ->
                richTextEditorViewModelDependencies.getCashtagSuggestionUseCase(query).map { it.toCashtagAutocompletable(query) }
            AutocompletableConstraint.Hashtag ->
                richTextEditorViewModelDependencies.getHashtagSuggestionUseCase(query).map { it.toHashtagAutocompletable(query) }
            AutocompletableConstraint.None -> emptyFlow()
        }

    //region AUTOCOMPLETE

    internal fun setAutocompleteQuery(constraint: AutocompletableConstraint, query: String) {
        // MutableStateFlow compares values with equals, so setting the same constraint and text
        // again does not restart the lookup.
        this.query.value = constraint to query
    }
    //endregion

    //region CONSTRAINTS
    internal fun createCashtag(cashtag: Cashtag) {
        // Fire and forget on io. The empty handler swallows any failure, so the caller gets no
        // result.
        viewModelScope.launch(Dispatchers.io + CoroutineExceptionHandler { _, _ -> }) {
            richTextEditorViewModelDependencies.createCashtagUseCase(cashtag)
        }
    }

    /**
     * Same pattern as createCashtag: runs on io with no result and swallowed failures.
     */
    internal fun createHashtag(hashtag: Hashtag) {
        viewModelScope.launch(Dispatchers.io + CoroutineExceptionHandler { _, _ -> }) {
            richTextEditorViewModelDependencies.createHashtagUseCase(hashtag)
        }
    }

    /**
     * The text is copied on the calling thread before switching to io, so later edits by the
     * caller do not change what is parsed. Each parse waits for the previous one, so the last edit
     * becomes the draft.
     */
    internal fun onTextChanged(message: CharSequence?) {
        // A null message leaves markdown null. That still yields a draft with an empty body and
        // empty entity lists.
        val messageDraft = message?.let { SpannableStringBuilder(it) }
        // The previous job is captured before draftParse is replaced, so that each new job can
        // join the one launched just before it.
        val previousParse = draftParse
        draftParse = viewModelScope.launch(Dispatchers.io) {
            previousParse?.join()
            // Parsing and rendering run on io. Every entity built below gets messageId 0 and the
            // clock's current time.
            val markdown = messageDraft?.let { parse(it).render() }
            val body = markdown.toBody(clock)
            val mentions = markdown.getMentions(clock)
            val tags = markdown.getTags(clock)
            val urls = markdown.getUrls(clock)
            val customEntities = markdown.getCustoms(clock)
            withContext(Dispatchers.main) {
                // The draft is read here on the main thread at write time. Attachments or a quote
                // added while parsing therefore survive, because copy replaces only the
                // text-derived fields.
                val currentDraft = this@RichTextEditorViewModel.messageDraft.value
                this@RichTextEditorViewModel.messageDraft.value =
                    currentDraft?.copy(
                        body = body,
                        mentions = mentions,
                        tags = tags,
                        urls = urls,
                        customEntities = customEntities
                    ) ?: clock.createMessageDraft(body, mentions, tags, urls, customEntities)
            }
        }
    }
    //endregion

    @Deprecated(
        message = "Should be removed once MessageDraft work is completed",
        replaceWith = ReplaceWith("Write message draft from scratch")
    )
    /**
     * A forward can be sent with no text, so an empty draft is created for it first. Without a
     * forward quote and without a draft, nothing is sent. The draft is then reset to an empty one;
     * the quote is not cleared here.
     */
    internal fun sendMessageDraft() {
        if (quoteAndType.value.hasForwardQuote() && messageDraft.value == null) {
            messageDraft.value = clock.createMessageDraft()
        }
        messageDraft.value?.let {
            richTextEditorViewModelDependenciesDeprecated.oldSendMessage(it, quoteAndType.value)
        }
        messageDraft.value = clock.createMessageDraft()
    }

    ////region ATTACHMENTS
    @Deprecated("Temporary until we rewrite the encrypted file provider", replaceWith = ReplaceWith("The new encrypted file provider"))
    internal fun getImageAttachmentUri(context: Context): Uri =
        richTextEditorViewModelDependenciesDeprecated.getImageAttachmentEncryptedUri(context)

    internal fun addAttachments(context: Context, uris: List<Uri>) {
        viewModelScope.launch(Dispatchers.io + CoroutineExceptionHandler { _, _ -> }) {
            val currentDraft = messageDraft.value
            val uniqueAttachmentUris =
                currentDraft?.let {
                    uris.fold(mutableListOf<Uri>()) { acc, attachmentUri ->
                        val duplicate = currentDraft.attachments.any { attachment ->
                            attachmentUri.toString() == attachment.imageUrl.toString()
                        }
                        if (duplicate.not()) acc.add(attachmentUri)
                        acc
                    }
                } ?: uris

            // Any drop in count means at least one duplicate was skipped. The remaining URIs are
            // still added.
            if (uniqueAttachmentUris.size != uris.size) {
                addAttachmentResult.postEvent(AddAttachmentResult.CONTAINS_DUPLICATE)
            }

            // Name, type and size lookups run here on io. A missing name or type becomes "", and a
            // missing size becomes 0.
            val messageAttachments = uniqueAttachmentUris.map { it.toMessageAttachment(context, clock) }
            // The draft is read again on the main thread, so text parsed meanwhile is kept.
            withContext(Dispatchers.main) {
                val draft = this@RichTextEditorViewModel.messageDraft.value
                // If no draft exists yet, a new draft holding only these attachments is created.
                this@RichTextEditorViewModel.messageDraft.value =
                    draft?.copy(attachments = draft.attachments + messageAttachments)
                        ?: clock.createMessageDraft(messageAttachments)
            }
        }
    }

    /**
     * Removes every attachment whose imageUrl equals the given string. It does nothing when there
     * is no draft or when nothing matches. It uses setValue, so it must be called on the main
     * thread.
     */
    internal fun removeAttachment(attachmentUrl: String) {
        this.messageDraft.value?.also { messageDraft ->
            val toRemove = messageDraft.attachments
                .filter { it.imageUrl == attachmentUrl }
                .toSet()
            this.messageDraft.value = messageDraft.copy(attachments = messageDraft.attachments - toRemove)
        }
    }

    /**
     * Used only before a quote is applied, since quotes and attachments are kept apart.
     */
    private fun removeAllAttachments() {
        this.messageDraft.value?.also {
            this.messageDraft.value = it.copy(attachments = emptyList())
        }
    }

    /**
     * Whether and when the continuation runs is up to the dependency.
     */
    internal fun onAttachmentsClickIntercepted(continuation: () -> Unit) {
        richTextEditorViewModelDependenciesDeprecated.onAttachmentsClick(continuation)
    }
    ////endregion

    ////region UTILITY
    internal fun canAddAttachment() = canAddAttachment(quoteAndType.value?.type)

    /**
     * Uses postValue, so it may be called from a background thread; observers see the text later
     * on the main thread.
     */
    fun updateText(text: String?) {
        oldMessageDraft.postValue(text)
    }

    /**
     * When mobile entitlements are enabled, the entitlement's copy and paste flag decides.
     * Otherwise the static Policy.copy value decides.
     */
    internal fun isCopyPasteAllowed(): Boolean {
        richTextEditorViewModelDependencies.podEntitlementProvider.podEntitlement
            .let { entitlement ->
                return if (entitlement.hasMobileEntitlementsEnabled) {
                    entitlement.hasCopyAndPasteEnabled
                } else Policy.copy
            }

    }

    /**
     * Clearing through setValue requires the main thread and, while listening, triggers the draft
     * observer.
     */
    @Deprecated("Should be removed once MessageDraft work is completed", ReplaceWith("Write message draft from scratch"))
    internal fun removeQuotedMessage() {
        quoteAndType.value = null
    }

    /**
     * The checks run in this order, and the first match posts an error carrying the request; in
     * that case the quote is not applied and the continuation is not run. For example, a forward
     * over a reply gives CANNOT_ADD_FORWARD_OVER_REPLY even when attachments exist. A reply
     * replacing a reply, with no attachments, is applied.
     */
    internal fun addQuotedMessage(quoteAndTypeAndContinuation: QuoteAndTypeAndContinuation) {
        when {
            quoteAndType.value.hasForwardQuote() && quoteAndTypeAndContinuation.quoteAndType.hasReplyQuote() ->
                addQuoteError.postEvent(
                    QuoteAndTypeAndContinuationAndError(
                        quoteAndTypeAndContinuation,
                        AddQuoteError.CANNOT_ADD_REPLY_OVER_FORWARD
                    )
                )
            quoteAndType.value.hasReplyQuote() && quoteAndTypeAndContinuation.quoteAndType.hasForwardQuote() ->
                addQuoteError.postEvent(
                    QuoteAndTypeAndContinuationAndError(
                        quoteAndTypeAndContinuation,
                        AddQuoteError.CANNOT_ADD_FORWARD_OVER_REPLY
                    )
                )
            messageDraft.value?.hasAttachments() == true ->
                addQuoteError.postEvent(
                    QuoteAndTypeAndContinuationAndError(
                        quoteAndTypeAndContinuation,
                        AddQuoteError.CANNOT_ADD_QUOTE_OVER_ATTACHMENTS
                    )
                )
            else -> onQuotedMessageAddedDestructive(quoteAndTypeAndContinuation)
        }
    }

    /**
     * Drops every attachment with no check, then sets the quote, then runs the continuation. While
     * listening, each of the two writes triggers the draft observer.
     */
    internal fun onQuotedMessageAddedDestructive(quoteAndTypeAndContinuation: QuoteAndTypeAndContinuation) {
        removeAllAttachments()
        quoteAndType.value = quoteAndTypeAndContinuation.quoteAndType
        quoteAndTypeAndContinuation.continuation()
    }
    //endregion

    private fun updateCanSendMessage() =
        canSendMessage.postValue(
            (quoteAndType.value.hasForwardQuote() || messageDraft.value.isSendable())
        )

    /**
     * observeForever ignores lifecycles, so stopListeningForDraftChanges must be called to detach.
     * Both LiveData were created with an initial value, so each registration dispatches right away
     * and runs the observer twice on start.
     */
    internal fun startListeningForDraftChanges() {
        messageDraft.observeForever(draftUpdateObserver)
        quoteAndType.observeForever(draftUpdateObserver)
    }

    /**
     * Removes the shared observer from both sources; afterwards canSendMessage and the stored
     * draft stop updating.
     */
    internal fun stopListeningForDraftChanges() {
        messageDraft.removeObserver(draftUpdateObserver)
        quoteAndType.removeObserver(draftUpdateObserver)
    }

    //region STATIC

    companion object {

        //region CONVERSION

        internal fun Markdown?.toBody(clock: Clock) =
            MessageBody(messageId = 0, lastUpdateDateTime = clock.now(), decryptedBody = this?.string ?: "")

        /**
         * Null markdown gives an empty list, as in the other getters. Each custom keeps its start
         * and end range and body, with an empty string and null for the last two fields.
         */
        internal fun Markdown?.getCustoms(clock: Clock) =
            this?.customs?.map {
                MessageCustomEntity(
                    0, clock.now(), MessageEntityRange(it.startIndex, it.endIndex), it.body, "", null
                )
            } ?: emptyList()

        /**
         * The mentioned user is reduced to id, remoteId and the actual name. The detail part is
         * left null.
         */
        internal fun Markdown?.getMentions(clock: Clock) =
            this?.mentions?.map {
                MessageEntityMentionAndAllDetail(
                    MessageEntityMention(
                        messageId = 0,
                        lastUpdateDateTime = clock.now(),
                        range = MessageEntityRange(it.startIndex, it.endIndex),
                        userEmbedded = UserEmbedded(
                            it.userMinimal.id,
                            it.userMinimal.remoteId,
                            it.userMinimal.name.actual
                        )
                    ),
                    null
                )
            } ?: emptyList()

        /**
         * Each tag keeps its range and tag value, with messageId 0.
         */
        internal fun Markdown?.getTags(clock: Clock) =
            this?.tags?.map {
                MessageEntityTag(
                    0, clock.now(), MessageEntityRange(it.startIndex, it.endIndex), it.tag
                )
            } ?: emptyList()

        /**
         * The url is passed for both URL fields of the entity.
         */
        internal fun Markdown?.getUrls(clock: Clock) =
            this?.urls?.map {
                MessageEntityUrl(
                    0, clock.now(), MessageEntityRange(it.startIndex, it.endIndex), it.url, it.url
                )
            } ?: emptyList()

        /**
         * Builds a text draft: the body is set and attachments are empty. Arguments are
         * positional, so their order must match MessageAndAllDetail.
         */
        internal fun Clock.createMessageDraft(
            body: MessageBody,
            mentions: List<MessageEntityMentionAndAllDetail>,
            tags: List<MessageEntityTag>,
            urls: List<MessageEntityUrl>,
            customEntities: List<MessageCustomEntity>
        ) = MessageAndAllDetail(
            createMessage(),
            body,
            null,
            null,
            emptyList(),
            customEntities,
            mentions,
            tags,
            urls
        )

        /**
         * Builds an empty or attachment-only draft with a null body. isSendable treats a null body
         * like a blank one.
         */
        private fun Clock.createMessageDraft(attachments: List<MessageAttachment> = emptyList()) =
            MessageAndAllDetail(
                createMessage(),
                null,
                null,
                null,
                attachments,
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )

        /**
         * Every new draft gets a SOCIAL message with conversationId 0. The two timestamps come
         * from separate now() calls.
         */
        private fun Clock.createMessage() =
            Message(remoteId = "", lastUpdateDateTime = now(), conversationId = 0, ingestionDateTime = now(), type = Message.Type.SOCIAL)

        /**
         * remoteId and imageUrl both hold the URI string, which is what addAttachments compares
         * when detecting duplicates.
         */
        private suspend fun Uri.toMessageAttachment(context: Context, clock: Clock) = MessageAttachment(
            remoteId = toString(),
            messageId = 0,
            lastUpdateDateTime = clock.now(),
            name = queryName(context) ?: "",
            contentType = queryType(context) ?: "",
            imageUrl = toString(),
            sizeInBytes = querySize(context) ?: 0
        )
        //endregion

        //region AUTOCOMPLETE

        internal fun List<Cashtag>.toCashtagAutocompletable(query: String): Set<Autocompletable> =
            (
                if (isTooShortOrExistingTag(query)) emptySet() else setOf(CreateCashtagAutocompletable(Cashtag(value = query)))
                ) + this.map { CashtagAutocompletable(it) }

        /**
         * The create item comes first in the set, followed by the suggestions in list order. For
         * example, the query "kotlin" with the suggestion Kotlin offers no create item, because
         * the match ignores case.
         */
        internal fun List<Hashtag>.toHashtagAutocompletable(query: String): Set<Autocompletable> =
            (
                if (isTooShortOrExistingTag(query)) emptySet() else setOf(CreateHashtagAutocompletable(Hashtag(value = query)))
                ) + this.map { HashtagAutocompletable(it) }

        /**
         * True when any suggestion equals the query, ignoring case.
         */
        private fun List<Tag>.isExistingTag(query: String) =
            any { it.value.equals(other = query, ignoreCase = true) }

        /**
         * Typing only the trigger, such as "#", leaves an empty query after drop(1), so no create
         * item is offered.
         */
        private fun List<Tag>.isTooShortOrExistingTag(query: String) = query.length < 1 || isExistingTag(query)

        internal fun List<UserInflated>.toMentionAutocompletable(
            context: Context,
            conversationAndAllDetail: ConversationAndAllDetail,
            currentUserRemoteId: String?,
            query: String
        ): Set<Autocompletable> =
            setOfNotNull(toMentionAllAutocompletable(context, conversationAndAllDetail, currentUserRemoteId, query)) +
                this.map { MentionAutocompletable(it) }

        /**
         * Matches when the query is a prefix of the localized title. For example, if the title
         * were "all", then "", "a" and "al" match but "alls" does not.
         */
        private fun isMentionAll(query: String, context: Context) =
            context.getString(R.string.rte_mention_all_title).let { mentionAll ->
                mentionAll.startsWith(query) && query.length <= mentionAll.length
            }

        /**
         * Leaves out inactive users, bots and the current user, then keeps at most 30.
         */
        private fun List<UserInflated>.toMentionAllMembers(currentUserRemoteId: String?) =
            filter { !it.isInactive && !it.isBot && it.remoteId != currentUserRemoteId }
                .take(MAX_CONVERSATION_MEMBER_COUNT_FOR_MENTION_ALL)

        //region @all
        private fun toMentionAllAutocompletable(
            context: Context,
            conversationAndAllDetail: ConversationAndAllDetail,
            currentUserRemoteId: String?,
            query: String
        ): BaseAutocompletable<MentionItemView>? =
            when {
                // A null count or a count above 30 shows a disabled @all item. Otherwise at least
                // two eligible members are needed; for example, a count of 12 with one eligible
                // member shows no @all item.
                isMentionAll(query, context) -> conversationAndAllDetail.conversation.memberCount.let { memberCount ->
                    when {
                        memberCount == null || memberCount > MAX_CONVERSATION_MEMBER_COUNT_FOR_MENTION_ALL ->
                            MentionAllDisabledAutocompletable()
                        else -> conversationAndAllDetail.members.toMentionAllMembers(currentUserRemoteId)
                            .takeIf { it.size >= 2 }
                            ?.let { MentionAllAutocompletable(it) }
                    }
                }
                else -> null
            }

        const val MAX_CONVERSATION_MEMBER_COUNT_FOR_MENTION_ALL = 30
        //endregion
        //endregion

        //region UTILITY

        private fun QuoteAndType?.hasReplyQuote() = this != null && Message.Quote.Type.REPLY == type

        /**
         * A forward quote lets a draft with no text be sent and blocks replies and attachments.
         */
        private fun QuoteAndType?.hasForwardQuote() = this != null && Message.Quote.Type.FORWARD == type

        /**
         * Also used by addQuotedMessage to refuse quotes over attachments.
         */
        internal fun MessageAndAllDetail?.hasAttachments() = this != null && this.attachments.isNotEmpty()

        /**
         * Returns a Failure for a reply or a forward. Success holds null when there is no quote.
         */
        private fun canAddAttachment(quoteType: Message.Quote.Type?) =
            when (quoteType) {
                Message.Quote.Type.REPLY -> Tried.Failure(AddAttachmentError.CANNOT_ADD_ATTACHMENT_AND_REPLY)
                Message.Quote.Type.FORWARD -> Tried.Failure(AddAttachmentError.CANNOT_ADD_ATTACHMENT_AND_FORWARD)
                else -> Tried.Success(null)
            }

        /**
         * A null draft is never sendable. For example, a body of "  " with no attachments is not
         * sendable, while the same body with one attachment is.
         */
        private fun MessageAndAllDetail?.isSendable() = this?.let { hasNotBlankBody() || hasAttachments() } == true

        /**
         * A null body or null decrypted text counts as blank.
         */
        private fun MessageAndAllDetail.hasNotBlankBody() = body?.decryptedBody?.isNotBlank() == true

        //endregion

        //endregion
    }
}

/**
 * Runs the callback at once on the calling thread, without reading any stored draft.
 */
fun loadDraftFromOldDatabase21(callback: () -> Unit) {
    callback()
}

/**
 * Performs the same conversion as onTextChanged, but synchronously on the caller's thread and with
 * postValue. The caller passes text it has already copied.
 */
fun onTextChanged1(copiedMessage: SpannableStringBuilder?, thisViewModel: RichTextEditorViewModel) {
    val markdown = copiedMessage?.let { parse(it).render() }

    // with(RichTextEditorViewModel) brings the companion's extension functions into scope.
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

    // Posts only when a draft already exists or the new draft passes isNotBlank, so a blank first
    // edit creates no draft.
    if (thisViewModel.messageDraft.value != null || messageDraft.isNotBlank())
        thisViewModel.messageDraft.postValue(messageDraft)
}

/**
 * Produces a fresh flow with the same starting state as the ViewModel's query: None and empty
 * text.
 */
internal object Query20 : () -> MutableStateFlow<Pair<AutocompletableConstraint, String>> {
    override fun invoke() =
        MutableStateFlow<Pair<AutocompletableConstraint, String>>(Pair(AutocompletableConstraint.None, ""))
}

/**
 * Logs every exception it receives, whereas the handlers inside the ViewModel drop them. The key
 * is supplied by the caller.
 */
class RichTextEditorViewModelSaveDraftToOldDatabaseInlinedCoroutineExceptionHandler1(key: CoroutineExceptionHandler.Key)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(exception, "Error while saving draft to old database")
    }
}

// The query text still carries its leading trigger character, which is dropped before lookup.
internal suspend inline fun suggestions2InvokeFlatMapLatest1(
    singleConstraint: FlowCollector<Any?>,
    thisViewModel: RichTextEditorViewModel,
    constraintStringPair: Pair<AutocompletableConstraint, String>
) {
    // The pair holds the constraint and the raw text as set through setAutocompleteQuery.
    val (constraint, query) = constraintStringPair
    // emitAll suspends until the suggestion flow completes; the mention flow keeps emitting for as
    // long as the conversation flow does.
    singleConstraint.emitAll(thisViewModel.getSuggestions(constraint, query.drop(1)))
}
