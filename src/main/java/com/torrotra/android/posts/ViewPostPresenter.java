/*
 * Decides what the post screen shows and carries out the user's actions on the post. Loading first
 * checks that the user may read posts. It then fetches the message, falling back to a
 * channel-message lookup, and pairs it with its stream data. The result is sorted into one of four
 * ownership and share cases for the view. Like, share and delete go to a PostInteractionManager,
 * whose listener callbacks this presenter relays to the view only while a view is taken. URL, copy
 * and attachment taps are checked against app and pod policies before the view acts.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.UrlUtils;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

import rx.Observable;

/**
 * Presenter that will create subscriptions to update the view
 * It contains the business logic to queue up a view post update
 */
class ViewPostPresenter extends BaseReactivePresenter<ViewPostView> implements PostInteractionManager.Listener {

    /**
     * Id to load, used by both lookups in loadPost.
     */
    private String mMessageId;
    /**
     * Performs like, share and delete and reports each outcome through Listener callbacks on this
     * presenter.
     */
    private PostInteractionManager mPostInteractionManager;

    public ViewPostPresenter(String argMessageId) {
        // Proxy view stands in until a real view is taken
        super(new ViewPostView.Proxy());
        mMessageId = argMessageId;

        mPostInteractionManager = new PostInteractionManager();
    }

    @Override
    public void takeView(@NonNull ViewPostView view) {
        // The listener is registered after the view is taken, and dropView removes it before
        // releasing the view, so manager results arrive only while a view is attached.
        super.takeView(view);
        mPostInteractionManager.addListener(this);
    }

    @Override
    public void dropView() {
        mPostInteractionManager.removeListener(this);
        super.dropView();
    }

    @Override
    public void load() {
        // The post is fetched only when the read-permission check emits true.
        addSubscription(canReadPostsAsync()
                .subscribe(canRead -> {
                    if (!canRead) {
                        getView().showCannotReadPosts();
                    } else {
                        loadPost();
                    }
                }));
    }

    private void loadPost() {
        // Looks the id up as a regular message first and as a channel message second, and pairs
        // whichever is found with the stream of its threadId. Example: both lookups emit null, so
        // null is emitted and onPostLoaded reports a load failure.
        addSubscription(DataServer.instance().getMessageAsync(mMessageId)
                .flatMap(message -> {
                    if (message != null) {
                        return DataServer.instance().getStreamAsync(message.threadId)
                                .map(streamData -> new MessageDetail(message, streamData));
                    } else {
                        return DataServer.instance().getChannelMessageWithIdAsync(mMessageId)
                                .flatMap(cMessage ->  {
                                    if (cMessage != null) {
                                        return DataServer.instance().getStreamAsync(cMessage.threadId)
                                                .map(streamData -> new MessageDetail(cMessage, streamData));
                                    }
                                    return Observable.just(null);
                                });
                    }
                })
                .subscribe(this::onPostLoaded)
        );
    }

    /**
     * Chooses the render case in order: the viewer owns the post, the post wraps a shared message
     * the viewer owns, the post is marked shared, or anything else. A post can pass more than one
     * test, so the first match wins.
     */
    public @VisibleForTesting void onPostLoaded(@Nullable MessageDetail messageDetail) {
        if (messageDetail == null) {
            getView().onPostLoadFailed();
            return;
        }
        final Message message = messageDetail.getMessage();
        if (message.isOwner()) {
            getView().onMyPostLoaded(messageDetail);
        } else if (((message.getShareMessage() != null) && (message.getShareMessage().isOwner()))) {
            getView().onMyPostSharedBySomeoneLoaded(messageDetail);
        } else if (message.isShared()) {
            getView().onSomeonePostSharedByMeLoaded(messageDetail);
        } else {
            getView().onSomeonePostLoaded(messageDetail);
        }
    }

    public void like(@NonNull MessageDetail original) {
        mPostInteractionManager.like(original);
    }

