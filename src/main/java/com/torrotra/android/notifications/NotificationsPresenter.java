/*
 * Builds the notifications list by merging pending connection requests from the DataServer cache
 * with mention messages loaded for the user's mentions channel, and handles every action on those
 * items. load() starts both sources. Each completion callback rewrites mConnections or
 * mMessageDetails and calls consolidateData, which pushes the merged list to the view and reports
 * success once both loading flags are false. Tapping a mention walks a chain of async lookups
 * (stored stream, stored message, room membership, IM entitlements) that ends in opening a post or
 * conversation, fetching messages first, or asking to join a room. Manager listeners are added in
 * the constructor and removed in onDestroyed.
 */
package com.torrotra.android.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.conversation.ConversationManager;
import com.torrotra.android.conversation.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.eventbus.TabBadgeUpdateNeededEvent;
import com.torrotra.android.pubnub.MessageRequestManager;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

public class NotificationsPresenter
extends BaseReactivePresenter<NotificationsView>
implements
        BaseChannelMessagesManager.IChannelMessagesListener,
        ConnectionsManager.IConnectionsManagerListener,
        CreateStreamManager.ICreateStreamManagerListener,
        MessageRequestManager.IMessageListener,
        RoomsManager.IRoomsManagerListener
{
    // Class Properties
    // ================
    private List<MessageDetail> mMessageDetails;

    /**
     * Pending connections reloaded from DataServer by loadCachedConnections; consolidateData
     * copies it with new ArrayList, so it must be non-null whenever that runs.
     */
    private List<RequestedConnection> mConnections;

    /**
     * This flag and mLoadingConnections track the two halves of a load; consolidateData reports
     * success only when both are false, while either failure callback reports failure at once.
     */
    private boolean mLoadingMessages = false;

    private boolean mLoadingConnections = false;

    private final ChannelMessagesManager mChannelMessagesManager;

    private final ConnectionsManager mConnectionsManager;

    private final CreateStreamManager mCreateStreamManager;

    private final MessageRequestManager mMessageRequestManager;

    private final RoomsManager mRoomsManager;

    private final ConversationManager mConversationManager;

    /**
     * Thread ids of rooms the user has joined, refilled by onFindRooms; viewMessage uses it to
     * load a room's messages directly instead of asking to join.
     */
    private final Set<String> mJoinedRooms;

    /**
     * The mention last tapped, kept so onJoinRoom can prefetch its thread once the asynchronous
     * join has finished.
     */
    private Message mSelectedMessage;

    // BasePresenter Implementation
    // ============================
    @Override
    public void takeView(@NonNull final NotificationsView view)
    {
        super.takeView(view);
        // Fetch the list server side
        load();
        // Until onFindRooms answers, the joined-rooms set is empty, so a tap on a room mention
        // whose stream is not stored goes to the join dialog.
        updateJoinedRooms();
    }

    // ReactivePresenter Implementation
    // ================================
    @Override
    public void onDestroyed()
    {
        // Mirrors the addListener calls in the constructor; mConversationManager is the one
        // manager without a listener.
        mChannelMessagesManager.removeListener(this);
        mConnectionsManager.removeListener(this);
        mCreateStreamManager.removeListener(this);
        mMessageRequestManager.removeListener(this);
        mRoomsManager.removeListener(this);

        super.onDestroyed();
    }

    // Presenter Implementation
    // ========================
    public NotificationsPresenter()
    {
        // The presenter talks to a NotificationsView.Proxy and leaves delivery to the real view to
        // the proxy's invoke.
        super(new NotificationsView.Proxy());
        ContactSettings contactSettings = DataServer.instance().getSettings();
        // Only the mentions channel is loaded; with no settings the manager gets an empty channel
        // list.
        List<Channel> channelIds = contactSettings != null ?
                Collections.singletonList(contactSettings.getMentionsChannel()) :
                Collections.emptyList();
        mChannelMessagesManager = new ChannelMessagesManager(channelIds);
        mChannelMessagesManager.addListener(this);

        mConnectionsManager = new ConnectionsManager();
        mConnectionsManager.addListener(this);

        mCreateStreamManager = new CreateStreamManager();
        mCreateStreamManager.addListener(this);

        mMessageRequestManager = new MessageRequestManager();
        mMessageRequestManager.addListener(this);

        mRoomsManager = new RoomsManager();
        mRoomsManager.addListener(this);

        mConversationManager = new ConversationManager();

        mJoinedRooms = new HashSet<>();
    }

    @Override
    public void load()
    {
        // Both flags are raised before either source can answer, so consolidateData cannot report
        // a finish too early.
        mLoadingMessages = true;
        mLoadingConnections = true;
        getView().onLoadingStarted();

        // Cached connections, together with any mentions already held, are shown at once, before
        // the server requests below return.
        loadCachedConnections();

        mChannelMessagesManager.load();
        // The server's answer arrives in onReceivedConnections or onConnectionsRequestFailed.
        mConnectionsManager.getUserConnections(null, true);
    }

    private void loadCachedConnections()
    {
        mConnections = DataServer.instance().getPendingConnections();

        consolidateData();
    }

    private void consolidateData()
    {
        // Connections always come first and mentions follow, newest first. Example: cached
        // connections [A, B] and mentions ingested at 100 and 300 give [A, B, m300, m100].
        final List<Object> dataList = new ArrayList<>(mConnections);
        if (mMessageDetails != null)
        {
            mMessageDetails.sort((messageDetail, otherMessageDetail) ->
            {
                // A null detail counts as date 0, so it sorts after any positive ingestion date.
                final Long lhs = messageDetail != null ? messageDetail.getMessage().ingestionDate : 0;
                final Long rhs = otherMessageDetail != null ? otherMessageDetail.getMessage().ingestionDate : 0;
                // Comparing rhs to lhs reverses the natural order, which gives descending dates.
                return rhs.compareTo(lhs);
            });
            dataList.addAll(mMessageDetails);
        }
        // Sent on every rebuild, even while one source is still loading, so the list fills in as
        // results arrive.
        getView().displayData(dataList);

        if (!mLoadingConnections && !mLoadingMessages)
        {
            getView().onLoadingFinished(true);
        }
    }

    private void updateJoinedRooms()
    {
        String userId = DataServer.instance().getUserId();
        if (userId != null)
        {
            mRoomsManager.findRoomsByUserId(userId);
        }
    }

    public void loadMore(final boolean clearExistingCache)
    {
        // Only mentions are paged; connections are not fetched again here.
        if (mChannelMessagesManager != null)
        {
            mChannelMessagesManager.loadMore(clearExistingCache);
            getView().onLoadingStarted();
        }
    }

    public void viewMessage(@NonNull final Message message)
    {
        mSelectedMessage = message;
        ConversationThread.ThreadType threadType = mSelectedMessage.threadType;
        // Opening a new conversation
        if (threadType == ConversationThread.ThreadType.ConversationThreadPost)
        {
            // Open Post in View Post view instead
            getView().showPost(mSelectedMessage.messageId);
        }
        else
        {
            // Check whether the conversation stream is already stored locally
            addSubscription(DataServer.instance().getStreamByIdAsync(message.threadId)
                    .subscribe(thread -> viewMessage(message, thread)));
        }
    }

    /**
     * Second step for non-post mentions, called with the result of the stored-stream lookup;
     * thread is null when the stream is not stored.
     */
    private void viewMessage(@NonNull Message message, @Nullable ConversationThread thread)
    {
        if (thread != null)
        {
            // The conversation stream already exists in db
            // Check if the message also exists in db
            addSubscription(DataServer.instance().getMessageAsync(message.messageId)
                    .subscribe(msg -> openConversation(message, msg)));
        }
        else // stream not stored locally
        {
            // If this is a hidden conversation, unhide it once notification is clicked
            mConversationManager.unhideConversation(message.threadId);

            // IM threads and rooms found in mJoinedRooms are loaded without joining; any other
            // room thread goes to the join dialog.
            if (message.threadType == ConversationThread.ThreadType.ConversationThreadIm ||
                    mJoinedRooms.contains(message.threadId))
            {
                // The entitlement check uses the sender's id; if it blocks, neither
                // retrieveMessage nor onLoadingStarted runs, so no loading state is opened.
                startIMIfAllowedByEntitlements(message.userId, () -> {
                    // The user is a member of the room. Load messages directly
                    mMessageRequestManager.retrieveMessage(message.threadId, message.messageId, message.threadType);
                    getView().onLoadingStarted();
                });
            }
            else
            {
                // The user doesn't seem to be a member of the room
                attemptToJoinRoom(message);
            }
        }
    }

    /**
     * Third step: msg is the stored copy of the tapped message, or null when only its stream is
     * stored.
     */
    private void openConversation(@NonNull Message message, @Nullable Message msg)
    {
        if (msg != null)
        {
            // Both the conversation and the message are stored locally, open the conversation directly
            getView().showConversation(message.threadId, message.messageId);
        }
        else
        {
            // The message is not stored locally yet, fetch it first
            mMessageRequestManager.prefetchMessagesForThread(message.threadId, message.messageId);
            // Loading ends in onPrefetchMessage, which opens the conversation, or
            // onPrefetchMessageFailed, which shows an error.
            getView().onLoadingStarted();
        }
    }

    private void attemptToJoinRoom(@NonNull Message message)
    {
        // Ask the user to join the room; the message is loaded once joining the room succeeds.
        getView().showJoinRoomConfirmation(new DialogUtil.Listener()
        {
            @Override
            public void didConfirm()
            {
                StreamData streamData = newFakeStreamData(message.threadId, "");
                // Success is reported through onJoinRoom, which prefetches mSelectedMessage;
                // failure arrives through onFailToJoinRoom or onRequestJoinRoom.
                mRoomsManager.joinRoom(streamData);
                getView().onLoadingStarted();
            }

            @Override
            public void didCancel()
            {
            }
        });
    }

    private void startIMIfAllowedByEntitlements(String userId, Action0 action0)
    {
        // Entitlements are only checked for cross-pod contacts; an unknown contact or one that is
        // not cross-pod runs the action directly.
        Contact otherUser = DataServer.instance().getContact(userId);
        if (otherUser != null && otherUser.getCrossPod())
        {
            Contact selfContact = ContactUtils.getCurrentUserContact();
            // The current user is checked first, so when neither side has the entitlement, only
            // the current-user message is shown.
            if (!selfContact.isExternalIMEnabled())
            {
                // Tell self my entitlements settings don't allow me to IM users outside of my pod
                getView().onCurrentUserMissingCrossPodIMEntitlement(otherUser);
                return;
            }
            else if (!otherUser.isExternalIMEnabled())
            {
                // Tell user that the user they are attempting to IM doesn't have entitlement to IM users outside their pod
                getView().onAnotherUserMissingCrossPodIMEntitlement(otherUser);
                return;
            }
        }

        action0.call();
    }

    /**
     * Builds a StreamData around a new ConversationThread that carries only the given thread id
     * and title, the public-room flag and the team thread type.
     */
    private StreamData newFakeStreamData(String threadId, String name) {
        // Minimal public room stream used to join the room
        final ConversationThread threadData = new ConversationThread();
        StreamData fakeStreamData = new StreamData(threadData);
        threadData.threadId = threadId;
        threadData.title = name;
        threadData.publicRoom = true;
        threadData.type = ConversationThread.ThreadType.ConversationThreadTeam;
        return fakeStreamData;
    }

    public void onConnectionAccepted(RequestedConnection data)
    {
        // The result arrives in onRequestConnectionUpdated or onRequestConnectionUpdateFailed, and
        // both reload the cached connections.
        mConnectionsManager.updateConnectionRequestStatus(data, RequestedConnection.Type.Accepted);
    }

    public void onConnectionIgnored(RequestedConnection data)
    {
        mConnectionsManager.updateConnectionRequestStatus(data, RequestedConnection.Type.Declined);
    }

    public void onConnectionClicked(RequestedConnection data)
    {
        // An accepted connection opens a stream with that single user; any other status shows the
        // user's profile.
        if (data.getConnectionType() == RequestedConnection.Type.Accepted)
        {
            startIMIfAllowedByEntitlements(data.getUserId(), () -> {
                getView().onLoadingStarted();
                // The outcome arrives in onStreamCreated or onStreamCreatedError, and each ends
                // the loading state begun above.
                mCreateStreamManager.createMIMWithUserIds(Collections.singletonList(data.getUserId()));
            });
        }
        else
        {
            getView().showProfile(data.getUserId());
        }
    }

    // ChannelMessagesManager.IChannelMessagesListener Implementation
    // ==============================================================
    @Override
    public void onChannelMessagesLoaded(String channelId, List<Message> results, boolean cached, boolean hasSkipped)
    {
        // The streams for the loaded messages are looked up to pair each message into a
        // MessageDetail; an error anywhere in this chain is treated as a failed channel load.
        addSubscription(DataServer.instance().getStreamsForMessagesAsync(results)
                .map(streams -> MessageUtil.toMessageDetails(results, streams))
                .subscribe(details -> {
                    mMessageDetails = details;
                    // With hasSkipped false, mentions still count as loading, so success is only
                    // reported after a call with hasSkipped true.
                    mLoadingMessages = !hasSkipped;
                    consolidateData();
                }, throwable -> onChannelMessagesLoadFailed(channelId))
        );
    }

    @Override
    public void onChannelMessagesLoadFailed(String channelId)
    {
        // Failure is reported at once, even if connections are still loading; the list keeps
        // whatever was last displayed.
        mLoadingMessages = false;
        getView().onLoadingFinished(false);
    }

    @Override
    public void onKeyFetchStarted()
    {
        getView().onKeyFetchStarted();
    }

    // ConnectionsManager.IConnectionsManagerListener Implementation
    // =============================================================
    @Override
    public void onReceivedConnections(@Nullable final String userId, @Nullable final List<RequestedConnection> list, final boolean requestComplete)
    {
        // While requestComplete is false, connections stay marked as loading, so partial results
        // are displayed without ending the load.
        mLoadingConnections = !requestComplete;

        if (CollectionUtils.isNotEmpty(list))
        {
            // Received connections are stored first, and the list is then rebuilt from the
            // DataServer cache, not from list itself.
            DataServer.instance().insertConnections(list);
        }

        loadCachedConnections();

        // Tell host activity to refresh notification tab icon badge, if needed
        EventBus.getDefault().post(new TabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent.TabType.NOTIFICATION));
    }

    @Override
    public void onRequestConnectionUpdateFailed()
    {
        // The cached list is shown again after the error, so the rows match the stored connection
        // state.
        getView().showConnectionUpdateError();
        loadCachedConnections();
    }

    @Override
    public void onConnectionVerificationFailed()
    {

    }

    @Override
    public void onConnectionsVerified(
            @NonNull final List<Contact> notConnectedContacts,
            @NonNull final List<Contact> connectedContacts,
            @NonNull final List<Contact> pendingIncomingContacts,
            @NonNull final List<Contact> pendingOutgoingContacts)
    {

    }

    @Override
    public void onConnectionsRequestFailed()
    {
        // The list is not rebuilt; failure is reported at once, as for a message failure.
        mLoadingConnections = false;
        getView().onLoadingFinished(false);
    }

    @Override
    public void onRequestConnectionUpdated()
    {
        loadCachedConnections();

        // Tell host activity to refresh notification tab icon badge, if needed
        EventBus.getDefault().post(new TabBadgeUpdateNeededEvent(TabBadgeUpdateNeededEvent.TabType.NOTIFICATION));
    }

    @Override
    public void onRequestConnectSent(@NonNull final String userId, final boolean success)
    {

    }

    // CreateStreamManager.ICreateStreamManagerListener Implementation
    // ===============================================================
    @Override
    public void onStreamCreated(@NonNull final StreamData streamData)
    {
        // A stream created from onConnectionClicked opens with no message to jump to.
        getView().onLoadingFinished(true);
        getView().showConversation(streamData.stream.threadId, null);
    }

    @Override
    public void onStreamCreatedError(@NonNull final List<String> userIds, final int requestType)
    {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    // MessageRequestManager.IMessageListener Implementation
    // =====================================================
    @Override
    public void onNewMessageArrive(String channelId, String messageId)
    {
        // Pre-fetch messages for the stream the new message belongs to
        mMessageRequestManager.prefetchMessagesForThread(channelId, messageId);
    }

    @Override
    public void onNewMessageRetrieveFailed(String channelId, String messageId)
    {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    @Override
    public void onPrefetchMessage(String channelId, String messageId)
    {
        getView().onLoadingFinished(true);
        // The prefetch has finished, so the conversation can open at the tapped message.
        getView().showConversation(channelId, messageId);
    }

    @Override
    public void onPrefetchMessageFailed(String channelId, String messageId)
    {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    // RoomsManager.IRoomsManagerListener Implementation
    // =================================================
    @Override
    public void onFailToCreateRoom(@Nullable StreamData data, @Nullable String message, boolean isNetworkError)
    {

    }

    @Override
    public void onCreatedRoom(@NonNull StreamData data, @NonNull List<Contact> contactsAddedToRoom)
    {

    }

    @Override
    public void onFailToJoinRoom(RoomsManager.FailToJoinRoomReason reason)
    {
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    @Override
    public void onFindRoomsFailed()
    {

    }

    @Override
    public void onJoinRoom(@NonNull final StreamData data)
    {
        // mSelectedMessage was set by the viewMessage call that led to the join dialog.
        mMessageRequestManager.prefetchMessagesForThread(mSelectedMessage.threadId, mSelectedMessage.messageId);
        getView().onLoadingStarted();
    }

    @Override
    public void onRequestJoinRoom(@NonNull StreamData data)
    {
        // When a join only produces an access request, the conversation cannot be opened, so this
        // is reported as a failure.
        getView().onLoadingFinished(false);
        getView().showOpeningConversationError();
    }

    @Override
    public void onConfirmedRequestForAccessToRoom(@NonNull StreamData data)
    {

    }

    @Override
    public void onRejectRequestForAccessToRoom(@NonNull StreamData data)
    {

    }

    @Override
    public void onFindRooms(@NonNull List<StreamData> publicRooms, @NonNull List<StreamData> joinedRooms)
    {
        // The set is replaced rather than merged, so rooms missing from the latest result drop
        // out.
        mJoinedRooms.clear();
        for (StreamData streamData : joinedRooms)
        {
            mJoinedRooms.add(streamData.stream.threadId);
        }
    }
}
