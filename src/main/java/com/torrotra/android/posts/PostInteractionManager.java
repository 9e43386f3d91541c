/*
 * Runs the like, share and delete actions on a post and reports each outcome to registered
 * Listener objects through allListeners(). Liking sends one request. Sharing first checks write
 * entitlement and may ask for confirmation, then checks the emoji ban and, unless the
 * data-loss-prevention warning is being ignored, profanity, before it sends a new empty post that
 * carries the original. Deleting asks for confirmation before it sends the delete request. On
 * success the like or share flag and count are changed on the same Message object and stored with
 * DataServer.updatePostMessage, so the client keeps the new state.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DeletePostRequest;
import com.torrotra.android.core.api.request.MessageSendRequest;
import com.torrotra.android.core.api.request.channel.LikeMessageRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.emoji.EmojiBanChecker;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityChecker;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerDisclaimerGeneratorImpl;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.rx.RxScheduler;

import rx.Subscriber;

/**
 * Holds no state of its own; results reach callers only through the Listener callbacks, never as
 * return values.
 */
public class PostInteractionManager extends NonObservingBaseManager<PostInteractionManager.Listener> {

    /**
     * One callback per outcome; an EF violation on share fires showEFViolation followed by
     * sharePostFailed, so both can arrive for a single attempt.
     */
    public interface Listener {
        void likePostAcked(@NonNull MessageDetail messageDetail);

        void likePostFailed(@NonNull Message message);

        void sharePostAcked(@NonNull MessageDetail messageDetail);

        void sharePostFailed(@NonNull Message message);

        void sharePostFailedEmojiBanCheck(@NonNull Message message);

        void sharePostFailedEntitlementCheck(@NonNull Message message);

        void sharePostFailedProfanityCheck(@NonNull Message message,
                                           @NonNull Spanned disclaimer,
                                           @NonNull String profanityLocal,
                                           int profanityStrId);

        /**
         * The manager hands over a DialogUtil.Listener: calling didConfirm continues the share,
         * and didCancel reports sharePostCancelled.
         */
        void sharePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener);

        void sharePostCancelled(@NonNull Message message);

