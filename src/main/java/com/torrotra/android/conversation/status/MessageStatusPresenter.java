/*
 * Builds the read, delivered, sent and imported lists for one message from DataServer's cached
 * states and pushes them to the view. It refreshes them when MessageStatusManager reports a server
 * load. The cached model is shown first in takeView, and loadMessageStates, called on the view's
 * resume, asks the manager for fresh states. onMessageStatesLoaded then rebuilds from the cache,
 * while a failure shows an error. Taps on mentions, URLs and PresentationML are checked against
 * URL-opening and copy-paste policy before the view acts on them, and the manager listener is
 * added in the constructor and removed in onDestroyed.
 */
package com.torrotra.android.conversation.status;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A Presenter for the message states of a message.
 */
public class MessageStatusPresenter extends BasePresenter<IMessageStatusView> implements MessageStatusManager.IMessageStatusListener {

    private MessageStatusManager mMessageStatusManager = new MessageStatusManager();
    private Message mMessage;
    private boolean mDisplayPinnedMessage;
    /**
     * Looked up once from DataServer's cache by thread id; it may be null, which disables loading
     * and PresentationML opening.
     */
    private StreamData mStream;

    public MessageStatusPresenter(@NonNull Message message, boolean isPinnedMessage) {
        super(new IMessageStatusView.Proxy());
        mMessageStatusManager.addListener(this);
        mMessage = message;
        mDisplayPinnedMessage = isPinnedMessage;
        mStream = DataServer.instance().getStream(mMessage.threadId);

        // The message's meetingId is overwritten with the one DataServer holds, before any model
        // is built from it.
        mMessage.meetingId = DataServer.instance().getMeetingIdForMessage(mMessage.messageId);
    }

    @Override
    public void takeView(@NonNull IMessageStatusView messageStateView) {
        super.takeView(messageStateView);
        // Shows cached states as soon as a view attaches, before any server response.
        loadCachedData();
    }

    @Override
    public void onDestroyed() {
        mMessageStatusManager.removeListener(this);
        super.onDestroyed();
    }

    public void loadMessageStates() {
        // Pinned messages, and messages whose stream is not cached, show cached states only, with no request.
        if (!mDisplayPinnedMessage && mStream != null) {
            mMessageStatusManager.getMessageStates(mMessage, mStream);
        }
    }

    public void onEntityClick(Entity entity) {
        // Only user mentions react; other entity types are ignored.
        if (entity.getType() == EntityType.USER_MENTION) {
            getView().showUserProfile(entity.entityId);
        }
    }

    public void onUrlClick(String url) {
        if (OpenableItemPolicyHelper.allowOpenUrl()) {
            getView().openUrl(url);
        } else {
            getView().showOpenUrlNotAllowed();
        }
    }

    public void onURLLongClick(String url) {
        if (isCopyPastePolicyEnabled()) {
            getView().copyUrlToClipboard(url);
        } else {
            getView().showCopyUrlNotAllowed();
        }
    }

    public void onPresentationMLClick(String url) {
        if (mStream != null) {
            getView().openPresentationMLWebViewActivity(mStream, url);
        }
    }

    public boolean isCopyPastePolicyEnabled() {
        // Pod entitlements decide when mobile entitlements are enabled; otherwise the app's basic
        // policy decides.
        PodEntitlement mPodEntitlement = EntitlementProviderBridge.getPodEntitlement();
        if (mPodEntitlement.getHasMobileEntitlementsEnabled()) {
            return mPodEntitlement.getHasCopyAndPasteEnabled();
        } else {
            return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
        }
    }

    /**
     * Rebuilds the whole model from the cache on each call, so the lists never carry entries from
     * a previous call.
     */
    private void loadCachedData() {
        List<MessageState> list = DataServer.instance().getMessageStates(mMessage.messageId);
        List<MessageState> read = new ArrayList<>();
        List<MessageState> delivered = new ArrayList<>();
        List<MessageState> sent = new ArrayList<>();
        List<MessageState> imported = new ArrayList<>();
        // An imported message gets an extra Imported state for the importing user, dated with the
        // import date.
        if (mMessage.isImported) {
            Contact importUserContact = DataServer.instance().getContact(mMessage.importUserId);
            list.add(new MessageState(MessageState.StatusByUser.Imported,
                    mMessage.importUserId,
                    mMessage.threadId,
                    mMessage.messageId,
                    importUserContact.getPrettyName(),
                    mMessage.importDate));
        }
        for (MessageState messageState: list) {
            // States of the user id DataServer reports as current are left out, so an import done
            // by that user shows no Imported entry.
            if (!messageState.getUser().equals(DataServer.instance().getUserId())) {
                if (messageState.getTimestamp() == 0) {
                    // A zero timestamp is replaced by the message's ingestion date, changing the
                    // state object in place.
                    messageState.setTimestamp(mMessage.ingestionDate);
                }
                // Each user ends in the highest of read, delivered and sent, whatever the order of
                // the states. For Sent, Read, Delivered from one user, Sent is added first. Read
                // then adds the user and removes it from sent, and Delivered is skipped because
                // read already has the user, leaving the user only in read.
                switch (messageState.getStatus()) {
                    case UserRead:
                        read.add(messageState);
                        removeUserFromState(delivered, messageState.getUser());
                        removeUserFromState(sent, messageState.getUser());
                        break;
                    case UserDelivered:
                        if (!isThereMoreRecentState(read, messageState.getUser())) {
                            delivered.add(messageState);
                            removeUserFromState(sent, messageState.getUser());
                        }
                        break;
                    case UserSent:
                        if (!isThereMoreRecentState(read, messageState.getUser())
                                && !isThereMoreRecentState(delivered, messageState.getUser())) {
                            sent.add(messageState);
                        }
                        break;
                }
                // Imported is matched outside the switch, which has no case for it, so imported
                // entries are kept whatever the other lists hold.
                if (messageState.getStatus() == MessageState.StatusByUser.Imported) {
                    imported.add(messageState);
                }
            }
        }
        MessageStatusModel model = new MessageStatusModel(new MessageDetail(mMessage, mStream), read, delivered, sent, imported);
        getView().updateModel(model, mDisplayPinnedMessage);
    }

    /**
     * True when any state in the list belongs to userId; a null userId never matches.
     */
    private boolean isThereMoreRecentState(@NonNull List<MessageState> additionalState, @Nullable String userId) {
        for (MessageState state : additionalState) {
            if (state.getUser().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every entry for userId, not just the first.
     */
    private void removeUserFromState(@NonNull List<MessageState> nonMoreRecentStates, @Nullable String userId) {
        Iterator<MessageState> it = nonMoreRecentStates.iterator();
        while (it.hasNext()) {
            if (it.next().getUser().equals(userId)) {
                it.remove();
            }
        }
    }

    @Override
    public void onMessageStatesLoaded() {
        // Rebuilds the model from DataServer's cache; no response data is passed in or read here.
        loadCachedData();
    }

    @Override
    public void onMessageStateLoadingFailed() {
        getView().showLoadingError();
    }
}
