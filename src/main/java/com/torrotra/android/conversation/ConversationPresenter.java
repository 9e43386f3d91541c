/*
 * Presents one conversation stream. It loads the stream and its messages, keeps them in a sorted,
 * de-duplicated list, and drives an IConversationView for titles, banners, scroll position, the
 * unread button, input controls and attachment progress. Messages arrive through
 * ConversationManager listener callbacks, event-bus subscriptions and upload observer callbacks,
 * and new or changed batches pass through handleMergedMessages, which replaces mMessages and sends
 * the whole list to the view. Sending, resending, forwarding and opening the attachment menu each
 * run an emoji and profanity check first and act only in its success callback. Scroll requests
 * wait in mDeferredScroll until onMessageLayoutChange finds the target loaded, while
 * mIsLoadingUpToSourceMessage blocks newer and older page loads during a load up to a target.
 */
package com.torrotra.android.conversation;

import android.content.ClipData;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.torrotra.android.BaseApp;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.BaseAttachmentsOptionsPresenter;
import com.torrotra.android.conversation.details.ConversationDetailsActivity;
import com.torrotra.android.conversation.details.RoomDetailsManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageDeliveryStatusConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.DraftMessage;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageBodyEntity;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.StreamRequest;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.eventbus.IMDeactivatedEvent;
import com.torrotra.android.eventbus.MeetingEvent;
import com.torrotra.android.eventbus.MessageBookmarkEvent;
import com.torrotra.android.eventbus.MessageReceivedEvent;
import com.torrotra.android.eventbus.MessageStateUpdatedEvent;
import com.torrotra.android.eventbus.RoomDetailsEvent;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerDisclaimerGeneratorRteImpl;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.profanity.ProfanityManager;
import com.torrotra.android.tasks.ReadReceiptsTask;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloningBooth;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.ListUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.ReadOnlyUtil;
import com.torrotra.android.utils.UrlUtils;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.ui.core.Deferred;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Completable;
import rx.Observable;
import rx.schedulers.Schedulers;

