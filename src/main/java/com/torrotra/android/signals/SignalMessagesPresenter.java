/*
 * Base presenter for the signal list: subclasses implement load and loadMore, and this class
 * relays channel-message results, post like and share outcomes and EF violations to a
 * SignalMessagesView. Its main job is opening a tapped message. It goes straight to the post or
 * conversation when the data is already local; otherwise it starts a prefetch, a message retrieval
 * or a room join behind a progress dialog. The message-request and rooms listeners are registered
 * in the constructor and removed in onDestroyed, while the post-interaction listener lives between
 * takeView and dropView. mSelectedMessage and mJoinedRooms carry state from viewMessage and from
 * room searches into the later callbacks.
 */
package com.torrotra.android.signals;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.conversation.ConversationManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.posts.PostInteractionManager;
import com.torrotra.android.pubnub.MessageRequestManager;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.DialogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SignalMessagesPresenter extends
    BasePresenter<SignalMessagesView> implements
    BaseChannelMessagesManager.IChannelMessagesListener,
    MessageRequestManager.IMessageListener,
    RoomsManager.IRoomsManagerListener,
    PostInteractionManager.Listener {
  private final ConversationManager mConversationManager;
  private MessageRequestManager mMessageRequestManager = new MessageRequestManager();
  private RoomsManager mRoomsManager;
  private PostInteractionManager mPostInteractionManager;
  /**
   * Last message passed to viewMessage; onJoinRoom reads it, so a join must be started by
   * viewMessage first.
   */
  private Message mSelectedMessage;
  /**
   * Thread ids of the rooms the user has joined, replaced by each onFindRooms result. It is empty
   * until the first search returns, so team threads take the join path before then.
   */
  private Set<String> mJoinedRooms;

  public SignalMessagesPresenter() {
    // The view handed to the base class is a SignalMessagesView.Proxy instance.
    super(new SignalMessagesView.Proxy());
    mMessageRequestManager.addListener(this);
    mRoomsManager = new RoomsManager();
    mRoomsManager.addListener(this);
    mPostInteractionManager = new PostInteractionManager();
    mConversationManager = new ConversationManager();
    mJoinedRooms = new HashSet<>();
  }

  @Override
  public void onDestroyed() {
    mMessageRequestManager.removeListener(this);
    mRoomsManager.removeListener(this);
    super.onDestroyed();
  }

  @Override
  public void takeView(@NonNull SignalMessagesView view) {
    super.takeView(view);
    // The listener is added after super.takeView. The list is then loaded, and a room search for
    // the current user refreshes mJoinedRooms.
    mPostInteractionManager.addListener(this);
    load();
    updateJoinedRooms();
  }

  @Override
  public void dropView() {
    mPostInteractionManager.removeListener(this);
    super.dropView();
  }

  public abstract void load();

  public abstract void loadMore(boolean silent);

  public void viewMessage(Message message) {
    mSelectedMessage = message;
    // Post threads open the post screen directly, without the progress dialog.
    if (message.threadType == ConversationThread.ThreadType.ConversationThreadPost) {
      getView().showPost(message.messageId);
    } else {
      // The stream is known locally. If the message is cached too, the conversation opens at once
      // and the dialog is skipped; otherwise the thread is prefetched.
      if (DataServer.instance().getStreamById(message.threadId) != null) {
        if (DataServer.instance().getMessage(message.messageId) != null) {
          getView().showConversation(message.threadId, message.messageId);
          return;
        }

        mMessageRequestManager.prefetchMessagesForThread(message.threadId, message.messageId);
      } else {
        // Unknown stream: the conversation is unhidden first. Direct-message threads then retrieve
        // the message, and other threads retrieve it only if their room is already joined.
        mConversationManager.unhideConversation(message.threadId);
        if (message.threadType == ConversationThread.ThreadType.ConversationThreadIm) {
          mMessageRequestManager.retrieveMessage(message.threadId, message.messageId, message.threadType);
        } else {
          if (mJoinedRooms.contains(message.threadId)) {
            mMessageRequestManager.retrieveMessage(message.threadId, message.messageId, message.threadType);
          } else {
            // Room not joined yet: a public team placeholder with an empty name is joined, and
            // onJoinRoom continues with the prefetch.
            StreamData stream = newFakeStreamData(message.threadId, "");
            mRoomsManager.joinRoom(stream);
          }
        }
      }
      // Shown for every path that waits on an asynchronous result; onPrefetchMessage and the
      // failure callbacks below hide it.
      getView().showOpeningConversationDialog();
    }
  }

  private void updateJoinedRooms() {
    mRoomsManager.findRoomsByUserId(DataServer.instance().getUserId());
  }

  /**
   * Builds a StreamData around a new ConversationThread marked as a public team room with the
   * given id and title.
   */
  private StreamData newFakeStreamData(String streamId, String streamName) {
    ConversationThread stream = new ConversationThread();
    StreamData streamData = new StreamData(stream);
    stream.threadId = streamId;
    stream.title = streamName;
    stream.publicRoom = true;
    stream.type = ConversationThread.ThreadType.ConversationThreadTeam;
    return streamData;
  }

  @Override
  public void onChannelMessagesLoaded(final String channelId,
                                      final List<Message> messages,
                                      final boolean showDisclaimer,
                                      final boolean reachedEndOfList) {
    // The view receives the page; onLoadingFinished(true) is sent only once the end of the list is
    // reached.
    getView().onChannelMessagesLoaded(messages, showDisclaimer);
    if (reachedEndOfList) {
      getView().onLoadingFinished(true);
    }
  }

  @Override
  public void onChannelMessagesLoadFailed(final String channelId) {
    // On failure the view shows the error first and then gets onLoadingFinished(false).
    getView().onChannelMessagesLoadFailed();
    getView().onLoadingFinished(false);
  }

  @Override
  public void onNewMessageArrive(final String streamId, final String msgId) {
    // Prefetches the thread of the arrived message, the same step that viewMessage takes for a
    // locally known stream.
    mMessageRequestManager.prefetchMessagesForThread(streamId, msgId);
  }

  @Override
  public void onNewMessageRetrieveFailed(final String streamId, final String msgId) {
    getView().hideOpeningConversationDialog();
    getView().showOpeningConversationError();
  }

  @Override
  public void onPrefetchMessage(final String streamId, final String msgId) {
    getView().hideOpeningConversationDialog();
    // The dialog is hidden before the conversation opens.
    getView().showConversation(streamId, msgId);
  }

  @Override
  public void onPrefetchMessageFailed(final String streamId, final String msgId) {
    getView().hideOpeningConversationDialog();
    getView().showOpeningConversationError();
  }

  @Override
  public void onFailToJoinRoom(final RoomsManager.FailToJoinRoomReason reason) {
    getView().hideOpeningConversationDialog();
    getView().showOpeningConversationError();
  }

  @Override
  public void onJoinRoom(@NonNull final StreamData streamData) {
    // Continues the pending open for the message saved by viewMessage; the joined StreamData
    // argument is not used.
    mMessageRequestManager.prefetchMessagesForThread(mSelectedMessage.threadId, mSelectedMessage.messageId);
  }

  @Override
  public void onRequestJoinRoom(@NonNull final StreamData streamData) {
    // A join that only requested access cannot open the conversation, so it ends with the error,
    // as a failed join does.
    getView().hideOpeningConversationDialog();
    getView().showOpeningConversationError();
  }

  @Override
  public void onFindRooms(@NonNull List<StreamData> searchResult, @NonNull List<StreamData> joinedRooms) {
    // Cleared first so the set mirrors the latest joinedRooms list; the search results are not
    // used.
    mJoinedRooms.clear();
    for (StreamData stream : joinedRooms) {
      mJoinedRooms.add(stream.stream.threadId);
    }
  }

  @Override
  public void onKeyFetchStarted() {
    getView().onKeyFetchStarted();
  }

  public void likePost(@NonNull MessageDetail message) {
    // Outcomes come back through the PostInteractionManager.Listener callbacks below, which are
    // registered only while a view is attached.
    mPostInteractionManager.like(message);
  }

  public void sharePost(@NonNull MessageDetail message, boolean overrideEf) {
    // overrideEf is false for a first try. The fragment passes true after the user picks
    // IGNORE_AND_SEND in the EF dialog.
    mPostInteractionManager.share(message, overrideEf);
  }

  /**
   * Delete callbacks, and the failed or cancelled like and share callbacks, are not acted on here.
   */
  @Override
  public void deletePostAcked(@NonNull Message message) {}

  @Override
  public void deletePostAskForConfirmation(@NonNull Message message,
                                           @NonNull DialogUtil.Listener listener) {}

  @Override
  public void deletePostCancelled(@NonNull Message message) {}

  @Override
  public void deletePostFailed(@NonNull Message message) {}

  @Override
  public void likePostAcked(@NonNull MessageDetail message) {
    getView().likePostAcked(message);
  }

  @Override
  public void likePostFailed(@NonNull Message message) {}

  @Override
  public void sharePostAskForConfirmation(@NonNull Message message,
                                          @NonNull DialogUtil.Listener listener) {
    getView().sharePostAskForConfirmation(message, listener);
  }

  @Override
  public void sharePostCancelled(@NonNull Message message) {}

  @Override
  public void sharePostFailed(@NonNull Message message) {}

  @Override
  public void sharePostFailedEntitlementCheck(@NonNull Message message) {
    getView().sharePostFailedEntitlementCheck(message);
  }

  @Override
  public void sharePostFailedProfanityCheck(@NonNull Message message,
                                            @NonNull Spanned formattedText,
                                            @NonNull String detectedWords,
                                            int maxCount) {
    // Only the formatted text is passed on; detectedWords and maxCount are not used.
    getView().sharePostFailedProfanityCheck(formattedText);
  }

  @Override
  public void sharePostFailedEmojiBanCheck(@NonNull Message message) {
    getView().sharePostFailedEmojiBanCheck();
  }

  @Override
  public void sharePostAcked(@NonNull MessageDetail message) {
    getView().sharePostAcked(message);
  }

  @Override
  public void showEFViolation(@NonNull MessageDetail message, @Nullable String responseData) {
    getView().showEFViolation(message, responseData);
  }

  /**
   * Callbacks for room creation, access requests and failed searches have no effect in this
   * presenter.
   */
  @Override
  public void onConfirmedRequestForAccessToRoom(@NonNull StreamData roomData) {}

  @Override
  public void onCreatedRoom(@NonNull StreamData streamData, @NonNull List<Contact> invalidContacts) {}

  @Override
  public void onFailToCreateRoom(@Nullable StreamData streamData, @Nullable String rawData, boolean has529Code) {}

  @Override
  public void onFindRoomsFailed() {}

  @Override
  public void onRejectRequestForAccessToRoom(@NonNull StreamData roomData) {}

}
