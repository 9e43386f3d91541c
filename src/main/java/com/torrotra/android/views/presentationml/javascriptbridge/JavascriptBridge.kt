/*
 * Bridges a WebView page's JavaScript runtime to the app. It answers synchronous queries about the
 * current user, contacts and room flags from DataServer and the listener. It also accepts requests
 * whose results come back later through JavascriptClient callbacks. sendData, searchForContacts
 * and findUsersByIdsFromUserStore each parse JSON from the page, delegate to
 * JavascriptBridgeListener, and report every failure to the page instead of throwing.
 * Coroutine-based converters are driven with runBlocking, so the calling thread waits for them.
 * The one mutable field is lastSearchQuery, written by each search and read in that search's error
 * callback.
 */
package com.torrotra.android.views.presentationml.javascriptbridge

import android.webkit.JavascriptInterface
import com.torrotra.android.BaseApp
import com.torrotra.android.analytics.SymphonyAnalytics
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.utils.NumberUtils
import com.torrotra.android.views.presentationml.javascriptbridge.actions.podversion.GetPodVersionListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts.ContactJavascriptMapper
import com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts.SearchForContactsListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.listener.SendMessageActionListener
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters.SendMessageActionParameters
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.symphony.module.frontend.converter.toProfanityError
import com.torrotra.modules.network.symphony.module.frontend.converter.toSymphonyFrontEndUsers
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

/**
 * Results and errors go back to the page only through javascriptClient, while
 * javascriptBridgeListener performs the app-side work (sending, searching, subscriptions, room
 * flags).
 */