@SuppressWarnings("WeakerAccess")
public class ConversationPresenter extends BaseAttachmentsOptionsPresenter<IConversationView>
        implements ConversationManager.IConversationManagerListener,
        AttachmentUploadObserver.AttachmentUploadObserving,
        MessageBookmarkManager.ToggleListener {

    /**
     * Page size for initial, newer and older page loads, and the base of the pre-fetch count.
     */
    private static final int MESSAGES_PER_PAGE = 24;
    /**
     * Messages requested when loading up to a scroll target: 24 * 4 + 4 = 100, four pages plus
     * four.
     */
    private static final int PRE_FETCH_MESSAGE_COUNT = MESSAGES_PER_PAGE * 4 + 4;
    /**
     * Passed as the limit argument alongside PRE_FETCH_MESSAGE_COUNT to loadMessagesUpTo.
     */
    private static final int MAX_PRE_FETCH_MESSAGE_COUNT = 2000;
    /**
     * Sort order for mMessages; incoming batches are sorted with it before merging, and both
     * ListUtils merges receive it.
     */
    private static final Comparator<Message> MESSAGE_ORDER_COMPARATOR = new MessageOrderComparator();
    /**
     * Identity rule given to the ListUtils merges to recognise a message that is already in the
     * list.
     */
    private static final ListUtils.EqualityHashComparator<Message> MESSAGE_EQUALITY_HASH_COMPARATOR
            = new ListUtils.EqualityHashComparator<Message>() {
        @Override
        public boolean equals(@Nullable Message first, @Nullable Message second) {
            // Two nulls count as equal; exactly one null never matches.
            if (first == null && second == null) {
                return true;
            }
            if (first == null || second == null) {
                return false;
            }
            // A non-null cmid on the first message that equals the second's matches; otherwise
            // equal messageIds match. Example: two messages with cmid "x" match whatever their
            // messageIds; with the first cmid null, only equal messageIds match.
            return (first.cmid != null && Objects.equals(first.cmid, second.cmid))
                    || Objects.equals(first.messageId, second.messageId);
        }

        @Override
        public int hashCode(Message message) {
            // Hashes the cmid when present, otherwise the messageId.
            return message.cmid != null ? message.cmid.hashCode() : message.messageId.hashCode();
        }
    };
    /**
     * Thread id of this conversation; event handlers compare incoming thread ids with it so they
     * only react to this conversation.
     */
    private final String mStreamId;
    /**
     * Title passed in, shown as soon as a view attaches and replaced by the stream's display name
     * once the stream loads.
     */
    private final String mStreamTitle;
    private final ConversationManager mConversationManager;
    private final MessageBookmarkManager mMessageBookmarkManager;
    /**
     * Displayed messages in MESSAGE_ORDER_COMPARATOR order with bot messages removed; indices
     * match the view's rows, so removeMessageFromMessages removes the same index from both.
     */
    private final List<Message> mMessages = new ArrayList<>();
    /**
     * Cmids that have had their one automatic resend after an incorrect content key; see
     * retryMessageSendOnce.
     */
    private final Set<String> mRetryMessageIds = new HashSet<>();
    @NonNull
    private final RoomDetailsManager roomDetailsManager;
    /**
     * Stream loaded in takeView and reloaded on room detail events; null before that or when the
     * stream cannot be found.
     */
    @Nullable
    private StreamData mStreamData;
    @Nullable
    private StreamData mForwardMessageSourceStream;
    // The scroll positions reported through onMessageLayoutChange are the positions before
    // processing messages We only need to execute the actual scroll when the positions are updated
    // with the new ones in onMessageLayoutChange.
    private int mFirstVisibleIndex = -1;
    private int mLastVisibleIndex = -1;
    /**
     * Makes the first takeView call loadInitialMessages and later ones call load.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Mirrors the loading state last pushed to the view by setLoading.
     */
    private boolean mIsLoading;
    /**
     * Last upload percentage, or null when no progress should show; takeView reapplies it to a
     * newly attached view.
     */
    private Integer mAttachmentUploadProgress;
    /**
     * Ingestion time up to which messages count as read for the unread button; Long.MAX_VALUE
     * stands for no real value yet and keeps the button hidden.
     */
    private long mClientLastReadTime;
    /**
     * Kept so takeView can restore the button state on a new view.
     */
    private boolean mIsUnreadMessagesButtonVisible;
    /**
     * Set once the stream is missing, hidden, left or deactivated; a later takeView closes the
     * view instead of loading.
     */
    private boolean mCloseConversation;
    /**
     * True while a load up to a target message runs; load and loadMore are ignored until
     * onMessagesLoaded or onMessageLoadingFailed clears it.
     */
    private boolean mIsLoadingUpToSourceMessage;
    /**
     * Set by a long click on a regular message, after which plain clicks also select; cleared by
     * finishMessageSelection.
     */
    private boolean mIsInMessageSelectionMode;
    // Tracks whether the message list is auto-scrolling, since the scroll state cannot be checked
    // from the presenter.
    private boolean mIsMessageListAutoScrolling = false;
    // Pending scroll to a message, applied on each message list layout until it is cleared.
    @Nullable
    private DeferredScroll mDeferredScroll = null;
    /**
     * Message to prefill as a forward; used once by refreshConversationDraft, and also cleared
     * when a send passes the profanity check.
     */
    @Nullable
    private Message mForwardedMessage;

    /**
     * Creates the managers and registers this presenter as their listener, undone in onDestroyed.
     * A non-empty scrollToMessageId becomes an initial deferred scroll and starts loading messages
     * up to it before any view is attached.
     */
    public ConversationPresenter(@NonNull String streamId,
                                 @Nullable String scrollToMessageId,
                                 @Nullable String streamTitle,
                                 @Nullable Message forwardedMessage,
                                 @Nullable StreamData forwardMessageSourceStream) {
        super(new IConversationView.Proxy());
        mStreamId = streamId;
        mStreamTitle = streamTitle;
        mForwardedMessage = forwardedMessage;
        mForwardMessageSourceStream = forwardMessageSourceStream;

        mConversationManager = new ConversationManager();
        mConversationManager.addListener(this);

        mMessageBookmarkManager = new MessageBookmarkManager();
        mMessageBookmarkManager.addListener(this);

        roomDetailsManager = new RoomDetailsManager(streamId);

        // If a message to scroll to is given, make sure we scroll to that before anything else.
        deferScrollToMessageWithId(scrollToMessageId, false, true);
    }

    /**
     * Unregisters from both managers so they stop calling back into a destroyed presenter.
     */
    @Override
    public void onDestroyed() {
        super.onDestroyed();

        mMessageBookmarkManager.removeListener(this);
        mConversationManager.removeListener(this);
    }

    @NonNull
    private Completable getMeeting(@NonNull final ConversationThread conversationThread) {
        return RxUtils.makeCompletable(() -> BaseApp.getCoreComponentFactory().getRTCManager()
                .refreshSessionForStreamId(conversationThread.threadId));
    }

    @Override
    public void takeView(@NonNull final IConversationView view) {
        super.takeView(view);

        getView()
                .setConversationTitle(Deferred.Companion.invoke(mStreamTitle),
                        ConversationThread.RoomType.None,
                        0);
        // Steps after observeOn, the server fallback and room details request included, run on the
        // io scheduler, hence the Handler post before touching the view.
        addSubscription(DataServer.instance().getStreamAsync(mStreamId)
                .observeOn(Schedulers.io())
                .flatMap(stream -> {
                    if (stream != null) {
                        return Observable.just(stream);
                    }
                    return DataServer.instance().execute(new StreamRequest(mStreamId))
                            .map(streamsResponse -> {
                                // An empty or missing list yields null, which the main-thread
                                // block treats as a closed conversation.
                                List<StreamData> streams = (List<StreamData>) streamsResponse.get("streams");
                                if (CollectionUtils.isNotEmpty(streams)) {
                                    DataServer.instance().insertStreams(streams);
                                    return streams.get(0);
                                }
                                return null;
                            });
                })
                .doOnNext(stream -> {
                    // A stream without contacts asks RoomDetailsManager to load the room details.
                    if (stream != null && stream.getContacts().isEmpty()) {
                        roomDetailsManager.loadRoomDetails();
                    }
                })
                .subscribe(stream -> new Handler(Looper.getMainLooper()).post(() -> {
                    if (mStreamData == null) {
                        Log.d("takeView mStreamData before change is null.");
                    } else {
                        Log.d("takeView mStreamData before change is not null.");
                    }
                    mStreamData = stream;
                    if (mStreamData == null) {
                        Log.d("takeView mStreamData after change is null.");
                    } else {
                        Log.d("takeView mStreamData after change is not null.");
                    }
                    if (stream == null) {
                        handleConversationClosed();
                    } else {
                        mClientLastReadTime = mStreamData.stream.clientLastReadTime;
                        if (mClientLastReadTime == 0L) {
                            // Local stream hasn't received an update to get the real last read today
                            mClientLastReadTime = Long.MAX_VALUE;
                        }
                        // Sets the thread's unread count to zero with the current time as soon as
                        // the stream is shown.
                        markStreamRead();
                        Deferred title = context -> UiNameBridge.toDisplayName(stream);
                        // Team threads show room type and member count; other threads pass
                        // RoomType.None and 0.
                        if (mStreamData.stream.type
                                == ConversationThread.ThreadType.ConversationThreadTeam) {
                            getView().setConversationTitle(title,
                                    ConversationThread.toRoomType(mStreamData.stream),
                                    mStreamData.stream.memberCount);
                        } else {
                            getView().setConversationTitle(title,
                                    ConversationThread.RoomType.None,
                                    0);
                        }
                        // Reapplies state held in fields so a re-attached view shows the same
                        // unread button and upload progress.
                        getView().setUnreadMessagesButtonVisible(mIsUnreadMessagesButtonVisible);
                        boolean isOnline = NetworkUtils.isOnline(BaseApp.getContext());
                        getView().setNoNetworkBannerVisible(!isOnline);
                        getView().setCrossPod(mStreamData.stream.crossPod);
                        setAttachmentUploadProgress(mAttachmentUploadProgress);
                        showXPodWarningIfNeeded();
                        refreshConversationDraft();
                        refreshConversationControls(stream);
                        // The meeting refresh is added to the presenter's subscriptions.
                        addSubscription(getMeeting(mStreamData.stream).subscribe());
                    }
                }), e -> Log.e(e, "Error while configuring the conversation view.")));

        // mCloseConversation comes from handleConversationClosed; a closed conversation closes the
        // new view instead of loading.
        if (!mCloseConversation) {
            if (mIsFirstLoad) {
                mIsFirstLoad = false;
                loadInitialMessages();
            } else {
                // Later attachments ask the manager for newer messages rather than the initial
                // page.
                load();
            }
        } else {
            getView().closeConversation();
        }
    }

    @Override
    public void dropView() {
        super.dropView();
    }

    /**
     * Stores the draft through the async DataServer call; the subscription is added to the
     * presenter's subscriptions.
     */
    public void saveTypedMessageAsync(
            @NonNull DraftMessage message) {
        addSubscription(DataServer.instance().insertTypedMessageAsync(mStreamId, message).subscribe());
    }

    /**
     * Counterpart of saveTypedMessageAsync that calls insertTypedMessage directly instead of
     * subscribing.
     */
    public void saveTypedMessage(@NonNull DraftMessage draftMessage) {
        DataServer.instance().insertTypedMessage(mStreamId, draftMessage);
    }

    /**
     * Nothing happens until the stream is loaded. The plain text is checked for banned emoji short
     * names and profanity; only on success is the pending forward dropped, the attachment menu
     * option shown again and the message built and sent. A failed check shows the word in the
     * toolbar and keeps the reply and forward targets.
     */
    public void sendMessage(@NonNull String cmid, @NonNull OldMessageDraft oldMessageDraft,
                            @Nullable Message replyMessage, @Nullable Message forwardMessage) {

        if (getStream() == null) {
            return;
        }

        EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(true)
                .onEmojiCheckListener(() -> getView().showEmojiBanViolationDialog())
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckSuccess() {
                        // Clearing here stops a later refreshConversationDraft from prefilling the
                        // forward again.
                        mForwardedMessage = null;
                        deleteTypedMessageAsync(() -> {
                            getView().showAttachmentMenuOption();
                            MessageBodyEntity messageBodyEntity = MessageUtil.toMessageBodyEntity(
                                    oldMessageDraft.getFormattedText(), replyMessage,
                                    forwardMessage);
                            // Example: with both a reply and a forward set, the reply is passed as
                            // the original; with only a forward, the forward is passed.
                            Message replyToOrForwardedMessage = replyMessage != null
                                    ? replyMessage
                                    : forwardMessage;
                            sendMessageInternal(cmid,
                                    messageBodyEntity,
                                    oldMessageDraft.getMentions(),
                                    oldMessageDraft.getTags(),
                                    oldMessageDraft.getUrls(),
                                    oldMessageDraft.getUriList(),
                                    oldMessageDraft.getBundle(),
                                    replyToOrForwardedMessage);
                        });
                    }

                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned word,
                                                     @NonNull String text,
                                                     int type) {
                        getView().showProfanityErrorInConversationToolbar(
                                word, text, type, replyMessage, forwardMessage);
                    }
                })
                .build()
                .check(BaseApp.getContext(),
                        oldMessageDraft.getNonFormattedText(),
                        getProfanityCheckerData(
                                oldMessageDraft.getFormattedText(), oldMessageDraft.getMentions()),
                        ProfanityCheckerDisclaimerGeneratorRteImpl.INSTANCE);
    }

    private void deleteTypedMessageAsync(@NonNull Runnable deleteMessageAsyncCallback) {
        deleteMessageAsyncCallback.run();
    }

    // Sends the given message through the conversation manager.
    private void sendMessageInternal(
            @NonNull String cmid,
            @NonNull MessageBodyEntity entity,
            @Nullable List<Entity> mentions,
            @Nullable List<Entity> tags,
            @Nullable List<Entity> urls,
            @Nullable Collection<AttachmentFile> attachmentFiles,
            @Nullable Bundle bundle,
            @Nullable Message originalMessage) {

        // Needs the stream's content key type and thread id, so nothing is sent before the stream
        // loads.
        if (mStreamData == null) {
            return;
        }

        // Any non-null collection, even an empty one, registers this presenter for upload
        // callbacks on the stream's thread, which feed onUploadProgress and the other upload
        // methods.
        if (attachmentFiles != null) {
            AttachmentUploadObserver.CONVERSATION_INSTANCE
                    .addObserver(mStreamData.stream.threadId, this);
        }
        mConversationManager.sendMessage(mStreamData.getContentKeyType(),
                mStreamId,
                cmid,
                entity,
                mentions,
                tags,
                urls,
                attachmentFiles,
                bundle,
                originalMessage);
    }

    /**
     * Removes the attachments stored for the failed message, then resends it as text once the
     * removal completes.
     */
    public void resendMessageNoAttachments(@NonNull final String messageCmid) {
        addSubscription(DataServer.instance()
                .removeAttachmentsForMessageAsync(messageCmid)
                .subscribe(() -> resendMessage(messageCmid)));
    }

    /**
     * Resends with ignoreDLPWarning false.
     */
    public void resendMessage(@NonNull final String messageCmid) {
        resendMessage(messageCmid, false);
    }

    /**
     * Loads the stored message by cmid and stops silently if it is gone. Attachments block the
     * resend while attachments are disabled. The editable formatted text is checked for emoji and
     * profanity; on success the old entry leaves the list and view and the manager resends it with
     * this presenter as the result listener.
     */
    private void resendMessage(@NonNull final String messageCmid, final boolean ignoreDLPWarning) {
        addSubscription(DataServer.instance()
                .getMessageByCmidAsync(messageCmid)
                .subscribe(message -> {
                    if (message == null) {
                        return;
                    }

                    if (!isAttachmentEnabled()
                            && CollectionUtils.isNotEmpty(message.attachments)) {
                        getView().showAttachmentsNotAllowed();
                        return;
                    }

                    CharSequence formattedText
                            = ConversationEFInteractionHandler.getFormattedTextForEdit(message);

                    EmojiAndProfanityHelper.builder().checkEmojiShortNames(true)
                            .onEmojiCheckListener(() ->
                                    getView().showEmojiBanViolationDialog())
                            .onProfanityCheckListener(new OnProfanityCheckListener() {
                                @Override
                                public void onProfanityCheckSuccess() {
                                    removeMessageFromMessages(messageCmid);

                                    mConversationManager.resendMessage(
                                            mStreamId,
                                            messageCmid,
                                            ConversationPresenter.this,
                                            ignoreDLPWarning);
                                }

                                @Override
                                public void onProfanityCheckFail(
                                        @NonNull Spanned word,
                                        @NonNull String text,
                                        int type) {
                                    getView().showProfanityErrorInConversationToolbar(word, text,
                                            type, null, null);
                                }
                            })
                            .build()
                            .check(BaseApp.getContext(),
                                    formattedText.toString(),
                                    getProfanityCheckerData(
                                            message.body, message.entities));
                }));
    }

    /**
     * Removes the message from the list and view first, then asks the manager to delete it.
     */
    public void deleteMessage(@NonNull String cmid) {
        removeMessageFromMessages(cmid);
        mConversationManager.deleteMessage(mStreamId, cmid);
    }

    /**
     * Keeps mMessages and the view's rows aligned by removing the same index from both; an unknown
     * cmid changes nothing.
     */
    private void removeMessageFromMessages(@NonNull String cmid) {
        int index = indexOfMessageWithCmid(cmid);
        if (index > -1) {
            mMessages.remove(index);
            getView().removeMessageAtIndex(index);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void onMessageLayoutChange(int firstVisibleIndex, int lastVisibleIndex) {
        // Save the old values to compare them with the new ones
        int previousFirstVisibleIndex = mFirstVisibleIndex;
        int previousLastVisibleIndex = mLastVisibleIndex;
        // Update to the new values, needed by the scroll methods
        mFirstVisibleIndex = firstVisibleIndex;
        mLastVisibleIndex = lastVisibleIndex;

        // Runs on every layout, not only changed ranges, because the target message may have just
        // been loaded.
        scrollToDeferredMessage();

        // We don't check the layout change if we are scrolling since we will receive an event
        // either ways when the messages get scrolled
        if (isAtBottom()) {
            showGoToLatestMessageButton(false);
        } else if (!mIsMessageListAutoScrolling && !isLastMessageVisible()) {
            showGoToLatestMessageButton(true);
        }

        // If scroll positions are the same we didn't caused a message scroll
        if (firstVisibleIndex == previousFirstVisibleIndex
                && lastVisibleIndex == previousLastVisibleIndex) {
            return;
        }

        // A first visible message older than the last-read time moves that time to the newest
        // message's ingestion date and hides the button. Example: read time 500, first visible
        // ingestion 400, newest 900 gives read time 900 and a hidden button. The Long.MAX_VALUE
        // placeholder is replaced the same way on the first changed range.
        if (firstVisibleIndex >= 0
                && mMessages.get(firstVisibleIndex).ingestionDate < mClientLastReadTime) {
            mClientLastReadTime = mMessages.get(mMessages.size() - 1).ingestionDate;
            setUnreadMessagesButtonVisible(false);
        } else {
            showUnreadMessagesButtonIfNeeded();
        }

        // Sends read receipts for unread messages in the new range.
        markVisibleMessagesAsRead();
    }

    public void onIncomingCall(String streamId, String requestingUserPrettyName) {
        getView().showIncomingCall(streamId, requestingUserPrettyName);
    }

    public void onHangupCall(String streamId) {
        getView().hangupCall(streamId);
    }

    public void onJoinMeeting() {
        getView().joinMeeting(mStreamId);
    }

    /**
     * Clicks select only in selection mode and only regular messages; event rows and nulls are
     * ignored.
     */
    public void onMessageClick(@Nullable Message message, int messagePosition) {
        if (mIsInMessageSelectionMode && message != null
                && message.eventType == Message.EventType.Message) {
            getView().selectMessageAtIndex(messagePosition);
        }
    }

    /**
     * Screen sharing start and stop rows open their status instead. A long click on a regular
     * message outside selection mode enters selection mode and selects it. True tells the view the
     * click was handled, false lets it handle the click itself.
     */
    public boolean onMessageLongClick(@Nullable Message message, int messagePosition) {

        if (message != null && (message.eventType == Message.EventType.ScreenSharingStart
                || message.eventType == Message.EventType.ScreenSharingStop)) {
            getView().showMessageStatus(message);
            return true;
        }

        if (!mIsInMessageSelectionMode && message != null
                && message.eventType == Message.EventType.Message) {

            mIsInMessageSelectionMode = true;
            getView().selectMessageAtIndex(messagePosition);
            return true;
        }
        return false;
    }

    /**
     * Opening depends on the attachment type policy.
     */
    public void onAttachmentClick(@NonNull Attachment attachment) {
        if (OpenableItemPolicyHelper.allowOpenAttachment(attachment.getType())) {
            getView().showAttachment(attachment);
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }

    /**
     * Only user mentions open a profile; other entity types are ignored.
     */
    public void onEntityClick(Entity entity) {
        if (entity.getType() == EntityType.USER_MENTION) {
            getView().showUserProfile(entity.entityId);
        }
    }

    /**
     * The URL policy decides first; among allowed URLs, tel links go to the phone only with the
     * VOICE_DIRECT_PHONE_NUMBER canary flag on, and everything else opens as a link.
     */
    public void onUrlClick(String url) {
        if (OpenableItemPolicyHelper.allowOpenUrl()) {
            if (UrlUtils.isTelUrl(url)
                    && CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.VOICE_DIRECT_PHONE_NUMBER)) {
                getView().openPhone(url);
            } else {
                getView().openUrl(url);
            }
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }

    /**
     * Copying follows the same pod or app copy-paste policy as isCopyPastePolicyEnabled.
     */
    public void onUrlLongClick(String url) {
        if (isCopyPastePolicyEnabled()) {
            getView().copyUrlToClipboard(url);
        } else {
            getView().showCopyUrlNotAllowed();
        }
    }

    public void onEmailClick(final @NonNull String url) {
        getView().openUrl(url);
    }

    public void onAvatarClick(String userId) {
        getView().showUserProfile(userId);
    }

    /**
     * Attachment failures offer a resend without attachments when there is body text, otherwise
     * only deletion. Other failures close the options menu and choose a dialog from the server
     * delivery status; any other status falls back to the generic failed-message options.
     */
    public void onSendErrorClick(Message message) {
        if (message.state.equals(Message.State.SendFailedAttachment)) {
            if (StringUtils.isNotEmpty(message.body)) {
                getView().showFailedMessageNoAttachmentsOptions(message.cmid);
            } else {
                getView().showFailedMessageDeleteOptions(message.cmid);
            }
        } else {
            getView().hideMessageOptionsMenu();

            MessageResponseStatus messageResponseStatus = ServerMessageDeliveryStatusConverter
                    .getMessageStatus(message.messageDeliveryResponsePayload);
            switch (messageResponseStatus) {
                case EFV3_ERROR:
                    getView().showEFError(message);
                    break;
                case IB_VIOLATION:
                    getView().showIBWarning();
                    break;
                case DLP_BAD_REQUEST:
                    getView().showDlpBadRequest(message);
                    break;
                default:
                    getView().showFailedMessageOptions(message.cmid);
            }
        }
    }

    /**
     * Counts as user interaction, so any pending deferred scroll is dropped and scrollToBottom
     * goes ahead.
     */
    public void onGoToLatestMessagesButtonClicked() {
        userInteractedWithScroll();
        scrollToBottom(true);
    }

    /**
     * Scrolls smoothly to the oldest loaded unread message, or to index 0 when none is unread.
     */
    public void onUnreadMessagesButtonClicked() {
        userInteractedWithScroll();
        int unreadMessageIndex = findFirstUnreadIndex();
        if (unreadMessageIndex > -1) {
            Log.d("onUnreadMessagesButtonClicked: scroll to index "
                    + unreadMessageIndex);
            getView().scrollToIndex(unreadMessageIndex, true);
        } else {
            Log.d("onUnreadMessagesButtonClicked: scroll to index 0");
            getView().scrollToIndex(0, true);
        }
    }

    public void toggleBookmarked(@NonNull Message message) {
        mMessageBookmarkManager.toggleBookmarked(message);
    }

    public void showMessageStatus(@NonNull Message message) {
        getView().showMessageStatus(message);
    }

    private void showGoToLatestMessageButton(boolean visible) {
        getView().showGoToLatestMessageButton(visible);
    }

    /**
     * Stores the flag so takeView can restore it on a new view.
     */
    private void setUnreadMessagesButtonVisible(boolean visible) {
        mIsUnreadMessagesButtonVisible = visible;
        getView().setUnreadMessagesButtonVisible(mIsUnreadMessagesButtonVisible);
    }

    /**
     * Applies only when the stream is crossPod or ContactUtils.hasXPodContact finds a contact. The
     * warning then shows once per thread, tracked in default shared preferences, and only when the
     * pod entitlement has external communication warnings enabled. Example: thread "t1" uses the
     * key XPOD_WARNING_SHOWN_t1.
     */
    private void showXPodWarningIfNeeded() {
        if (mStreamData == null
                || (!mStreamData.stream.crossPod
                && !ContactUtils.hasXPodContact(mStreamData.getContacts()))) {
            return;
        }
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(BaseApp.getContext());

        String warningShownKey = "XPOD_WARNING_SHOWN_" + mStreamData.stream.threadId;

        if (!preferences.getBoolean(warningShownKey, false)
                && EntitlementProviderBridge.getPodEntitlement()
                .getHasWarningForExternalCommunicationEnabled()) {
            getView().showXPodWarning();
            SharedPreferences.Editor editor = preferences.edit();
            // The flag is stored only after the warning shows, so a disabled entitlement leaves it
            // unshown for a later visit.
            editor.putBoolean(warningShownKey, true);
            editor.apply();
        }
    }

    /**
     * Stores the state and pushes it to the view through updateLoading.
     */
    private void setLoading(boolean loading) {
        mIsLoading = loading;
        updateLoading();
    }

    /**
     * Starting shows both the loading state and the load-more progress; stopping reports success
     * and hides the progress.
     */
    private void updateLoading() {
        if (mIsLoading) {
            getView().onLoadingStarted();
            getView().showLoadingMoreProgress(true);
        } else {
            getView().onLoadingFinished(true);
            getView().showLoadingMoreProgress(false);
        }
    }

    /**
     * A null progress clears the indicator in the view.
     */
    private void setAttachmentUploadProgress(@Nullable Integer progress) {
        mAttachmentUploadProgress = progress;
        getView().setAttachmentUploadProgress(mAttachmentUploadProgress);
    }

    /**
     * Both view queries return false when no view is attached.
     */
    private boolean isAtBottom() {
        return hasView() && getView().isAtBottom();
    }

    private boolean isLastMessageVisible() {
        return hasView() && getView().isLastMessageVisible();
    }

    /**
     * Does nothing while an initial deferred scroll is pending, so a requested target is not
     * overridden; any other deferral is discarded. Example: target set by the constructor, call
     * ignored; target set by a new message, deferral cleared and the list scrolls to its last
     * index unless already at the bottom.
     */
    private void scrollToBottom(boolean smooth) {
        // If we have no last deferred toMessage, or the last deferred toMessage was not an initial
        // toMessage, we clear it and we scroll to bottom
        if (hasNoDeferredScroll() || mDeferredScroll.isNotInitialDeferral()) {
            clearDeferredScroll();
            if (!isAtBottom()) {
                Log.d("Scroll to bottom");
                getView().scrollToIndex(mMessages.size() - 1, smooth);
            }
        }
    }

    /**
     * Returns whether a scroll was deferred; an empty id returns false.
     */
    public boolean onOriginalMessageClick(@Nullable String messageId) {
        return deferScrollToMessageWithId(messageId, false);
    }

    private boolean deferScrollToMessageWithId(@Nullable String messageId, boolean smooth) {
        return deferScrollToMessageWithId(messageId, smooth, false);
    }

    /**
     * Records the target, replacing any previous one, and starts loading messages up to it; the
     * scroll itself happens in scrollToDeferredMessage on a later layout. isInitial marks the
     * constructor's request, which scrollToBottom will not override.
     */
    private boolean deferScrollToMessageWithId(@Nullable String messageId,
                                               boolean smooth,
                                               boolean isInitial) {
        Log.d("DeferScrollToMessageWithId: "
                + "messageId:" + messageId + " smooth:" + smooth + " isInitial: " + isInitial);
        if (StringUtils.isEmpty(messageId)) {
            return false;
        }

        mDeferredScroll = new DeferredScroll(messageId, smooth, isInitial);
        loadMessagesUpToSourceMessage(messageId);
        return true;
    }

    // Scrolls to the deferred toMessage, if it is among the loaded messages.
    private void scrollToDeferredMessage() {
        if (hasNoDeferredScroll()) {
            return;
        }

        // Smooth scrolls to non-initial targets set the auto-scrolling flag, so
        // onMessageLayoutChange does not show the go-to-latest button during them.
        mIsMessageListAutoScrolling = mDeferredScroll.isNotInitialDeferral()
                && mDeferredScroll.isSmoothScroll();
        // Searches from the newest message backwards; if the target is not loaded yet, the
        // deferral stays for the next layout.
        for (int i = mMessages.size() - 1; i >= 0; --i) {
            Message message = mMessages.get(i);
            if (message.messageId.equals(mDeferredScroll.toMessageId())) {
                Log.d("Scroll to deferred message:"
                        + " messageId:" + message.messageId
                        + " index:" + i);
                getView().scrollToIndex(i, mDeferredScroll.isSmoothScroll());
                // An initial deferral is kept until no more deferred scrolling is expected
                if (mDeferredScroll.isNotInitialDeferral()
                        || mDeferredScroll.hasNoMoreDeferredScroll()) {
                    clearDeferredScroll();
                }
                break;
            }
        }
    }

    /**
     * Any manual scroll drops the pending target, an initial one included.
     */
    public void userInteractedWithScroll() {
        clearDeferredScroll();
    }

    /**
     * Requests the first MESSAGES_PER_PAGE messages; the loading state stays on until a non-append
     * load result or a failure callback.
     */
    public void loadInitialMessages() {
        setLoading(true);
        mConversationManager.loadInitialMessages(mStreamId, MESSAGES_PER_PAGE);
    }

    /**
     * A request while one is running is dropped, so the newer deferred target only scrolls if the
     * running load brings it in; onMessagesLoaded or onMessageLoadingFailed clears the flag.
     */
    private void loadMessagesUpToSourceMessage(@NonNull String messageId) {
        Log.d("loadMessagesUpToSourceMessage: messageId:" + messageId);
        if (mIsLoadingUpToSourceMessage) {
            Log.d("Already loading up to source message, ignoring load request");
            return;
        }
        setLoading(true);
        mIsLoadingUpToSourceMessage = true;
        mConversationManager.loadMessagesUpTo(mStreamId,
                messageId,
                PRE_FETCH_MESSAGE_COUNT,
                MAX_PRE_FETCH_MESSAGE_COUNT);
    }

    /**
     * Fetches newer messages unless a load up to a target is running.
     */
    @Override
    public void load() {
        if (mIsLoadingUpToSourceMessage) {
            Log.d("Already loading up to source message, ignoring load newer request");
            return;
        }
        setLoading(true);
        mConversationManager.loadNewerMessages(mStreamId, MESSAGES_PER_PAGE);
    }

    /**
     * Fetches older messages, under the same guard as load.
     */
    public void loadMore() {
        if (mIsLoadingUpToSourceMessage) {
            Log.d("Already loading up to source message, ignoring load older request");
            return;
        }
        setLoading(true);
        mConversationManager.loadOlderMessages(mStreamId, MESSAGES_PER_PAGE);
    }

    /**
     * Index of the oldest unread loaded message, or -1 when all are read or the list is empty.
     */
    private int findFirstUnreadIndex() {
        for (int i = 0; i < mMessages.size(); i++) {
            if (!mMessages.get(i).isRead) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear search by cmid; messages with a null cmid never match.
     */
    private int indexOfMessageWithCmid(String cmid) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (cmid.equals(mMessages.get(i).cmid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Sends a read receipt for each unread message in the visible range; within this class isRead
     * is set only in onMessagesMarkedAsRead.
     */
    private void markVisibleMessagesAsRead() {
        for (int i = mFirstVisibleIndex; i <= mLastVisibleIndex; i++) {
            // Ignore positions outside the loaded messages
            if (i < 0 || i >= mMessages.size()) {
                continue;
            }

            Message message = mMessages.get(i);
            if (!message.isRead) {
                ReadReceiptsTask.execute(mConversationManager, message.threadId, message.messageId);
            }
        }
    }

    /**
     * Shows the button only when the oldest unread message is above the visible range and was
     * ingested after the last-read time. Example: first visible 10, first unread 3 ingested at
     * 700, read time 600 shows it; with read time Long.MAX_VALUE it is not shown.
     */
    private void showUnreadMessagesButtonIfNeeded() {
        int firstUnreadIndex = findFirstUnreadIndex();
        if (firstUnreadIndex >= 0 && firstUnreadIndex < mFirstVisibleIndex) {
            Message firstUnreadMessage = mMessages.get(firstUnreadIndex);
            if (mClientLastReadTime < firstUnreadMessage.ingestionDate) {
                setUnreadMessagesButtonVisible(true);
            }
        }
    }

    /**
     * Closes the view now and records it so a later takeView closes again instead of loading.
     */
    private void handleConversationClosed() {
        getView().closeConversation();
        mCloseConversation = true;
    }

    /**
     * Any load result ends a load up to a target; only non-append results turn the loading state
     * off, and the messages are merged either way.
     */
    @Override
    public void onMessagesLoaded(@NonNull List<Message> messages, boolean isAppend) {
        if (mIsLoadingUpToSourceMessage) {
            mIsLoadingUpToSourceMessage = false;
        }
        if (!isAppend) {
            setLoading(false);
        }
        handleNewMessages(messages, isAppend);
    }

    /**
     * Opens a message delivered by the manager as the pinned target; onGoToPinnedMessageClick asks
     * for it through retrieveMessage when it is not stored locally.
     */
    @Override
    public void onMessageReady(Message message) {
        getView().goToPinnedMessage(message);
    }

    /**
     * Merges one message into the list by order and identity, then processes the result.
     */
    private void handleNewMessage(@NonNull Message message) {
        List<Message> mergedMessages
                = ListUtils.mergeNewEntry(mMessages,
                message,
                MESSAGE_ORDER_COMPARATOR,
                MESSAGE_EQUALITY_HASH_COMPARATOR);
        handleMergedMessages(mergedMessages);
    }

    private void handleNewMessages(@NonNull List<Message> messages) {
        handleNewMessages(messages, false);
    }

    /**
     * Sorts the caller's list in place before the merge.
     */
    private void handleNewMessages(@NonNull List<Message> newMessages, boolean isAppend) {
        Collections.sort(newMessages, MESSAGE_ORDER_COMPARATOR);

        List<Message> mergedMessages = ListUtils.mergeNewContent(mMessages,
                newMessages,
                MESSAGE_ORDER_COMPARATOR,
                MESSAGE_EQUALITY_HASH_COMPARATOR);
        handleMergedMessages(mergedMessages, isAppend);
    }

    private void handleMergedMessages(@NonNull List<Message> mergedMessages) {
        handleMergedMessages(mergedMessages, false);
    }

    /**
     * Replaces the list with the merged, bot-filtered one and decides on auto-scroll by comparing
     * the last message before and after. A new last message while at the bottom defers a smooth
     * scroll to it; while scrolled up, only the user's own new message defers a jump, and not for
     * the first batch. A pending deferred scroll is never replaced here.
     */
    private void handleMergedMessages(@NonNull List<Message> mergedMessages, boolean isAppend) {
        // Bot messages are not displayed
        List<Message> processedMessages = MessageUtil.filterOutBotMessages(mergedMessages);

        // Read before the view receives the new list, so it reflects where the user was.
        boolean wasAtBottom = isAtBottom();
        Message previousLast = mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);

        mMessages.clear();
        mMessages.addAll(processedMessages);

        final Message lastMessage = mMessages.isEmpty() ? null :
                mMessages.get(mMessages.size() - 1);

        // Debounce any scroll request if we have an outstanding scroll request
        if (lastMessage != null && (previousLast == null || !lastMessage.messageId
                .equals(previousLast.messageId))) {
            if (wasAtBottom) {
                if (hasNoDeferredScroll()) {
                    // If we received a message while at the bottom of the list and while we
                    // don't have
                    // an outstanding scroll request we want to scroll to that message smoothly
                    deferScrollToMessageWithId(lastMessage.messageId, true);
                }
            } else {
                if (previousLast != null && lastMessage.userId.equals(DataServer.instance().getUserId())
                        && hasNoDeferredScroll()) {
                    // If the last message is ours but we're scrolled up, jump to it without animation
                    deferScrollToMessageWithId(lastMessage.messageId, false);
                }
            }
        }

        // No more deferred scrolling is expected if the last message did not change.
        if (mDeferredScroll != null && lastMessage != null && previousLast != null
                && lastMessage.messageId.equals(previousLast.messageId)) {
            // Example: an initial target was loaded and the next batch ends with the same last
            // message; the flag is set and scrollToDeferredMessage clears the deferral after its
            // next scroll.
            mDeferredScroll.setNoMoreDeferredScroll();
        }

        // The whole list goes to the view each time, converted with the stream data, with isAppend
        // passed through.
        getView().showMessages(MessageUtil
                        .toMessageDetails(mMessages, Collections.singletonList(mStreamData)),
                isAppend);
        // Re-evaluated because the last message may now be a disconnect event that disables input.
        refreshConversationControls(mStreamData);
    }

    /**
     * Prefills a pending forward once and drops it; without one, a disabled input clears the
     * toolbar.
     */
    private void refreshConversationDraft() {
        if (mForwardedMessage != null) {
            getView().setForwardedMessage(mForwardedMessage);
            mForwardedMessage = null;
        } else if (getDisabledInputReason(mStreamData) != null) {
            getView().clearConversationToolbar();
        }
    }

    /**
     * Controls are enabled with the reason (null meaning none) only when a stream exists; any
     * reason clears the toolbar.
     */
    private void refreshConversationControls(StreamData stream) {
        DisabledInputReason disabledInputReason = getDisabledInputReason(stream);

        if (stream != null) {
            getView().enableConversationControls(disabledInputReason);
            getView().invalidateOptionsMenu();
        }

        if (disabledInputReason != null) {
            getView().clearConversationToolbar();
        }
    }

    /*
     * Determine if the toolbar (chat input body and upload attachment icon) should be disabled.
     *
     * It is disabled when:
     * 1. there is a readonly reason (the reasons are defined in ReadOnlyUtil) or
     * 2. the last message in the room is a disconnect user event
     */
    @Nullable
    public DisabledInputReason getDisabledInputReason() {
        return getDisabledInputReason(mStreamData);
    }

    /*
     * See documentation from getDisabledInputReason()
     */
    @Nullable
    private DisabledInputReason getDisabledInputReason(StreamData stream) {
        // Read-only reasons from the stream come before the disconnect check on the last loaded
        // message.
        @Nullable DisabledInputReason disabledInputReason
                = ReadOnlyUtil.getDisabledInputReason(stream);

        if (disabledInputReason != null) {
            return disabledInputReason;
        }

        if (CollectionUtils.isNotEmpty(mMessages)) {
            Message lastMessage = mMessages.get(mMessages.size() - 1);
            if (lastMessage.eventType == Message.EventType.MessageEventDisconnectUser) {
                return DisabledInputReason.USER_IS_NOT_A_CONNECTION;
            }
        }

        return null;
    }

    /**
     * Attachments also require input to be enabled in this conversation.
     */
    @Override
    public boolean isAttachmentEnabled() {
        return getDisabledInputReason(mStreamData) == null && super.isAttachmentEnabled();
    }

    /**
     * The text typed so far must pass the emoji and profanity checks before the attachment options
     * open.
     */
    public void onAttachmentIconClicked(@NonNull String nonFormattedText,
                                        @NonNull String formattedText,
                                        @Nullable List<Entity> mentions) {
        EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(true)
                .onEmojiCheckListener(() ->
                        getView().showEmojiBanViolationDialog())
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckSuccess() {
                        handleAttachmentIconClicked(() -> {
                            getView().showAttachmentOptions();
                            return null;
                        });
                    }

                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned word,
                                                     @NonNull String text,
                                                     int type) {
                        getView().showProfanityErrorInConversationToolbar(
                                word, text, type, null, null);
                    }
                })
                .build()
                .check(BaseApp.getContext(),
                        nonFormattedText,
                        getProfanityCheckerData(formattedText, mentions));
    }

    /**
     * False until the stream loads.
     */
    @Override
    public boolean isCrossPod() {
        return mStreamData != null && mStreamData.stream.crossPod;
    }

    /**
     * A stream with copyDisabled blocks copy and forward; otherwise the pod or app policy decides.
     */
    public boolean isCopyOrForwardEnabled() {
        if (mStreamData != null
                && mStreamData.stream.copyDisabled) {
            return false;
        }

        return isCopyPastePolicyEnabled();
    }

    /**
     * With mobile entitlements enabled on the pod, its copy-and-paste flag decides; otherwise the
     * app policy's basic copy allowance does.
     */
    public boolean isCopyPastePolicyEnabled() {
        PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        if (podEntitlement.getHasMobileEntitlementsEnabled()) {
            return podEntitlement.getHasCopyAndPasteEnabled();
        }
        // Fall back to the app policy
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
    }

    /**
     * A failed non-append load ends the loading state and then reports failure to the view. The
     * target-load flag is cleared in every case so later loads are accepted again.
     */
    @Override
    public void onMessageLoadingFailed(boolean isAppend) {
        if (!isAppend) {
            setLoading(false);
            getView().onLoadingFinished(false);
            getView().showLoadingMoreProgress(false);
        }
        mIsLoadingUpToSourceMessage = false;
    }

    /**
     * Merges the sent message; a message carrying a quote gets the stream's thread type set before
     * the finished-reply analytics event.
     */
    @Override
    public void onMessageSent(@NonNull final Message newMessage) {
        handleNewMessage(newMessage);
        if (mStreamData != null
                && MessageUtil.hasQuote(newMessage.customEntities)) {
            newMessage.threadType = mStreamData.stream.type;
            SymphonyAnalytics.trackFinishedReplying(newMessage);
        }
    }

    /**
     * Reloads newer messages first, then reacts to the status; an incorrect content key leads to
     * one automatic resend per cmid.
     */
    @Override
    public void onMessageSendFailed(@NonNull MessageResponseStatus messageResponseStatus,
                                    @NonNull String messageCmid) {
        load();

        switch (messageResponseStatus) {
            case IB_VIOLATION:
                getView().showIBWarning();
                break;
            case INCORRECT_CONTENT_KEY:
                retryMessageSendOnce(messageCmid);
                break;
            default:
                // no op
        }
    }

    /**
     * Restores the quoted original as the reply target when it is stored locally, puts the edited
     * text back into the input, then deletes the failed message.
     */
    public void onEFEditMessage(@NonNull Message message, @NonNull EFResponse efResponse) {
        Quote quote = MessageUtil.getQuote(message);
        if (quote != null) {
            Message originalMessage = DataServer.instance().getMessage(quote.getMessageId());
            if (originalMessage != null) {
                replyMessage(originalMessage);
            } else {
                Log.w("Could not find original message: %s", quote.getMessageId());
            }
        }

        getView().setSpannableTypedMessage(
                ConversationEFInteractionHandler.getFormattedTextForEdit(message, efResponse));
        deleteMessage(message.cmid);
    }

    public void onEFDeleteMessage(@NonNull Message message) {
        deleteMessage(message.cmid);
    }

    public void onEFResendMessageIgnoreWarning(@NonNull Message message) {
        resendMessage(message.cmid, /*ignoreDLPWarning*/true);
    }

    // Tracks the messages that failed so that each one is retried only once.
    private void retryMessageSendOnce(@NonNull String messageCmid) {
        // Alternates per cmid: the first failure records it and resends, the next removes it
        // without resending. Example: fail, resend, fail again, stop; a third failure would resend
        // once more.
        if (!mRetryMessageIds.contains(messageCmid)) {
            mRetryMessageIds.add(messageCmid);
            resendMessage(messageCmid);
        } else {
            mRetryMessageIds.remove(messageCmid);
        }
    }

    @Override
    public void onMessagesMarkedAsRead(@NonNull Set<String> messageIdsMarkedAsRead) {
        Set<String> unreadMessageIds = new HashSet<>(messageIdsMarkedAsRead);
        for (int i = mMessages.size() - 1; i >= 0; --i) {
            Message message = mMessages.get(i);
            if (unreadMessageIds.contains(message.messageId)) {
                message.isRead = true;
                unreadMessageIds.remove(message.messageId);
                if (unreadMessageIds.isEmpty()) {
                    break;
                }
            }
        }
    }

    /**
     * Reloads newer messages and asks for a smooth scroll to the bottom, which scrollToBottom
     * skips while an initial deferred scroll is pending.
     */
    @Override
    public void onMessagesChanged() {
        // This could have multiple meanings. Probably means it's time to refresh the messages.
        load();
        scrollToBottom(true);
    }

    @Override
    public void onFetchKeyStarted() {
        getView().onKeyFetchStarted();
    }

    @Override
    public void onUploadProgress(int progress) {
        // Forwards only values that differ from the stored progress, null counting as 0, and are
        // multiples of 5. Example: stored 35, then 37 is skipped and 40 is posted to the main
        // looper.
        if (progress != (mAttachmentUploadProgress != null ? mAttachmentUploadProgress : 0)
                && progress % 5 == 0) {
            Log.d("Unfiltered upload progress: %s", progress);
            new Handler(Looper.getMainLooper()).post(() -> setAttachmentUploadProgress(progress));
        }
    }

    /**
     * Clears the progress indicator on the main looper.
     */
    @Override
    public void onUploadComplete(@NonNull List<Attachment> savedAttachments) {
        new Handler(Looper.getMainLooper()).post(() -> setAttachmentUploadProgress(null));
    }

    /**
     * Clears progress, shows the error and reloads newer messages, all on the main looper.
     */
    @Override
    public void onUploadFailed(@NonNull String messageId, @Nullable AttachmentUploadObserver.AttachmentErrorType attachmentErrorType) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setAttachmentUploadProgress(null);
            getView().showAttachmentUploadError(attachmentErrorType);
            load();
        });
    }

    @Override
    public void onUploadLimitExceeded(@NonNull List<String> attachmentNames) {
        // Posted to the main looper like the other upload callbacks.
        new Handler(Looper.getMainLooper()).post(() ->
                getView().showAttachmentLimitExceededError(attachmentNames));
    }

    @Override
    public void onLoadingStarted() {
        getView().onLoadingStarted();
    }

    /**
     * Uses the locally stored message when present; otherwise asks the manager to fetch it, and
     * onMessageReady opens it.
     */
    public void onGoToPinnedMessageClick(@NonNull String messageId) {
        Message message = DataServer.instance().getMessage(messageId);

        if (message == null) {
            mConversationManager.retrieveMessage(messageId);
        } else {
            getView().goToPinnedMessage(message);
        }
    }

    @Override
    public void onLoadingFinished(boolean success) {
        getView().onLoadingFinished(success);
    }

    /**
     * Going online reloads newer messages and refreshes the profanity list; the banner follows the
     * current state either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityEvent(final ConnectivityEvent event) {
        boolean isOnline = NetworkUtils.isOnline(BaseApp.getContext());

        if (isOnline) {
            load();
            ProfanityManager.getInstance().refreshProfanityList();
        }

        getView().setNoNetworkBannerVisible(!isOnline);
    }

    /**
     * Priority 1 delivers the event here before lower-priority subscribers on the bus, so messages
     * for this conversation reload the list and have shouldDisplayNotification set to false before
     * those subscribers run.
     */
    @SuppressWarnings("unused")
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onMessageReceivedEvent(final MessageReceivedEvent event) {
        String streamId = event.getMessage().threadId;
        if (streamId != null && streamId.equals(mStreamId)) {
            load();
            event.shouldDisplayNotification = false;
        }
    }

    /**
     * Hiding or leaving the thread closes the conversation; a join is passed to the view.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamUpdateEvent(final StreamUpdateEvent event) {
        if (mStreamData != null
                && mStreamData.stream != null
                && event.streamId.equals(mStreamData.stream.threadId)) {
            if (event.hidden || event.left) {
                handleConversationClosed();
            } else if (event.join) {
                getView().userJoinedConversation();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingEvent(final MeetingEvent event) {
        switch (event.mType) {
            case INITIATE_SCREENSHARING:
                if (ContactUtils.getCurrentUserContact().getUserId()
                        .equals(event.mRequestingUserId)) {
                    break;
                }
                onIncomingCall(event.mStreamId, event.mRequestingUserPrettyName);
                break;
            case STOP_SCREENSHARING:
                onHangupCall(event.mStreamId);
                if (mStreamId.equals(event.mStreamId)) {
                    load();
                }
                break;
            case LEAVE_SCREENSHARING:
            case MEETING_ENDED_NOTIFICATION:
            case SCREEN_SHARING_SESSION_NOTIFICATION:
            case MEETING_PARTICIPANT_JOINED_NOTIFICATION:
            case MEETING_PARTICIPANT_LEFT_NOTIFICATION:
                getView().invalidateOptionsMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Requests fresh user info for the current user on every deactivation, and closes the
     * conversation when the event is for this stream.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMDeactivated(final IMDeactivatedEvent event) {
        DataServer.instance().execute(new UserInfoRequest(DataServer.instance().getUserId()))
                .subscribe();

        if (event.mStreamId.equals(mStreamId)) {
            handleConversationClosed();
        }

    }

    /**
     * State changes for this thread are merged as a batch, like loaded messages.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageStateUpdatedEvent(final MessageStateUpdatedEvent messageStateUpdatedEvent) {
        final String streamId = messageStateUpdatedEvent.getThreadId();

        if (streamId != null && streamId.equals(mStreamId)) {
            handleNewMessages(messageStateUpdatedEvent.getMessages());
        }
    }

    /**
     * Merges the bookmarked message when it belongs to this thread.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageBookmarkEvent(final MessageBookmarkEvent bookmarkEvent) {
        Message message = bookmarkEvent.getMessage();
        if (message.threadId.equals(mStreamId)) {
            handleNewMessage(message);
        }
    }

    /**
     * Reloads the stream from DataServer when the event is for this thread. Team threads get their
     * stream title, room type and member count; the options menu is refreshed in every case.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDetailEvent(final RoomDetailsEvent event) {
        StreamData streamData = event.getStreamData();
        if (streamData != null && mStreamId.equals(streamData.stream.threadId)) {
            addSubscription(DataServer
                    .instance()
                    .getStreamAsync(mStreamId)
                    .subscribe(stream -> {
                        if (mStreamData == null) {
                            Log.d("onRoomDetailEvent mStreamData before change is null.");
                        } else {
                            Log.d("onRoomDetailEvent mStreamData before change is not null.");
                        }
                        mStreamData = stream;
                        if (mStreamData == null) {
                            Log.d("onRoomDetailEvent mStreamData after change is null.");
                        } else {
                            Log.d("onRoomDetailEvent mStreamData after change is not null.");
                        }
                        if (mStreamData != null && mStreamData.stream.type
                                == ConversationThread.ThreadType.ConversationThreadTeam) {
                            getView().setConversationTitle(
                                    Deferred.Companion.invoke(mStreamData.stream.title),
                                    ConversationThread.toRoomType(mStreamData.stream),
                                    mStreamData.stream.memberCount);
                        }
                        getView().invalidateOptionsMenu();
                    }));
        }
    }

    /**
     * Drops the stored progress, removes from list and view each message id the upload observer
     * holds, matched as a cmid, and then cancels the uploads.
     */
    public void cancelAttachmentUploads() {
        mAttachmentUploadProgress = null;
        for (String messageId : AttachmentUploadObserver.CONVERSATION_INSTANCE.getMessageIds()) {
            removeMessageFromMessages(messageId);
        }
        AttachmentUploadObserver.CONVERSATION_INSTANCE.cancelAttachmentUploads();
    }

    /**
     * Sets this thread's unread count to zero with the current time in local storage.
     */
    private void markStreamRead() {
        addSubscription(DataServer.instance()
                .updateThreadUnreadCountAsync(
                        mStreamId, 0, ClockUtils.currentTimeMillis())
                .subscribe());
    }

    /**
     * Builds clip data from the message, places it on the clipboard and confirms to the user.
     */
    public void copyMessage(@NonNull Message message) {
        ClipData clip = BaseApp
                .getCoreComponentFactory()
                .getClipDataFactory()
                .createClipDataFromMessage(message);
        BaseApp.getCoreComponentFactory().getClipboardManager().setPrimaryClip(clip);
        getView().showMessageCopied();
    }

    /**
     * Shows the reply bar and records two analytics events: the reply action and the start of a
     * reply.
     */
    public void replyMessage(@NonNull Message message) {
        getView().showReplyToMessage(message);
        SymphonyAnalytics.trackReplyEvent(message);
        SymphonyAnalytics.trackStartedReplying(message);
    }

    /**
     * The forwarded body must pass the emoji and profanity checks; a failure shows a dialog rather
     * than the toolbar error.
     */
    public void forwardMessage(@NonNull Message message) {
        EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(true)
                .onEmojiCheckListener(() -> getView().showEmojiBanViolationDialog())
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckSuccess() {
                        getView().forwardMessage();
                    }

                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned word,
                                                     @NonNull String text,
                                                     int type) {
                        getView().showProfanityErrorDialog(word);
                    }
                })
                .build()
                .check(BaseApp.getContext(),
                        message.body,
                        getProfanityCheckerData(message.body, message.entities));
    }

    /**
     * Merges a clone with suppressed set, so the passed message is not changed and the merge
     * matches the existing entry by cmid or messageId.
     */
    public void onSuppressMessageSuccess(@NonNull Message message) {
        Message suppressedMessage = CloningBooth.clone(message, Message.CLONING_BOOTH);
        suppressedMessage.suppressed = true;
        handleNewMessage(suppressedMessage);
    }

    /**
     * Opens the members view of conversation details once the stream is loaded.
     */
    public void onTitleClicked() {
        if (mStreamData != null) {
            getView().showConversationDetails(mStreamData, ConversationDetailsActivity.DetailType.MEMBERS);
        }
    }

    /**
     * Builds message-type checker data; stream and thread id are null before the stream loads.
     */
    @NonNull
    private ProfanityCheckerData getProfanityCheckerData(@NonNull String text,
                                                         @Nullable List<Entity> mentions) {
        return ProfanityCheckerData.builder()
                .type(ProfanityCheckerType.MESSAGE)
                .streamData(mStreamData)
                .streamId(mStreamData != null ? mStreamData.stream.threadId : null)
                .text(text)
                .entities(mentions)
                .build();
    }

    private void clearDeferredScroll() {
        mDeferredScroll = null;
    }

    private boolean hasNoDeferredScroll() {
        return mDeferredScroll == null;
    }

    public void finishMessageSelection() {
        mIsInMessageSelectionMode = false;
    }

    @Nullable
    public StreamData getStream() {
        return mStreamData;
    }

    /**
     * The view reports its scrolling state here; scrollToDeferredMessage also sets the flag for
     * smooth non-initial scrolls.
     */
    public void updateMessageListAutoScrollingState(boolean isAutoScrolling) {
        mIsMessageListAutoScrolling = isAutoScrolling;
    }
}
