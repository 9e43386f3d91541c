package com.torrotra.android.views.presentationml

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel

import com.torrotra.android.BaseApp
import com.torrotra.android.conversation.ConversationManager
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.core.api.LocalDataManager
import com.torrotra.android.core.api.converterObjects.ContentKeyType
import com.torrotra.android.core.api.coreObjects.ConversationThread
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.Message
import com.torrotra.android.core.api.coreObjects.PresentationMLContent
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties
import com.torrotra.android.core.api.response.DataResponse
import com.torrotra.android.search.ContactSearchManager
import com.torrotra.android.utils.OpenableItemPolicyHelper
import com.torrotra.android.utils.PolicyUtils
import com.torrotra.android.utils.rx.RxScheduler
import com.torrotra.android.views.presentationml.javascriptbridge.actions.pubnub.PubNubEventObjectStatusListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters.SendMessageActionParameters
import com.torrotra.android.views.presentationml.network.ServerVersionRequest
import com.torrotra.modules.domain.User
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.usecase.GetUsersByRemoteIdUseCase

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

import rx.Observable
import rx.Single

/**
 * `ViewModel` to prepare and process data from our `DataServer`, `LocalDataManager` and `ContactSearchManager`
 * for the `PresentationMLWebView`.
 *
 * @property pubNubEventObjectStatus `Flow<PubNubEvent>`, filtered by PubNubEvent of type OBJECT_STATUS.
 * This is a flow that emits data from PubNub server whenever OBJECT_STATUS event is triggered for a particular `Form` instance.
 *
 * @property contentKeyType [ContentKeyType] property set externally to specify the type of content key to use.
 */