class JavascriptBridge(
    private val javascriptClient: JavascriptClient,
    private val javascriptBridgeListener: JavascriptBridgeListener
) {

    // The query of the latest search: a search overtaken by a newer one fails on purpose (see
    // PresentationMLWebViewViewModel) and is not reported to the page.
    @Volatile
    private var lastSearchQuery: String? = null

    // region Methods called by the Javascript runtime.
    @JavascriptInterface
    fun getCurrentUserId(): String? {
        Log.d("getCurrentUserId() called by the Javascript runtime.")
        // Null when DataServer has no settings or the settings hold no contact; the same applies
        // to the email and pretty name getters below.
        return getCurrentUser()?.userId
    }

    @JavascriptInterface
    fun getCurrentUserEmail() : String? {
        Log.d("getCurrentUserEmail() called by the Javascript runtime.")
        return getCurrentUser()?.email
    }

    @JavascriptInterface
    fun getCurrentUserPrettyName(): String? {
        Log.d("getCurrentUserPrettyName() called by the Javascript runtime.")
        return getCurrentUser()?.prettyName
    }

    @JavascriptInterface
    fun getPrettyName(userRemoteId: String): String? {
        Log.d("getPrettyName() called by the Javascript runtime.")
        // Null when DataServer has no contact for this remote id.
        return DataServer.instance().getContact(userRemoteId)?.prettyName
    }

    /**
     * A JavaScript interface to allow Nexus to send data back to the host application.
     *
     * @param webData The data sent from Nexus.
     */
    // Warning: This method will be called inside a thread that is not the UI thread so do not try to interact with UI thread code.
    @JavascriptInterface
    fun sendData(webData: String) {
        Log.d("sendData() called by the Javascript runtime.")
        // The envelope must be a JSON object such as {"id":"SEND_CHAT_V2","payload":{...}}. Each
        // stage below reports its own error and returns, so dispatch only happens for a
        // well-formed envelope.
        val jsonWebData = try {
            JSONObject(webData)
        } catch (exception: JSONException) {
            javascriptClient.reportSendDataError("Could not parse the data coming from the Javascript runtime.")
            return
        }

        val id: String = try {
            jsonWebData.getString(JSON_WEB_DATA_ACTION_KEY)
        } catch (exception: JSONException) {
            reportSendDataUnwrappingError(JSON_WEB_DATA_ACTION_KEY)
            return
        }

        // The payload object is required for every action, even GET_SBE_VERSION and CREATE_STREAM,
        // which ignore it. A missing or non-object payload stops the call here.
        val payload: JSONObject = try {
            jsonWebData.getJSONObject(JSON_WEB_DATA_PAYLOAD_KEY)
        } catch (exception: JSONException) {
            reportSendDataUnwrappingError(JSON_WEB_DATA_PAYLOAD_KEY)
            return
        }

        // Ids are matched exactly. An unknown id such as "FOO" is reported as "Action with id
        // 'FOO' is not implemented.".
        when (id) {
            JSON_WEB_DATA_ACTION_CREATE_CONVERSATION -> handleCreateConversation()
            JSON_WEB_DATA_ACTION_SEND_MESSAGE -> handleSendMessage(payload)
            JSON_WEB_DATA_ACTION_GET_POD_VERSION -> handleGetPodVersion()
            else -> javascriptClient.reportSendDataError("Action with id '%s' is not implemented.".format(id))
        }
    }

    @JavascriptInterface
    fun subscribe() {
        Log.d("subscribe() called by the Javascript runtime.")
        // The callback runs once per event the listener delivers. Each event is serialized to JSON
        // and pushed to the page through onRealtimeEvent.
        javascriptBridgeListener.subscribePubNubEventObjectStatusListener { pubNubEvent ->
            val networkDependencies = (BaseApp.getContext() as BaseApp).dependenciesContainer.networkDependencies
            val converter = networkDependencies.pubNubEventJsonConverter
            val json = runBlocking {
                // Works on a copy so the listener's event object is left as it was. A null data or
                // responsePayload stays null. Each double quote in the payload gains a backslash,
                // so a"b becomes a\"b before the whole event is converted.
                val safePubNubEvent = pubNubEvent.copy(
                    data = pubNubEvent.data?.copy(
                        responsePayload = pubNubEvent.data?.responsePayload?.doubleUpEscapingSymbols()
                    )
                )
                converter.toJson(safePubNubEvent)
            }
            javascriptClient.onRealtimeEvent(json)
        }
    }

    @JavascriptInterface
    fun unsubscribe() {
        Log.d("unsubscribe() called by the Javascript runtime.")
        javascriptBridgeListener.unsubscribePubNubEventObjectStatusListener()
    }

    /**
     * Javascript interface to get the profanity error for the given message object status.
     *
     * @param objectStatusMessage The message object status as JSON.
     *
     * @return The profanity error as JSON if present, null if there is none or if an error occurred while retrieving the
     * error.
     */
    @JavascriptInterface
    fun getProfanityError(objectStatusMessage: String, streamId: String): String? {
        // Runs a chain of conversions: parse the event data, decrypt its response payload, parse
        // that as a DLP response, turn it into a profanity error, then serialize it. A null at any
        // stage makes the result null. Any throw is caught by runCatchingOrNull with no onError,
        // so it also yields null.
        return runCatchingOrNull(block = {
            Log.d("getProfanityError() called by the Javascript runtime.")
            val networkDependencies =
                (BaseApp.getContext() as BaseApp).dependenciesContainer.networkDependencies
            val dlpResponsePayloadJsonConverter = networkDependencies.dlpResponsePayloadJsonConverter
            val detailConverter = networkDependencies.dlpDetailJsonConverter
            val pubNubEventDataConverter = networkDependencies.pubNubEventDataJsonConverter
            val profanityErrorJsonConverter = (BaseApp.getContext() as BaseApp).dependenciesContainer.symphonyFrontEndDependencies.profanityErrorJsonConverter
            val pubNubEventData = runBlocking { pubNubEventDataConverter.fromJson(objectStatusMessage) }
            val decryptedPayload = pubNubEventData?.responsePayload?.let {
                EFResponsePayloadConverter.getDecryptedPayload(it)
            }
            val dlpResponsePayload = runBlocking {
                decryptedPayload?.let { dlpResponsePayloadJsonConverter.fromJson(it) }
            }
            val profanityError = runBlocking {
                dlpResponsePayload?.toProfanityError(detailConverter)
            }
            runBlocking {
                profanityError?.let { profanityErrorJsonConverter.toJson(it) }
            }
        })
    }

    /**
     * Javascript interface to send Business Intelligence event to analytics.
     *
     * @param eventName The name of the business intelligence event.
     * @param payload The payload of the business intelligence event, it will be parsed according to the payload
     * defined to send the business intelligence event.
     */
    @JavascriptInterface
    fun track(eventName: String, payload: String) {
        Log.d("track() called by the Javascript runtime.")
        val businessIntelligenceJsonConverter = (BaseApp.getContext() as BaseApp).dependenciesContainer.networkDependencies.businessIntelligenceJsonConverter
        // Both a thrown parse error and a converter that returns null end at the error log below,
        // and no analytics event is sent.
        val businessIntelligence = runCatchingOrNull(block = { runBlocking { businessIntelligenceJsonConverter.fromJson(payload) } })
        if (businessIntelligence == null) {
            Log.e("Cannot send business intelligence event because the event data cannot be extracted.")
            return
        }

        // Only reached with a non-null parsed payload; eventName is passed through unchecked.
        SymphonyAnalytics.trackEvent(eventName, businessIntelligence)

    }

    /**
     * CREATE_STREAM is never carried out; the listener only shows the user an error.
     */
    fun handleCreateConversation() {
        javascriptBridgeListener.showCreateConversationNotSupportedError()
    }

    private fun handleGetPodVersion() {
        // The version arrives asynchronously. Success sends it to the page, and failure reports a
        // generic sendData error.
        javascriptBridgeListener.handleGetPodVersion(object : GetPodVersionListener {
            override fun onSuccess(podVersion: String) {
                javascriptClient.sendPodVersion(podVersion)
            }

            override fun onError() {
                javascriptClient.reportSendDataError("Cannot retrieve pod version.")
            }
        })
    }

    private fun handleSendMessage(payload: JSONObject) {
        val conversationId: String
        val presentationML: String
        val entityJSON: String
        val ignoreDLPWarning: Boolean
        val enforceExpressionFiltering: Boolean
        // Stays mutable so the loop below can append. It is then passed as-is into
        // SendMessageActionParameters.
        val directedTo: MutableList<Long> = mutableListOf()
        val parentMessageId: String

        /*
            Unwrapping code.
         */
        try {
            // Every field is required. The first missing or mistyped one aborts the whole action
            // with one error naming SEND_CHAT_V2, and nothing is sent.
            conversationId = payload.getString(JSON_WEB_DATA_CONVERSATION_ID_KEY)
            presentationML = payload.getString(JSON_WEB_DATA_PRESENTATION_ML_KEY)
            entityJSON = payload.getString(JSON_WEB_DATA_ENTITY_JSON_KEY)
            ignoreDLPWarning = payload.getBoolean(JSON_WEB_DATA_IGNORE_DLP_WARNING_KEY)
            enforceExpressionFiltering = payload.getBoolean(JSON_WEB_DATA_ENFORCE_EXPRESSION_FILTERING_KEY)
            val jsonArray = payload.getJSONArray(JSON_WEB_DATA_DIRECTED_TO_KEY)
            for (i in 0 until jsonArray.length()) {
                // Each array entry is read as a string first and then handed to
                // NumberUtils.parseLongSafely, so entries keep their array order.
                directedTo += NumberUtils.parseLongSafely(jsonArray.getString(i))
            }
            parentMessageId = payload.getString(JSON_WEB_DATA_PARENT_MESSAGE_ID_KEY)
        } catch (exception: JSONException) {
            javascriptClient.reportSendDataError("Cannot unwrap fields for action with name '%s'.".format(JSON_WEB_DATA_ACTION_SEND_MESSAGE))
            return
        }

        // The listener does the send. The page receives the accepted object hash on success, or an
        // error naming the conversation id on failure.
        javascriptBridgeListener.handleSendMessageAction(
            SendMessageActionParameters(
                conversationId = conversationId,
                presentationML = presentationML,
                entityJSON = entityJSON,
                directedTo = directedTo,
                parentMessageId = parentMessageId,
                enforceExpressionFiltering = enforceExpressionFiltering,
                ignoreDLPWarning = ignoreDLPWarning
            ), object : SendMessageActionListener {
                override fun onSuccess(objectHash: String) {
                    javascriptClient.sendAcceptedMessageObjectHash(objectHash)
                }

                override fun onError() {
                    javascriptClient.reportSendDataError(
                        "Unexpected error while handling send message action for conversation with id='%s'.".format(
                            conversationId
                        )
                    )
                }
            })
    }

    @JavascriptInterface
    fun searchForContacts(webData: String) {
        Log.d("searchForContacts() called by the Javascript runtime.")

        // Expects an object such as {"value":"ann","limit":10}. Parse and extraction failures each
        // report a distinct search error and stop before any search starts.
        val jsonWebData = try {
            JSONObject(webData)
        } catch (exception: JSONException) {
            javascriptClient.reportSearchForContactsError("Could not parse the data coming from the Javascript runtime.")
            return
        }

        val query: String
        val maxScopeSize: Int
        try {
            query = jsonWebData.getString(JSON_WEB_DATA_VALUE_KEY)
            maxScopeSize = jsonWebData.getInt(JSON_WEB_DATA_LIMIT_KEY)
        } catch (exception: JSONException) {
            javascriptClient.reportSearchForContactsError("Could not extract parameters for people picker query.")
            return
        }

        // Written before the search is dispatched, so the error callback compares against the
        // newest query. Example: "an" is sent, then "ann". If "an" fails afterwards,
        // lastSearchQuery is "ann" and that error is not reported. Matching is by string equality,
        // so a repeated identical query counts as the current one.
        lastSearchQuery = query
        javascriptBridgeListener.handleSearchForContacts(query, maxScopeSize, object : SearchForContactsListener {
            override fun onSuccess(contacts: List<Contact>) {
                try {
                    // A mapping failure is reported through the same search error channel as a
                    // failed search.
                    val jsonArray = ContactJavascriptMapper.map(contacts)
                    javascriptClient.sendSearchForContactsResult(jsonArray.toString())
                } catch (exception: JSONException) {
                    javascriptClient.reportSearchForContactsError("Error while mapping contacts from Java model to Javascript model.")
                }
            }

            override fun onError() {
                // Compares against the query captured by this callback, not against the parameters
                // of whatever search is running now.
                if (query == lastSearchQuery) javascriptClient.reportSearchForContactsError("Error while searching for contacts.")
            }
        })
    }

    @JavascriptInterface
    fun isRoomReadOnly(streamId: String): Boolean {
        Log.d("isRoomReadOnly() called by the Javascript runtime.")
        // Answered entirely by the listener, which receives no stream id. The same holds for the
        // owner and cross-pod checks below.
        return javascriptBridgeListener.isRoomReadOnly()
    }

    @JavascriptInterface
    fun isCurrentUserARoomOwner(streamId: String): Boolean {
        Log.d("isCurrentUserARoomOwner() called by the Javascript runtime.")
        return javascriptBridgeListener.isCurrentUserARoomOwner()
    }

    @JavascriptInterface
    fun isCrossPod(streamId: String): Boolean {
        Log.d("isCrossPod() called by the Javascript runtime.")
        return javascriptBridgeListener.isCrossPod()
    }

    @JavascriptInterface
    fun isEnableFormReplyInCrossPod(): Boolean {
        Log.d("isEnableFormReplyInCrossPod() called by the Javascript runtime.")
        // Feature flag lookup delegated to the listener; the page receives its boolean directly.
        return javascriptBridgeListener.isFormReplyInCrossPodEnabled()
    }

    @JavascriptInterface
    fun isEnableFormReplyInReadOnlyRoom(): Boolean {
        Log.d("isEnableFormReplyInReadOnlyRoom() called by the Javascript runtime.")
        return javascriptBridgeListener.isFormReplyInReadOnlyRoomEnabled()
    }

    @JavascriptInterface
    fun logNexusVersion(version: String) {
        Log.d("logNexusVersion() called by the Javascript runtime.")
        // Only logs the version reported by the page; nothing is stored.
        Log.d("NEXUS version is %s", version)
    }

    @JavascriptInterface
    fun findUsersByIdsFromUserStore(ids: String) {
        Log.d("findUsersByIdsFromUserStore() called by the Javascript runtime.")
        val symphonyFrontEndDependencies =
            (BaseApp.getContext() as BaseApp).dependenciesContainer.symphonyFrontEndDependencies
        val userRemoteIdsJsonConverter = symphonyFrontEndDependencies.userRemoteIdsJsonConverter
        // Three stages follow: parse the ids, fetch the users, serialize them. A throw in any
        // stage logs it, rejects the page's promise with the message (or an empty string), and
        // returns. A stage that returns null without throwing also returns, but calls neither
        // callback.
        val userRemoteIds = runCatchingOrNull(
            block = { runBlocking { userRemoteIdsJsonConverter.fromJson(ids) } },
            onError = {
                Log.e(it, "Error while converting user remote IDs.")
                javascriptClient.findUsersByIdsFromUserStoreRejectCallback(it.message.orEmpty())
            }
        ) ?: return

        // runBlocking makes this thread wait for the listener's lookup to finish before
        // converting.
        val users = runCatchingOrNull(
            block = { runBlocking { javascriptBridgeListener.findUsersByIdsFromUserStore(userRemoteIds = userRemoteIds) } },
            onError = {
                Log.e(it, "Error while retrieving users.")
                javascriptClient.findUsersByIdsFromUserStoreRejectCallback(it.message.orEmpty())
            }
        ) ?: return

        val symphonyFrontEndUsers = users.toSymphonyFrontEndUsers()
        val userJsonConverter = symphonyFrontEndDependencies.userJsonConverter
        val usersJson = runCatchingOrNull(
            block = { runBlocking { userJsonConverter.toJson(symphonyFrontEndUsers) } },
            onError = {
                Log.e(it, "Error while converting users to JSON.")
                javascriptClient.findUsersByIdsFromUserStoreRejectCallback(it.message.orEmpty())
            }
        ) ?: return

        // Reached only when all three stages produced a value; the page's promise resolves with
        // the users' JSON.
        javascriptClient.findUsersByIdsFromUserStoreResolveCallback(
            usersJson,
        )
    }
    // endregion

    private fun getCurrentUser(): Contact? {
        // Null when DataServer has no settings loaded yet.
        return DataServer.instance().settings?.contact
    }

    private fun reportSendDataUnwrappingError(fieldId: String) {
        // For example, fieldId "payload" produces "Cannot unwrap field with id 'payload'.".
        javascriptClient.reportSendDataError("Cannot unwrap field with id '%s'.".format(fieldId))
    }

    companion object {
        // region Constants for JSON data coming from the Javascript runtime.
        private const val JSON_WEB_DATA_ACTION_KEY = "id"
        /**
         * Keys and action ids must match the page's JSON exactly; the comparisons are
         * case-sensitive.
         */
        private const val JSON_WEB_DATA_PAYLOAD_KEY = "payload"
        private const val JSON_WEB_DATA_ACTION_SEND_MESSAGE = "SEND_CHAT_V2"
        private const val JSON_WEB_DATA_ACTION_GET_POD_VERSION = "GET_SBE_VERSION"
        // Unsupported; the user is shown an error instead.
        private const val JSON_WEB_DATA_ACTION_CREATE_CONVERSATION = "CREATE_STREAM"
        private const val JSON_WEB_DATA_CONVERSATION_ID_KEY = "threadId"
        private const val JSON_WEB_DATA_PRESENTATION_ML_KEY = "presentationML"
        private const val JSON_WEB_DATA_ENTITY_JSON_KEY = "entityJSON"
        private const val JSON_WEB_DATA_DIRECTED_TO_KEY = "directedTo"
        private const val JSON_WEB_DATA_PARENT_MESSAGE_ID_KEY = "parentMessageId"
        private const val JSON_WEB_DATA_ENFORCE_EXPRESSION_FILTERING_KEY = "enforceExpressionFiltering"
        private const val JSON_WEB_DATA_IGNORE_DLP_WARNING_KEY = "ignoreDLPWarning"
        private const val JSON_WEB_DATA_VALUE_KEY = "value"
        private const val JSON_WEB_DATA_LIMIT_KEY = "limit"

        // endregion
        // region Constants for the Web app assets.
        const val PRESENTATION_ML_RENDERER_FILE_NAME = "renderer.html"
        /**
         * Built from the file name above, so renaming the asset only needs the one constant
         * changed. It points into the app's bundled presentationml assets folder.
         */
        const val PRESENTATION_ML_RENDERER_BASE_PATH = "file:///android_asset/presentationml/" + PRESENTATION_ML_RENDERER_FILE_NAME
        // endregion

        private fun String.doubleUpEscapingSymbols(): String = replace("\"", "\\\"")

        // Returns null instead of throwing, handing the error to the optional callback.
        private fun <T> runCatchingOrNull(block: () -> T, onError: ((Throwable) -> Unit)? = null): T? {
            // Catches Throwable, so Errors as well as Exceptions become null. Callers treat null
            // as failure and cannot tell it apart from a block that returned null.
            return try {
                block()
            } catch (throwable: Throwable) {
                onError?.invoke(throwable)
                null
            }
        }
    }

}
