/*
 * Runs a room-creation screen: it collects a room name, the chosen contacts and the room settings,
 * checks the name, checks the user's connections with the chosen contacts, and then asks the rooms
 * manager to create the room. The flow is onCreateRoomClicked, then a confirmation dialog for
 * public or external rooms or a direct onCreateRoomConfirmed, then the emoji and profanity check,
 * then createRoom. When contacts are selected it goes on to connection verification and
 * onConnectionsVerified, then createRoomInternal, and ends in onCreatedRoom or onFailToCreateRoom.
 * The presenter listens to both managers from construction until onDestroyed. Focus changes pass
 * through a short timer, so rapid changes collapse into the last one.
 */
package com.torrotra.android.rooms.create;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreateRoomPresenter extends BasePresenter<ICreateRoomView> implements RoomsManager.IRoomsManagerListener,
                                                                                   ConnectionsManager.IConnectionsManagerListener {
    /**
     * Delay in milliseconds before a requested focus state is applied; a newer request within this
     * window replaces the pending one.
     */
    private static final long STATE_COALESCING_INTERVAL = 200L;
    private RoomsManager mRoomsManager;

    private ConnectionsManager mConnectionsManager;
    private CountDownTimer     mStateCoalescingTimer;

    private boolean mPublic         = false;
    private boolean mSearchable     = false;
    private boolean mAllowInvites   = false;
    /**
     * Starts as the inverse of the pod's view-history entitlement and is overwritten by
     * updateRoomSettings.
     */
    private boolean mHideHistory;
    private boolean mAllowExternalContacts = false;
    private boolean mAllowMessaging        = true;
    private boolean mAllowCopy             = true;

    /**
     * Becomes cross-pod only when updateRoomSettings leaves external contacts enabled.
     */
    private BlockedParticipantHandler.ConversationCrossPodConfiguration mCrossPodConfiguration =
            BlockedParticipantHandler.ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION;

    private String mRoomName;

    private        ICreateRoomView.UIState mUIState;
    /**
     * Counters for one batch started by requestConnections; onRequestConnectSent compares them to
     * know when the batch is done and how many requests failed.
     */
    private        int                     mRequestCount;
    private        int                     mCompletedRequestCount;
    private        int                     mSuccessfulRequestCount;
    private        List<Contact>           mSelectedContacts;
    /**
     * Passed through to createRoomInternal; set by createRoom and cleared by onBackPressed.
     */
    private        boolean                 mCreateRoomIgnoreDLPWarning;

    public CreateRoomPresenter(@Nullable List<Contact> selectedContacts) {
        super(new ICreateRoomView.Proxy());
        mRoomsManager = new RoomsManager();
        mRoomsManager.addListener(this);

        mConnectionsManager = new ConnectionsManager();
        mConnectionsManager.addListener(this);

        mUIState = ICreateRoomView.UIState.DEFAULT;
        // A null list becomes a new empty list; a non-null list is stored by reference, so later
        // adds and removals change the caller's list as well.
        mSelectedContacts = selectedContacts == null ? new ArrayList<>() : selectedContacts;

        mHideHistory = !EntitlementProviderBridge.getPodEntitlement().getHasViewConversationHistoryEnabled();
    }

    @Override
    public void takeView(@NonNull ICreateRoomView view) {
        // Pushes the current focus state, the create-button state and the selection into a newly
        // attached view.
        super.takeView(view);
        getView().applyUIState(mUIState);
        updateCreateEnabledInView();
        getView().setSelectedContacts(mSelectedContacts);
    }

    @Override
    public void onDestroyed() {
        mRoomsManager.removeListener(this);
        mConnectionsManager.removeListener(this);
        // Cancels any pending focus timer, so its onFinish cannot reach the view after
        // destruction.
        if (mStateCoalescingTimer != null) {
            mStateCoalescingTimer.cancel();
            mStateCoalescingTimer = null;
        }
        super.onDestroyed();
    }

    public void selectContact(@NonNull Contact contact) {
        // Does not check for duplicates, and remove drops only one matching entry; only the create
        // button is refreshed, not the view's contact list.
        mSelectedContacts.add(contact);
        updateCreateEnabledInView();
    }
    public void deselectContact(@NonNull Contact contact) {
        mSelectedContacts.remove(contact);
        updateCreateEnabledInView();
    }

    public void clearFocus() {
        setCoalescedUIState(ICreateRoomView.UIState.DEFAULT);
    }

    public void setRoomNameFocused() {
        setCoalescedUIState(ICreateRoomView.UIState.ROOM_NAME_FOCUSED);
    }

    public void setContactListFocused() {
        setCoalescedUIState(ICreateRoomView.UIState.CONTACT_LIST_FOCUSED);
    }

    public void updateRoomSettings(Intent data) {
        final boolean allowExternal = RoomSettingsIntentWrapper.allowExternal(data);

        // A public room forces invites and search on, whatever the intent says. For example,
        // isPrivate false and membershipClosed true still give mAllowInvites true.
        mPublic = !RoomSettingsIntentWrapper.isPrivate(data);
        mAllowInvites = !RoomSettingsIntentWrapper.membershipClosed(data) || mPublic;
        mSearchable = !RoomSettingsIntentWrapper.hideFromSearch(data) || mPublic;

        mAllowMessaging = RoomSettingsIntentWrapper.allowMessaging(data);
        mAllowCopy = RoomSettingsIntentWrapper.allowCopy(data);
        mHideHistory = RoomSettingsIntentWrapper.hideHistory(data);

        // External contacts stay enabled only if both the intent and the current user allow them.
        mAllowExternalContacts = allowExternal && ContactUtils.getCurrentUserContact().isExternalRoomEnabled();
        if (mAllowExternalContacts) {
            mCrossPodConfiguration = BlockedParticipantHandler.ConversationCrossPodConfiguration.XPOD_CONVERSATION;
        } else {
            mCrossPodConfiguration = BlockedParticipantHandler.ConversationCrossPodConfiguration.NON_XPOD_CONVERSATION;
        }

        // Cross-pod contacts are dropped only when external was requested but the user is not
        // enabled for it; a plain "external off" leaves the selection alone.
        if (mAllowExternalContacts != allowExternal) {
            removeExternalSelectedContacts();
        }
    }

    private void removeExternalSelectedContacts() {
        // Removes through the iterator so the list can be changed during the loop, then pushes the
        // trimmed list to the view.
        Iterator<Contact> iterator = mSelectedContacts.iterator();
        while (iterator.hasNext()) {
            Contact selectedContact = iterator.next();
            if (selectedContact.getCrossPod()) {
                iterator.remove();
            }
        }
        getView().setSelectedContacts(mSelectedContacts);
    }

    public void setRoomName(String roomName) {
        mRoomName = roomName;
        // The create button depends only on the name (see updateCreateEnabledInView), so every
        // name change re-evaluates it.
        updateCreateEnabledInView();
    }

    public void onCreateRoomClicked() {
        // Public takes precedence over external; a room that is neither skips confirmation and
        // goes straight to the name check.
        if (mPublic) {
            getView().showPublicRoomConfirmationDialog(mAllowMessaging, mAllowCopy);
        } else if (mAllowExternalContacts) {
            getView().showExternalRoomConfirmationDialog(mAllowCopy, getCompanies());
        } else {
            onCreateRoomConfirmed();
        }
    }

    public void onCreateRoomConfirmed() {
        // Emoji short names are not checked. A passing name calls createRoom(false), so the
        // DLP-ignore flag is always false on this path. A failing name hands the offending
        // fragment and its index to the view. The checked data is built from the current settings
        // and selection.
        EmojiAndProfanityHelper.builder()
                               .checkEmojiShortNames(false)
                               .onEmojiCheckListener(() -> getView().showEmojiBanViolationDialog())
                               .onProfanityCheckListener(new OnProfanityCheckListener() {
                                   @Override
                                   public void onProfanityCheckSuccess() {
                                       createRoom(false);
                                   }

                                   @Override
                                   public void onProfanityCheckFail(@NonNull Spanned roomName,
                                                                    @NonNull String fragment, int fragmentIndex) {
                                       getView().showRoomNameProfanityViolation(roomName, fragment, fragmentIndex);
                                   }
                               })
                               .build()
                               .check(BaseApp.getContext(), mRoomName, getProfanityCheckerData());
    }

    @NonNull
    private HashMap<String, String> getCompanies() {
        // Keys are lower-cased, so two contacts whose company names differ only in letter case
        // yield one entry, holding the spelling met last. Only cross-pod contacts with a company
        // name count.
        HashMap<String, String> companyMap = new HashMap<>();
        for (Contact contact : mSelectedContacts) {
            if (contact.getCrossPod() && contact.getCompanyName() != null) {
                companyMap.put(contact.getCompanyName().toLowerCase(), contact.getCompanyName());
            }
        }
        return companyMap;
    }

    public void createRoom(boolean isCreateRoomIgnoreDLPWarning) {
        mCreateRoomIgnoreDLPWarning = isCreateRoomIgnoreDLPWarning;
        // With contacts selected, creation waits for connection verification; with none, the room
        // is requested at once. In both cases the creating dialog is shown after the request is
        // dispatched.
        if (!mSelectedContacts.isEmpty()) {
            checkUserConnections(mSelectedContacts);
        } else {
            createRoomInternal();
        }

        getView().showCreatingRoomDialog();
    }

    public void requestConnections(List<Contact> contacts) {
        // Resets the batch counters before sending one request per contact, so that replies from
        // this batch are counted from zero.
        mRequestCount = contacts.size();
        mCompletedRequestCount = 0;
        mSuccessfulRequestCount = 0;
        for (Contact contact : contacts) {
            mConnectionsManager.makeConnectionRequest(contact.getUserId());
        }

        getView().showRequestingConnectionsDialog();
    }

    public boolean isConversationCrossPod() {
        // Judged from the selected contacts, not from the external-room setting held in
        // mAllowExternalContacts.
        return ContactUtils.hasXPodContact(mSelectedContacts);
    }

    public boolean onBackPressed() {
        mCreateRoomIgnoreDLPWarning = false;
        // Returns true when the press was used to leave a focused state. The reset goes through
        // the timer, so a second press within the delay is also consumed.
        if (mUIState != ICreateRoomView.UIState.DEFAULT) {
            clearFocus();
            return true;
        }

        return false;
    }

    private void createRoomInternal() {
        mRoomsManager.createRoom(getConversationThread(), mSelectedContacts, mCreateRoomIgnoreDLPWarning);
    }

    private ConversationThread getConversationThread() {
        final ConversationThread thread = new ConversationThread();
        // The room name serves as both title and description; each negative setting is inverted
        // into the thread's flag.
        thread.title = thread.roomDescription = mRoomName;
        thread.publicRoom = mPublic;
        thread.discoverable = mSearchable;
        thread.memberAddUserEnabled = mAllowInvites;
        thread.copyDisabled = !mAllowCopy;
        thread.readOnly = !mAllowMessaging;
        thread.shareHistoryEnabled = !mHideHistory;
        thread.crossPod = mAllowExternalContacts;
        return thread;
    }

    private void checkUserConnections(List<Contact> contacts) {
        mConnectionsManager.verifyUserConnections(contacts);
    }

    public void updateCreateEnabledInView() {
        // StringUtils.isNotBlank is false for null, empty or whitespace-only names, so the button
        // stays disabled until some visible text exists.
        boolean enabled = StringUtils.isNotBlank(mRoomName);
        getView().setCreateEnabled(enabled);
    }

    private void setUIState(ICreateRoomView.UIState state) {
        // Skips the view call when the state is unchanged.
        if (mUIState != state) {
            mUIState = state;
            getView().applyUIState(mUIState);
        }
    }

    private void setCoalescedUIState(ICreateRoomView.UIState stateToSet) {
        // Cancelling the pending timer means only the last state requested within the 200 ms
        // window is applied. The 100 ms tick has no effect because onTick is empty.
        if (mStateCoalescingTimer != null) {
            mStateCoalescingTimer.cancel();
            mStateCoalescingTimer = null;
        }
        mStateCoalescingTimer = new CountDownTimer(STATE_COALESCING_INTERVAL, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setUIState(stateToSet);
            }
        }.start();
    }

    @Override
    public void onFailToCreateRoom(@Nullable StreamData streamData, @Nullable String errorMessage, boolean isParsable) {
        getView().hideCreatingRoomDialog();
        getView().showCreateRoomError(errorMessage, isParsable);
    }

    @Override
    public void onFailToJoinRoom(RoomsManager.FailToJoinRoomReason reason) {
    }

    @Override
    public void onRequestJoinRoom(@NonNull StreamData streamData) {
    }

    @Override
    public void onRejectRequestForAccessToRoom(@NonNull StreamData streamData) {
    }

    @Override
    public void onConfirmedRequestForAccessToRoom(@NonNull StreamData streamData) {
    }

    @Override
    public void onCreatedRoom(@NonNull StreamData streamData, @NonNull List<Contact> contacts) {
        getView().hideCreatingRoomDialog();
        getView().onCreatedRoom(streamData);
    }

    @Override
    public void onJoinRoom(@NonNull StreamData streamData) {
    }

    @Override
    public void onFindRooms(@NonNull List<StreamData> rooms, @NonNull List<StreamData> allGroupRooms) {
    }

    @Override
    public void onFindRoomsFailed() {
    }

    @Override
    public void onConnectionsVerified(@NonNull List<Contact> needsToSendRequest,
                                      @NonNull List<Contact> areConnected,
                                      @NonNull List<Contact> incoming,
                                      @NonNull List<Contact> outgoing) {
        // The creating dialog is hidden in every branch. Checks run in a fixed priority: pending
        // outgoing requests, then contacts needing a request, then pending incoming ones. The room
        // is created only when all three lists are empty.
        getView().hideCreatingRoomDialog();
        if (!outgoing.isEmpty()) {
            getView().showPendingOutgoingConnectionDialog(outgoing);
        } else if (!needsToSendRequest.isEmpty()) {
            getView().showRequestConnectionDialog(needsToSendRequest);
        } else if (!incoming.isEmpty()) {
            getView().showPendingConnectionDialog(incoming);
        } else {
            createRoomInternal();
        }
    }

    @Override
    public void onConnectionVerificationFailed() {
        getView().hideCreatingRoomDialog();
        // Passes no message and a non-parsable flag to the error display.
        getView().showCreateRoomError(null, false);
    }

    @Override
    public void onRequestConnectionUpdated() {
    }

    @Override
    public void onRequestConnectionUpdateFailed() {
    }

    @Override
    public void onRequestConnectSent(@NonNull String userId, boolean success) {
        // Example: with three requests and two successes, the third reply gives one failure and
        // the flag false; if all three fail, the failure count equals mRequestCount and the flag
        // is true. Each success removes every selected contact with that user id.
        mCompletedRequestCount++;
        if (success) {
            mSuccessfulRequestCount++;
            Collection<Contact> requestedContact =
                    Collections2.filter(mSelectedContacts, Contact.userIdFilterPredicate(userId));
            mSelectedContacts.removeAll(requestedContact);
            getView().setSelectedContacts(mSelectedContacts);
        }
        if (mCompletedRequestCount == mRequestCount) {
            getView().hideRequestingConnectionsDialog();
            if (mSuccessfulRequestCount == mCompletedRequestCount) {
                getView().showConnectionRequestsSentDialog(mSuccessfulRequestCount);
            } else {
                // Couldn't send all the requests
                int numberOfFailedRequests = mCompletedRequestCount - mSuccessfulRequestCount;
                getView().showConnectionRequestsFailedError(numberOfFailedRequests, numberOfFailedRequests == mRequestCount);
            }
        }
    }

    @Override
    public void onConnectionsRequestFailed() {
    }

    @Override
    public void onReceivedConnections(@Nullable String userId, @Nullable List<RequestedConnection> connections, boolean isComplete) {
    }

    @NonNull
    private ProfanityCheckerData getProfanityCheckerData() {
        // Builds stream data from the same thread settings used for creation, plus the selected
        // contacts, so the check sees the room as it would be created.
        final StreamData streamData = new StreamData(getConversationThread());
        streamData.addContacts(mSelectedContacts);
        return ProfanityCheckerData.builder()
                .type(ProfanityCheckerType.ROOM_CREATE)
                .streamData(streamData)
                .streamId(streamData.stream.threadId)
                .build();
    }

    public BlockedParticipantHandler.ConversationCrossPodConfiguration getPodConfiguration() {
        // Reflects the last updateRoomSettings call; before any call it is the non-cross-pod
        // value.
        return mCrossPodConfiguration;
    }
}
