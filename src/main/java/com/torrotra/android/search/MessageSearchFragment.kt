package com.torrotra.android.search

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrotra.android.R
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.ConversationThread
import com.torrotra.android.core.api.coreObjects.Message
import com.torrotra.android.core.api.coreObjects.MessageMatch
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.android.pubnub.MessageRequestManager
import com.torrotra.android.rooms.RoomsManager
import com.torrotra.android.utils.DialogUtil
import com.torrotra.android.utils.Router
import com.torrotra.modules.performance.trace.ExecutionTrace

/**
 * Abstract implementation of message search for messages and posts
 * This fragment is a base fragment to simplify search implementation for different use-case, i.e. messages / posts
 * The main change between implementation is related to the right Manager to be used to search
 *
 * In the content of this class, the term "message" or "messages" are always considered as superset of messages or posts.
 * Unless specified, "message" encompasses both messages and posts.
 */
abstract class MessageSearchFragment : BaseSearchFragment(), MessageSearchManager.IMessageSearchListener,
        RoomsManager.IRoomsManagerListener, MessageRequestManager.IMessageListener {

    companion object {

        const val LOADING_DIALOG_TAG = "PROGRESS_CONVERSATION_LOADING"
    }

    // Manager
    private lateinit var messageSearchManager: MessageSearchManager
    private lateinit var messageRequestManager: MessageRequestManager
    lateinit var roomManager: RoomsManager

    // Rooms search
    // This field is used to store the selected message for later use when the user decide to join the room conversation
    // It is also used as a flag for code flow
    private var selectedMessage: Message? = null

    // Message search state
    private var query = ""
    private var isPageLoading = false
    private var hasMorePages = true

    private lateinit var messageAdapter: MessageSearchResultAdapter

    abstract fun createSearchManager(): MessageSearchManager
    abstract fun isMemberOfRoom(threadId: String): Boolean
    abstract fun startTraceSearchMessage(): ExecutionTrace

    /**
     * The managers are created here, once per fragment instance, because onResume registers
     * listeners on them and configureAdapter or a search can use them before any callback arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        messageSearchManager = createSearchManager()
        messageRequestManager = MessageRequestManager()
        roomManager = RoomsManager()
    }

    override fun onResume() {
        super.onResume()
        // Listeners are attached only while resumed and paired with the removals in onPause, so
        // callbacks are delivered here only in that window.
        messageSearchManager.addListener(this)
        roomManager.addListener(this)
        messageRequestManager.addListener(this)
        isPageLoading = false
    }

    override fun onPause() {
        // Listeners are removed before super.onPause() so the teardown mirrors the registration
        // order in onResume.
        messageSearchManager.removeListener(this)
        roomManager.removeListener(this)
        messageRequestManager.removeListener(this)

        super.onPause()
    }

    override fun configureAdapter() {
        messageAdapter = MessageSearchResultAdapter(requireContext())
        messageAdapter.setOnItemClickListener { _, position -> this.messageSelected(position) }
        binding.searchResultList.adapter = messageAdapter
        binding.searchResultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Every scroll event re-checks whether the last row is visible, which is what
                // drives pagination.
                this@MessageSearchFragment.onMessageListLayoutChanged()
            }
        })
    }

    override fun submitQuery(query: String) {
        // The query is stored before any request so onSearchFinished can drop results for an older
        // query.
        this.query = query
        updateUiState()

        // An empty query sends no request: the list is cleared and the loading state is hidden
        // directly.
        if (query.isNotEmpty()) {
            startSearch(query)
        }
        else {
            messageAdapter.setItems(emptyList(), query)
            showLoading(false)
        }
    }

    private fun updateUiState() {
        if (query.isEmpty()) showEmpty() else showResult()
    }

    /**
     * Start a new search request with the manager.
     * If index {@link startIndex} is greater than 0, the request will be made for pagination (the results are added to the list)
     * Else, the results replace the current list
     */
    private fun startSearch(query: String, startIndex: Int = 0) {
        showLoading(true)
        isPageLoading = true
        if (startIndex == 0) hasMorePages = true
        val executionTrace = startTraceSearchMessage()
        messageSearchManager.search(query, startIndex, executionTrace)
    }

    /**
     * Method called to update the UI list for any change
     */
    private fun onMessageListLayoutChanged() {
        val layout = binding.searchResultList.layoutManager as LinearLayoutManager
        val lastVisiblePosition = layout.findLastVisibleItemPosition()

        // The user scrolled to the last item of the list
        val hasRequestedPageToLoad = lastVisiblePosition >= messageAdapter.itemCount - 1

        // Add more results if needed
        if (hasRequestedPageToLoad && !isPageLoading && hasMorePages) {
            // The current item count is the start index, so the next page begins right after the
            // rows already shown.
            startSearch(this.query, messageAdapter.itemCount)
        }
    }

    private fun messageSelected(position: Int) {
        val threadItem = messageAdapter.getItem(position)
        val match = threadItem.messageMatch
        if (match.message.threadType === ConversationThread.ThreadType.ConversationThreadPost) {
            openPost(match)
        }
        else {
            openConversation(match)
        }
    }

    private fun openPost(match: MessageMatch) {
        // Open post
        val message = match.message
        // The post is stored in DataServer first because the post activity receives only the
        // message id.
        DataServer.instance().updatePostMessage(message)
        Router.startViewPostActivity(requireContext(), message.messageId)
    }

    private fun openConversation(match: MessageMatch) {
        // Check if we need to join the room to open this
        // When the user is set as joined, the prefetch will do the job to open the room afterwards

        // Open conversation
        // Get stream id for message
        val messageToOpen = match.message
        // The selection is kept so onJoinRoom knows which message to prefetch once the join
        // succeeds. It is never cleared here, so it always holds the last selection.
        selectedMessage = messageToOpen

        // Request to join room before going to conversation
        if (messageToOpen.threadType !== ConversationThread.ThreadType.ConversationThreadIm
                &&
                !isMemberOfRoom(messageToOpen.threadId)
        ) {
            val chatRoomName = match.chatRoomName
            // No stream exists yet, so a placeholder is built from the match's thread id and room
            // name.
            val streamData = newFakeStreamData(messageToOpen.threadId, chatRoomName)
            roomManager.joinRoom(streamData)
        }
        else {
            // Already member of room
            val stream = DataServer.instance().getStreamById(messageToOpen.threadId)
            if (stream != null) {
                val message = DataServer.instance().getMessage(messageToOpen.messageId)
                if (message == null) {
                    // The message isn't in database, prefetch messages related to it
                    showConversationLoading()
                    // The conversation opens from onPrefetchMessage, or an error shows from
                    // onPrefetchMessageFailed.
                    messageRequestManager.prefetchMessagesForThread(messageToOpen.threadId, messageToOpen.messageId)
                }
                else {
                    // The message is in database, open the conversation
                    Router.startConversationActivity(requireContext(), messageToOpen.threadId, messageToOpen.messageId)
                }
            }
            else {
                // The stream is missing, retrieve the message with its thread
                showConversationLoading()
                messageRequestManager.retrieveMessage(messageToOpen.threadId, messageToOpen.messageId, messageToOpen.threadType)
            }
        }
    }

    /**
     * Only the id and title come from the match. The placeholder is always a public team room.
     */
    private fun newFakeStreamData(streamId: String, streamName: String?): StreamData {
        val stream = ConversationThread()
        stream.threadId = streamId
        stream.title = streamName
        stream.publicRoom = true
        stream.type = ConversationThread.ThreadType.ConversationThreadTeam
        return StreamData(stream)
    }

    /**
     * The loading dialog is hidden before the alert. Only USER_IS_NOT_A_ROOM_MEMBER gets a
     * specific message; every other reason shows the generic server error.
     */
    private fun messageRetrieveFailed(failToJoinRoomReason: RoomsManager.FailToJoinRoomReason) {
        // Set error
        hideConversationLoading()
        if (failToJoinRoomReason === RoomsManager.FailToJoinRoomReason.USER_IS_NOT_A_ROOM_MEMBER) {
            DialogUtil.showAlertDialog(this, null, R.string.str_search_user_is_not_a_room_member)
        }
        else {
            DialogUtil.showAlertDialog(this, null, R.string.str_generic_error_server)
        }
    }

    ///////////////////////////////////////////////////////
    // region Loading conversation
    ///////////////////////////////////////////////////////

    private fun showConversationLoading() {
        // The show and dismiss calls share this tag, so hideConversationLoading finds the dialog
        // that was shown.
        DialogUtil.showProgressDialog(this, LOADING_DIALOG_TAG, R.string.str_conversation_loading)
    }

    private fun hideConversationLoading() {
        DialogUtil.dismissDialog(parentFragmentManager, LOADING_DIALOG_TAG)
    }

    // endregion

    ///////////////////////////////////////////////////////
    // region IMessageSearchListener
    ///////////////////////////////////////////////////////

    override fun onSearchFinished(query: String, startIndex: Int, messageMatches: List<MessageMatch>, executionTrace: ExecutionTrace) {
        // Make sure the result are same as current search
        if (this.query != query) {
            // For example, results for "ab" arriving after the user typed "abc" are discarded.
            return
        }
        isPageLoading = false
        hasMorePages = messageMatches.isNotEmpty()

        // Update the UI according to the result (if it's pagination or new search)
        if (startIndex < 1) {
            // A start index of 0 (or less) means a new search replaces the list; 1 or more appends
            // a page.
            messageAdapter.setItems(messageMatches, query)
        }
        else {
            messageAdapter.addItems(messageMatches, query)
        }

        // Stop performance data capture
        executionTrace.stop()

        // Update UI according to the result
        showLoading(false)
        // This checks the total count after the update, so an empty extra page keeps showing the
        // earlier results.
        if (messageAdapter.itemCount == 0) showNoResults() else showResult()
    }

    // endregion

    ///////////////////////////////////////////////////////
    // region IRoomsManagerListener
    ///////////////////////////////////////////////////////

    override fun onFailToCreateRoom(stream: StreamData?, errorMessage: String?, isEFError: Boolean) {
    }
    override fun onCreatedRoom(stream: StreamData, members: List<Contact>) {}
    override fun onFailToJoinRoom(errorReason: RoomsManager.FailToJoinRoomReason) {
        messageRetrieveFailed(errorReason)
    }

    override fun onJoinRoom(stream: StreamData) {
        // This does nothing unless a message was selected in the joined room; the prefetch then
        // reports through onPrefetchMessage.
        val message = this.selectedMessage
        if (message != null && message.threadId == stream.stream.threadId) {
            this.selectedMessage = null
            messageRequestManager.prefetchMessagesForThread(message.threadId, message.messageId)
        }
    }

    override fun onFindRoomsFailed() {
    }

    override fun onFindRooms(rooms: List<StreamData>, joinableRooms: List<StreamData>) {
    }

    override fun onRequestJoinRoom(stream: StreamData) {
        stream.stream.requested = true
    }

    override fun onConfirmedRequestForAccessToRoom(stream: StreamData) {
        // Once access is confirmed, the join is retried through the same path, so onJoinRoom
        // continues the flow.
        roomManager.joinRoom(stream)
    }

    override fun onRejectRequestForAccessToRoom(stream: StreamData) {

    }

    // endregion

    ///////////////////////////////////////////////////////
    // region IMessageListener
    ///////////////////////////////////////////////////////

    override fun onNewMessageArrive(streamId: String, messageId: String) {
        // A newly arrived message is prefetched before the conversation opens, so
        // onPrefetchMessage completes the flow.
        messageRequestManager.prefetchMessagesForThread(streamId, messageId)
    }

    override fun onNewMessageRetrieveFailed(streamId: String, messageId: String) {
        // Retrieval failures are always shown as a generic error.
        messageRetrieveFailed(RoomsManager.FailToJoinRoomReason.GENERIC_ERROR)
    }

    override fun onPrefetchMessage(streamId: String, messageId: String) {
        // There is no guarantee that response is done on the same thread.
        // Ensuring we are on the right thread for updating UI
        requireActivity().runOnUiThread {
            hideConversationLoading()
            Router.startConversationActivity(requireContext(), streamId, messageId)
        }
    }

    override fun onPrefetchMessageFailed(streamId: String, messageId: String) {
        // There is no guarantee that response is done on the same thread.
        // Ensuring we are on the right thread for updating UI
        requireActivity().runOnUiThread { messageRetrieveFailed(RoomsManager.FailToJoinRoomReason.GENERIC_ERROR) }
    }

    // endregion
}
