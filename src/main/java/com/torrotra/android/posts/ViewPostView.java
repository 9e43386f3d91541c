/*
 * Declares the callbacks a post-viewing screen receives: the load outcome of a post, split by who
 * wrote and who shared it, then the outcomes of liking, sharing and deleting it, plus requests to
 * open a link, phone number or attachment, copy a URL, or show a blocked action. The nested Proxy
 * implements every callback the same way: it wraps the call and its arguments in a lambda over a
 * ViewPostView and passes it to the inherited invoke. Code can therefore hold a Proxy wherever a
 * ViewPostView is expected, without a concrete view.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.DialogUtil;

public interface ViewPostView extends IBaseView {

    /**
     * Adds no state of its own; each override only forwards through invoke, so a callback added to
     * the interface needs a matching forwarder here.
     */
    final class Proxy extends IBaseView.Proxy<ViewPostView> implements ViewPostView {
        @Override
        public void onMyPostLoaded(@NonNull MessageDetail messageDetail) {
            // The lambda captures messageDetail, so the same object reaches whichever ViewPostView
            // invoke supplies.
            invoke(viewPostView -> viewPostView.onMyPostLoaded(messageDetail));
        }

        @Override
        public void onMyPostSharedBySomeoneLoaded(@NonNull MessageDetail messageDetail) {
            invoke(viewPostView -> viewPostView.onMyPostSharedBySomeoneLoaded(messageDetail));
        }

        @Override
        public void onSomeonePostSharedByMeLoaded(@NonNull MessageDetail messageDetail) {
            invoke(viewPostView -> viewPostView.onSomeonePostSharedByMeLoaded(messageDetail));
        }

        @Override
        public void onSomeonePostLoaded(@NonNull MessageDetail messageDetail) {
            invoke(viewPostView -> viewPostView.onSomeonePostLoaded(messageDetail));
        }

        @Override
        public void onPostLoadFailed() {
            // Callbacks without arguments use a method reference instead of a capturing lambda.
            invoke(ViewPostView::onPostLoadFailed);
        }

        @Override
        public void likePostAcked(@NonNull MessageDetail likeDetail) {
            invoke(viewPostView -> viewPostView.likePostAcked(likeDetail));
        }

        @Override
        public void likePostFailed() {
            invoke(ViewPostView::likePostFailed);
        }

        @Override
        public void sharePostAskForConfirmation(@NonNull DialogUtil.Listener listener) {
            // The listener is forwarded as is, so the receiving view, not the proxy, is what ends
            // up holding and using it.
            invoke(viewPostView -> viewPostView.sharePostAskForConfirmation(listener));
        }

        @Override
        public void sharePostCancelled() {
            invoke(ViewPostView::sharePostCancelled);
        }

        @Override
        public void sharePostFailedEntitlementCheck() {
            invoke(ViewPostView::sharePostFailedEntitlementCheck);
        }

        @Override
        public void sharePostFailedProfanityCheck(@NonNull Spanned violatedEF, @NonNull String streamId, int targetDescriptorResourceId) {
            // All three values are captured unchanged, including the int resource id, so the view
            // gets exactly what the caller passed.
            invoke(viewPostView -> viewPostView.sharePostFailedProfanityCheck(violatedEF, streamId, targetDescriptorResourceId));
        }

        @Override
        public void sharePostFailedEmojiBanCheck() {
            invoke(ViewPostView::sharePostFailedEmojiBanCheck);
        }

        @Override
        public void sharePostAcked(@NonNull MessageDetail messageDetail) {
            invoke(viewPostView -> viewPostView.sharePostAcked(messageDetail));
        }

        @Override
        public void sharePostFailed() {
            invoke(ViewPostView::sharePostFailed);
        }

        @Override
        public void showCannotReadPosts() {
            invoke(ViewPostView::showCannotReadPosts);
        }

        @Override
        public void showOpenUrlAndAttachmentNotAllowed() {
            invoke(ViewPostView::showOpenUrlAndAttachmentNotAllowed);
        }

        @Override
        public void openUrl(String url) {
            invoke(viewMailView -> viewMailView.openUrl(url));
        }

        @Override
        public void openPhone(String phone) {
            invoke(viewMailView -> viewMailView.openPhone(phone));
        }

        @Override
        public void openAttachment(Attachment attachment) {
            invoke(viewMailView -> viewMailView.openAttachment(attachment));
        }

        @Override
        public void deletePostAskForConfirmation(DialogUtil.Listener listener) {
            invoke(viewPostView -> viewPostView.deletePostAskForConfirmation(listener));
        }

        @Override
        public void deletePostCancelled() {
            invoke(ViewPostView::deletePostCancelled);
        }

        @Override
        public void deletePostAcked() {
            invoke(ViewPostView::deletePostAcked);
        }

        @Override
        public void deletePostFailed() {
            invoke(ViewPostView::deletePostFailed);
        }

        @Override
        public void showEFViolation(@NonNull MessageDetail rawMessage, @Nullable String efViolationId) {
            // efViolationId is nullable and is forwarded as null when absent, so views must handle
            // the null case.
            invoke(viewPostView -> viewPostView.showEFViolation(rawMessage, efViolationId));
        }

        @Override
        public void copyUrlToClipboard(String urlValue) {
            invoke(viewPostView -> viewPostView.copyUrlToClipboard(urlValue));
        }

        @Override
        public void showCopyUrlNotAllowed() {
            invoke(ViewPostView::showCopyUrlNotAllowed);
        }

        @NonNull
        @Override
        public ViewPostView returnThis() {
            // Hands back the proxy itself, so returnThis gives a ViewPostView typed reference to
            // this Proxy.
            return this;
        }
    }

    /**
     * These four load callbacks separate a loaded post by its My or Someone author and by whether
     * it was shared and by whom, each carrying the full MessageDetail.
     */
    void onMyPostLoaded(@NonNull MessageDetail messageDetail);

    void onMyPostSharedBySomeoneLoaded(@NonNull MessageDetail messageDetail);

    void onSomeonePostSharedByMeLoaded(@NonNull MessageDetail messageDetail);

    void onSomeonePostLoaded(@NonNull MessageDetail messageDetail);

    void onPostLoadFailed();

    /**
     * likePostAcked receives a MessageDetail that describes the like, unlike likePostFailed, which
     * carries nothing.
     */
    void likePostAcked(@NonNull MessageDetail likeDetail);

    void likePostFailed();

    /**
     * The share group opens with a confirmation request carrying a DialogUtil.Listener, and also
     * holds a cancel callback, three separate check failures, an ack with the resulting
     * MessageDetail, and a generic failure.
     */
    void sharePostAskForConfirmation(@NonNull DialogUtil.Listener listener);

    void sharePostCancelled();

    void sharePostFailedEntitlementCheck();

    /**
     * This failure alone carries data: the violating text as a Spanned, the stream id and an int
     * resource id.
     */
    void sharePostFailedProfanityCheck(@NonNull Spanned violatedEF, @NonNull String streamId, int targetDescriptorResourceId);

    void sharePostFailedEmojiBanCheck();

    void sharePostAcked(@NonNull MessageDetail messageDetail);

    void sharePostFailed();

    void showCannotReadPosts();

    void showOpenUrlAndAttachmentNotAllowed();

    void openUrl(String link);

    void openPhone(String link);

    void openAttachment(Attachment a);

    /**
     * The delete group mirrors sharing, with a confirmation listener, cancel, ack and failure, but
     * no checks and no payload on success.
     */
    void deletePostAskForConfirmation(DialogUtil.Listener listener);

    void deletePostCancelled();

    void deletePostAcked();

    void deletePostFailed();

    void showEFViolation(@NonNull MessageDetail rawMessage, @Nullable String efViolationId);

    void copyUrlToClipboard(String urlValue);

    void showCopyUrlNotAllowed();
}