    public void share(@NonNull MessageDetail original, boolean ignoreEf) {
        mPostInteractionManager.share(original, ignoreEf);
    }

    public void delete(Message message) {
        mPostInteractionManager.delete(message);
    }

    public void onUrlClick(String url) {
        // When opening is allowed, a tel URL becomes a phone call only with the
        // VOICE_DIRECT_PHONE_NUMBER canary flag on; any other case opens it as a URL.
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

    public void onUrlLongClick(String url) {
        if (isCopyPastePolicyEnabled()) {
            getView().copyUrlToClipboard(url);
        } else {
            getView().showCopyUrlNotAllowed();
        }
    }

    public void onEmailClick(@NonNull String emailId) {
        // The email id is handed to openUrl unchanged.
        getView().openUrl(emailId);
    }

    /**
     * When the pod has mobile entitlements enabled, its copy-and-paste setting decides; otherwise
     * the app's basic policy does.
     */
    private boolean isCopyPastePolicyEnabled() {
        final PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();

        if (podEntitlement.getHasMobileEntitlementsEnabled()) {
            return podEntitlement.getHasCopyAndPasteEnabled();
        }

        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().copy();
    }

    public void onAttachmentClick(Attachment attachment) {
        AttachmentType attachmentType = attachment.getType();
        // Whether the attachment may open depends on its type.
        if (OpenableItemPolicyHelper.allowOpenAttachment(attachmentType)) {
            getView().openAttachment(attachment);
        } else {
            getView().showOpenUrlAndAttachmentNotAllowed();
        }
    }

    @NonNull
    private Observable<Boolean> canReadPostsAsync() {
        // The user entitlement and the current contact must both allow reading posts; if either is
        // false, load shows showCannotReadPosts.
        return ContactUtils.getCurrentUserContactAsync()
                .map(currentUser -> EntitlementProviderBridge.getUserEntitlement().getHasReadPostEnabled() && currentUser.canReadPosts());
    }

    /**
     * These listener callbacks relay PostInteractionManager results to the view and drop the
     * Message argument where the view method takes none.
     */
    @Override
    public void likePostAcked(@NonNull MessageDetail messageDetail) {
        getView().likePostAcked(messageDetail);
    }

    @Override
    public void likePostFailed(@NonNull Message message) {
        getView().likePostFailed();
    }

    @Override
    public void sharePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {
        getView().sharePostAskForConfirmation(listener);
    }

    @Override
    public void sharePostCancelled(@NonNull Message message) {
        getView().sharePostCancelled();
    }

    @Override
    public void sharePostFailedEntitlementCheck(@NonNull Message message) {
        getView().sharePostFailedEntitlementCheck();
    }

    @Override
    public void sharePostFailedProfanityCheck(@NonNull Message message,
                                              @NonNull Spanned spanned, @NonNull String errorMsg, int errorPos) {
        getView().sharePostFailedProfanityCheck(spanned, errorMsg, errorPos);
    }

    @Override
    public void sharePostFailedEmojiBanCheck(@NonNull Message message) {
        getView().sharePostFailedEmojiBanCheck();
    }

    @Override
    public void sharePostAcked(@NonNull MessageDetail sharedMessageDetail) {
        getView().sharePostAcked(sharedMessageDetail);
    }

    @Override
    public void sharePostFailed(@NonNull Message message) {
        getView().sharePostFailed();
    }

    @Override
    public void deletePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {
        getView().deletePostAskForConfirmation(listener);
    }

    @Override
    public void deletePostCancelled(@NonNull Message message) {
        getView().deletePostCancelled();
    }

    @Override
    public void deletePostAcked(@NonNull Message message) {
        getView().deletePostAcked();
    }

    @Override
    public void deletePostFailed(@NonNull Message message) {
        getView().deletePostFailed();
    }

    @Override
    public void showEFViolation(@NonNull MessageDetail original, @Nullable String messageData) {
        getView().showEFViolation(original, messageData);
    }
}