class PresentationMLWebViewViewModel (
    pubNubEventFlow: Flow<PubNubEvent>,
    private val dataServer: DataServer,
    private val localDataManager: LocalDataManager,
    private val contactSearchManager: ContactSearchManager,
    private val getUsersByRemoteIdUseCase: GetUsersByRemoteIdUseCase
) : ViewModel() {

    /**
     * Stays null until setContentKeyType is called, in which case sending falls back to
     * ContentKeyType.CONTENT_KEY.
     */
    private var contentKeyType: ContentKeyType? = null

    /**
     * Holds the query of the most recent handleSearchForContacts call, read and written atomically
     * across threads. It is null until the first search.
     */
    private val lastContactQuery = AtomicReference<String>()

    /**
     * The listener is read again for each event that passes the filter, so it can be set or
     * cleared after construction, and a null listener is skipped. Nothing is filtered or delivered
     * until this flow is collected.
     */
    val pubNubEventObjectStatus: Flow<PubNubEvent> = pubNubEventFlow
        .filter { hasObjectStatusType(it) }
        .onEach { pubNubEventObjectStatusListener?.onPubNubEventObjectStatus(it) }

    fun setContentKeyType(contentKeyType: ContentKeyType) {
        this.contentKeyType = contentKeyType
    }

    /**
     * Returns the current pod version in a `Single<String>`.
     */
    fun handleGetPodVersion(): Single<String> =
        dataServer.execute(ServerVersionRequest())
            .map { it.getString("version") ?: throw IllegalStateException("Pod version is missing from server response.") }
            .toSingle()

    /**
     * Searches for the Contacts that match the passed-in search query [query] and return them in `Single<List<Contact>>`.
     */
    fun handleSearchForContacts(query: String, limit: Int): Single<List<Contact>> {
        // Recorded before the search starts, so that a later call overwrites it while this one is
        // still running.
        lastContactQuery.set(query)
        // Always asks for the first page, with at most limit results and no restriction to
        // connections.
        return contactSearchManager.peopleSearchV2(
                query,
                true,
                false,
                limit
            )
            .flatMap {
                // Stale-response guard: if another search started after this one, its query has
                // replaced lastContactQuery, so this older result is turned into an error and only
                // the latest query's result reaches the caller. The check compares strings, so two
                // overlapping searches for the same text both pass.
                if (query != lastContactQuery.get()) {
                    Observable.error(IllegalStateException("Erroring people search because a most recent request has already been returned."))
                } else {
                    Observable.just(it)
                }
            }
            .toSingle()
    }

    /**
     * Sends the Message with the passed-in appropriate data processed from [SendMessageActionParameters] associated with
     * the PresentationML Form/Table/Chart/etc. and returns the object hash of the sent Message.
     *
     * @param sendMessageActionParameters [SendMessageActionParameters] parameters required for sending a message.
     * @return The object hash of the sent message upon success in a `Single<String>`. `Single.error` otherwise.
     */
    fun handleSendMessageAction(sendMessageActionParameters: SendMessageActionParameters): Single<String> =
        createBotMessage(
            contentKeyType = contentKeyType ?: ContentKeyType.CONTENT_KEY,
            sendMessageActionParameters = sendMessageActionParameters,
        )
            .flatMap {
                // Sending is subscribed on the IO scheduler. Its DataResponse must carry the
                // message cmid, or toMessage errors.
                ConversationManager.sendMessage(
                    it,
                    sendMessageActionParameters.ignoreDLPWarning,
                    sendMessageActionParameters.enforceExpressionFiltering
                )
                    .subscribeOn(RxScheduler.getIoScheduler())
                    .toSingle()
            }
            .flatMap { it.toMessage() }
            .map { it.toObjectHash() }

    /**
     * Retrieves the Message from the [DataResponse] or errors.
     */
    private fun DataResponse.toMessage(): Single<Message> =
        getString("extra_property_message_cmid")
            ?.let { localDataManager.getMessageByCmidAsync(it).toSingle() }
            ?: error("Cannot not retrieve message cmid after sending it.")

    /**
     * Retrieves the object hash or error.
     */
    private fun Message.toObjectHash(): String =
        objectHash
            ?.also {
                // An object hash alone is not enough. The message must also not be in a failed,
                // cancelled, rejected or undefined state, otherwise check throws and the Single
                // from handleSendMessageAction errors.
                check(state !in setOf(Message.State.SendFailed, Message.State.Cancelled, Message.State.Rejected, Message.State.SendFailedAttachment, Message.State.Undefined)) {
                    "Message is in an invalid state: $state."
                }
            }
            ?: error("Cannot retrieve object hash of the sent message.")

    /**
     * Packages and creates a new bot Message with all the required content, stores it locally and returns that Message
     * wrapped in a `Single<Message>`.
     *
     * @param contentKeyType The [ContentKeyType] of the new Message.
     * @param sendMessageActionParameters [SendMessageActionParameters] parameters required for sending a message.
     * @return The newly created bot Message in a `Single<Message>`.
     */
    @VisibleForTesting
    fun createBotMessage(
        contentKeyType: ContentKeyType,
        sendMessageActionParameters: SendMessageActionParameters
    ): Single<Message> {
        // Destructuring is positional and follows the component order of
        // SendMessageActionParameters. Reordering its properties would silently swap values of the
        // same type, such as streamId and globalFormId.
        val (streamId, presentationML, entityJSON, userIds, globalFormId) = sendMessageActionParameters
        // The new message is stored locally before it is sent, so the cmid lookup after sending
        // can find it in the local store.
        return Message
            .createBotMessage(
                contentKeyType,
                streamId,
                PresentationMLContent(presentationML, entityJSON),
                SymphonyElementsProperties(globalFormId, userIds)
            )
            .map { it.apply { localDataManager.insertMessage(this) } }
    }

    /**
     * Retrieves the Message associated with the passed-in message id [messageId] and reports an error if it cannot be found.
     *
     * @return The Message associated with the passed-in message id [messageId].
     */
    private fun getMessage(messageId: String): Single<Message> =
        localDataManager.getMessageAsync(messageId)
            .flatMap {
                // A null message is turned into an error inside flatMap, so callers see a failed
                // Single instead of a null value.
                it
                    ?.let { Observable.just(it) }
                    ?: error("Cannot display the PresentationML WebView because the message cannot not be retrieved.")
            }
            .toSingle()

    /**
     * Retrieves the EscapedPresentationML data class containing the escaped presentationML and escaped entityJSON
     * and wraps it in a `Single<EscapedPresentationML>`. Errors if the detail cannot be retrieved.
     */
    private fun getEscapedPresentationML(message: Message): Single<EscapedPresentationML> =
        (message.decryptedPresentationMLContent
             ?: error("Cannot display the PresentationML WebView because the passed-in message does not have any associated PresentationML."))
            .let { getEscapedPresentationML(it.presentationML, it.entityJSON) }


    /**
     *  Retrieve the EscapedPresentationML data class containing the escaped [presentationML] and [entityJson].
     */
    private fun getEscapedPresentationML(presentationML: String, entityJson: String?): Single<EscapedPresentationML> =
        PresentationMLWebViewUtils.escapeInvalidJavascriptCharacters(presentationML, entityJson)

    /**
     * fromCallable defers the entitlement read until subscription and runs it on the IO scheduler.
     * The cast requires the application context to be a BaseApp.
     */
    private fun hasFormReplyInCrossPodEnabled() : Single<Boolean> {
        return Single.fromCallable {
            BaseApp.getContext().let {
                (it as BaseApp).dependenciesContainer.entitlementProviderDependencies.podEntitlementProvider.podEntitlement.hasFormReplyInCrossPodEnabled
            }
        }.subscribeOn(RxScheduler.getIoScheduler())
    }

    /**
     * Same deferral and IO threading as hasFormReplyInCrossPodEnabled, for the read-only room
     * entitlement.
     */
    private fun hasFormReplyInReadOnlyRoomEnabled() : Single<Boolean> {
        return Single.fromCallable {
            BaseApp.getContext().let {
                (it as BaseApp).dependenciesContainer.entitlementProviderDependencies.podEntitlementProvider.podEntitlement.hasFormReplyInReadOnlyRoomEnabled
            }
        }.subscribeOn(RxScheduler.getIoScheduler())
    }

    /**
     * Prepares and returns the PresentationMLDisplayDetail data class inside a `Single` that errors when it
     * cannot be prepared.
     *
     * @return The PresentationMLDisplayDetail data class which contains all required configurations/data for the `PresentationMLWebView`.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    fun getPresentationMLDetail(messageId: String): Single<PresentationMLDisplayDetail> =
        getMessage(messageId)
            .flatMap { message ->
                message.threadId
                    ?.let {
                        // Waits for all four sources. If any one errors, such as missing
                        // PresentationML or a failed stream lookup, the whole detail errors and is
                        // logged by doOnError below.
                        Single.zip(
                            getEscapedPresentationML(message),
                            localDataManager.getStreamAsync(it).toSingle(),
                            hasFormReplyInCrossPodEnabled(),
                            hasFormReplyInReadOnlyRoomEnabled()
                        ) { escapedPresentationML, streamData, hasFormReplyInCrossPodEnabled, hasFormReplyInReadOnlyRoomEnabled ->
                                PresentationMLDisplayDetail(
                                    allowOpenUrl = OpenableItemPolicyHelper.allowOpenUrl(),
                                    isCopyAllowed = PolicyUtils.isCopyAllowed(streamData),
                                    presentationML = escapedPresentationML.presentationML,
                                    entityJSON = escapedPresentationML.entityJSON,
                                    messageId = messageId,
                                    userId = message.userId,
                                    conversationId = streamData.stream.threadId,
                                    conversationType = ConversationThread.ThreadType.toString(message.threadType),
                                    isRoomReadOnly = streamData.stream.readOnly,
                                    isCurrentUserARoomOwner = streamData.stream.isOwner,
                                    isCrossPod = streamData.crossPod,
                                    isFormReplyInCrossPodEnabled = hasFormReplyInCrossPodEnabled,
                                    isFormReplyInReadOnlyRoomEnabled = hasFormReplyInReadOnlyRoomEnabled
                                )

                            }
                    }
                    ?: error("Cannot display the PresentationML WebView because the conversationId could not be retrieved.")
            }
            .doOnError { Log.e(it, "Cannot display the PresentationML WebView because the presentationML cannot be loaded.") }

    /**
     * Retrieves the users with the given remote ids from the `UserStore`.
     */
    suspend fun findUsersByIdsFromUserStore(userRemoteIds: Set<String>): Set<User> = getUsersByRemoteIdUseCase(userRemoteIds)

    /**
     * Set from outside, including by tests. It receives only OBJECT_STATUS events taken from
     * pubNubEventObjectStatus.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var pubNubEventObjectStatusListener: PubNubEventObjectStatusListener? = null

    companion object {
        /**
         * A null data or type counts as not OBJECT_STATUS. The match is exact and case-sensitive.
         */
        private fun hasObjectStatusType(pubNubEvent: PubNubEvent) = pubNubEvent.data?.type?.equals("OBJECT_STATUS") ?: false
    }
}
