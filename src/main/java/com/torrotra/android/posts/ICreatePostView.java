/*
 * Lists the callbacks the post-creation presenter uses to drive its screen, on top of the base
 * attachment options view. The nested Proxy implements every method by passing a lambda to the
 * inherited invoke. That lets the presenter call the proxy rather than a view directly.
 */
package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.IBaseAttachmentOptionsView;

import java.util.List;

public interface ICreatePostView extends IBaseAttachmentOptionsView {

    void showEmojiBanViolationDialog();

    /**
     * wordLength is the length reported by the profanity check for bannedWord within span.
     */
    void showProfanityViolationView(Spanned span, String bannedWord, int wordLength);

    void hideProfanityViolationView();

    void showPublishPostProgressDialog();

    void showCannotWritePosts();

    void publishPostSuccess();

    void publishPostFailed();

    /**
     * errorMessage is the message carried by the server's DLP bad-request response.
     */
    void showDlpBadRequest(String errorMessage);

    void attachmentUploadFailed(@Nullable AttachmentUploadObserver.AttachmentErrorType errorType);

    void attachmentSizeExceeded(List<String> filesTooLarge);

    /**
     * errorMessage is the server's response_message and may be null.
     */
    void showEFViolation(@Nullable String errorMessage);

    /**
     * Methods without arguments use method references; those with arguments capture them in the
     * lambda so they reach the view unchanged.
     */
    final class Proxy extends IBaseAttachmentOptionsView.Proxy<ICreatePostView> implements ICreatePostView {

        @Override
        public void showEmojiBanViolationDialog() {
            invoke(ICreatePostView::showEmojiBanViolationDialog);
        }

        @Override
        public void showProfanityViolationView(Spanned span, String bannedWord, int wordLength) {
            invoke(view -> view.showProfanityViolationView(span, bannedWord, wordLength));
        }

        @Override
        public void hideProfanityViolationView() {
            invoke(ICreatePostView::hideProfanityViolationView);
        }

        @Override
        public void showPublishPostProgressDialog() {
            invoke(ICreatePostView::showPublishPostProgressDialog);
        }

        @Override
        public void showCannotWritePosts() {
            invoke(ICreatePostView::showCannotWritePosts);
        }

        @Override
        public void publishPostSuccess() {
            invoke(ICreatePostView::publishPostSuccess);
        }

        @Override
        public void publishPostFailed() {
            invoke(ICreatePostView::publishPostFailed);
        }

        @Override
        public void showDlpBadRequest(String errorMessage) {
            invoke(view -> view.showDlpBadRequest(errorMessage));
        }

        @Override
        public void attachmentUploadFailed(@Nullable AttachmentUploadObserver.AttachmentErrorType errorType) {
            invoke(view -> view.attachmentUploadFailed(errorType));
        }

        @Override
        public void attachmentSizeExceeded(List<String> filesTooLarge) {
            invoke(view -> view.attachmentSizeExceeded(filesTooLarge));
        }

        @Override
        public void showEFViolation(@Nullable String errorMessage) {
            invoke(view -> view.showEFViolation(errorMessage));
        }

        @NonNull
        @Override
        public ICreatePostView returnThis() {
            // Returns the proxy itself as the view type.
            return this;
        }
    }
}