        void deletePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener);

        void deletePostCancelled(@NonNull Message message);

        void deletePostAcked(@NonNull Message message);

        void deletePostFailed(@NonNull Message message);

        void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String responseMessage);

    }

    public PostInteractionManager() {
        super(Listener.class);
    }

    /**
     * A message already marked liked is acknowledged at once, so a repeat tap on a liked post
     * sends no second request and leaves the count alone.
     */
    public void like(@NonNull final MessageDetail messageDetail) {
        final Message message = messageDetail.getMessage();
        if (message.isLiked) {
            allListeners().likePostAcked(messageDetail);
            return;
        }
        LikeMessageRequest request = new LikeMessageRequest(message.messageId);
        DataServer.instance().execute(request)
                .subscribe(new Subscriber<DataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or Rx error is reported the same way as an error response.
                        allListeners().likePostFailed(message);
                    }

                    @Override
                    public void onNext(DataResponse dataResponse) {
                        if (dataResponse.isError()) {
                            allListeners().likePostFailed(message);
                        } else {
                            // update the message like status and like count, so this state is persisted
                            // on the client side
                            message.likeCount++;
                            message.isLiked = true;
                            // The flag and count change before the store and the callback, so both
                            // see the liked state; a count of 4, for example, becomes 5.
                            DataServer.instance().updatePostMessage(message);
                            allListeners().likePostAcked(messageDetail);
                        }
                    }
                });
    }

    /**
     * When ignoreDlpWarning is true, both the confirmation dialog and the later profanity check
     * are skipped; when it is false, the user is asked first and the send goes out with the ignore
     * flag off.
     */
    public void share(@NonNull final MessageDetail messageDetail, boolean ignoreDlpWarning) {
        final Message message = messageDetail.getMessage();
        // The entitlement check runs before any dialog, so a user without write rights gets
        // sharePostFailedEntitlementCheck and no prompt.
        if(!canWritePosts()) {
            allListeners().sharePostFailedEntitlementCheck(message);
            return;
        }
        if(ignoreDlpWarning) {
            doShare(messageDetail, true);
        } else {
            allListeners().sharePostAskForConfirmation(message, new DialogUtil.Listener() {
                @Override
                public void didConfirm() {
                    doShare(messageDetail, false);
                }

                @Override
                public void didCancel() {
                    allListeners().sharePostCancelled(message);
                }
            });
        }
    }

    /**
     * Both the account entitlement and the current user's contact must allow writing posts.
     */
    private boolean canWritePosts() {
        return EntitlementProviderBridge.getUserEntitlement().getHasWritePostEnabled() &&
                ContactUtils.getCurrentUserContact().canWritePosts();
    }

    private void doShare(@NonNull final MessageDetail messageDetail, boolean ignoreDlpWarning) {
        final Message message = messageDetail.getMessage();
        // A message that cannot be shared is dropped with no listener callback.
        if (!message.canShare()) {
            return;
        }

        // The emoji ban check runs on both paths, whatever the ignore flag says.
        if (EmojiBanChecker.violatesEmojiBan(message.body, true)) {
            allListeners().sharePostFailedEmojiBanCheck(message);
            return;
        }

        // With the warning ignored, the profanity check is skipped and the request is sent with
        // the ignore flag set.
        if (ignoreDlpWarning) {
            sendPostMessage(messageDetail, true);
        } else {
            doProfanityCheckAndSend(messageDetail);
        }
    }

    private void sendPostMessage(@NonNull final MessageDetail messageDetail, boolean ignoreDlpWarning) {
        final Message message = messageDetail.getMessage();
        // A new post with an empty body and a null second argument is built on the IO scheduler;
        // the send request pairs it with the original message, and that pairing is what makes it a
        // share.
        Message.createPostMessage("", null)
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe(shareMessage -> {
                    MessageSendRequest request = new MessageSendRequest(shareMessage, message, false, ignoreDlpWarning);
                    DataServer.instance().execute(request)
                            .subscribe(dataResponse -> {
                                        if (dataResponse.isError()) {
                                            // Only the EF_V3 status code triggers showEFViolation,
                                            // with the server's response_message text;
                                            // sharePostFailed follows for any error response
                                            // either way.
                                            if (dataResponse.getStatusCode() == BaseDataResponse.ERROR_CODE_EF_V3) {
                                                String responseMessage = dataResponse.getString("response_message");
                                                allListeners().showEFViolation(messageDetail, responseMessage);
                                            }
                                            allListeners().sharePostFailed(message);
                                        } else {
                                            // update the message share status and share count, so this state is persisted on the client side
                                            message.isShared = true;
                                            message.shareCount++;
                                            DataServer.instance().updatePostMessage(message);
                                            allListeners().sharePostAcked(messageDetail);
                                        }
                                    }
                                    , (e) -> allListeners().sharePostFailed(message));
                });
    }

    private void doProfanityCheckAndSend(@NonNull final MessageDetail messageDetail) {

        final Message message = messageDetail.getMessage();
        // The check runs on the message body. Success goes on to send without the ignore flag, and
        // failure passes the disclaimer, local text and string id to the listeners.
        ProfanityChecker.getInstance().check(BaseApp.getContext(), message.body, new OnProfanityCheckListener() {
            @Override
            public void onProfanityCheckSuccess() {
                sendPostMessage(messageDetail, false);
            }

            @Override
            public void onProfanityCheckFail(@NonNull Spanned disclaimer, @NonNull String local, int profanityStrId) {
                allListeners().sharePostFailedProfanityCheck(message, disclaimer, local, profanityStrId);
            }
        }, getProfanityCheckerData(message.body), ProfanityCheckerDisclaimerGeneratorImpl.INSTANCE);
    }

    /**
     * Nothing is sent until the listener's dialog calls didConfirm.
     */
    public void delete(final Message message) {
        allListeners().deletePostAskForConfirmation(message, new DialogUtil.Listener() {
            @Override
            public void didConfirm() {
                doDelete(message);
            }

            @Override
            public void didCancel() {
                allListeners().deletePostCancelled(message);
            }
        });
    }

    private void doDelete(final Message message) {
        // deletePostAcked fires only for a response that is not an error.
        // deletePostFailed fires on an error response or an Rx error.
        DataServer.instance().execute(new DeletePostRequest(message)).subscribe(dataResponse -> {
            if (dataResponse.isError()) {
                allListeners().deletePostFailed(message);
            } else {
                allListeners().deletePostAcked(message);
            }
        }, (Throwable t) -> {
            allListeners().deletePostFailed(message);
        });
    }

    @NonNull
    private ProfanityCheckerData getProfanityCheckerData(@NonNull String disclaimerText) {
        StreamData streamData = Message.generatePostStreamData();
        return ProfanityCheckerData.builder()
                .type(ProfanityCheckerType.MESSAGE)
                .streamData(streamData)
                .streamId(streamData.stream.threadId)
                .text(disclaimerText)
                .build();
    }

}
