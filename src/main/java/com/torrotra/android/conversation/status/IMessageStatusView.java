/*
 * Declares what the message status screen's view must be able to do: copy or open a URL, or report
 * that either action is not allowed, open a PresentationML web view for a stream, show a user
 * profile, render a MessageStatusModel and report a loading error. The nested Proxy implements
 * every method by passing a lambda, or a method reference for the no-argument calls, to the
 * inherited invoke, so callers issue each view call through the proxy rather than on a view
 * directly.
 */
package com.torrotra.android.conversation.status;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.StreamData;

public interface IMessageStatusView extends IBaseView {

    void copyUrlToClipboard(String url);

    void showCopyUrlNotAllowed();

    void openUrl(String web);

    void openPresentationMLWebViewActivity(StreamData currentStream, String web);

    void showOpenUrlNotAllowed();

    void showUserProfile(String userId);

    void updateModel(@NonNull MessageStatusModel model, boolean isVoiceDirect);

    void showLoadingError();

    final class Proxy extends IBaseView.Proxy<IMessageStatusView> implements IMessageStatusView {

        @Override
        public void copyUrlToClipboard(String url) {
            invoke(view -> view.copyUrlToClipboard(url));
        }

        @Override
        public void openUrl(String web) {
            invoke(view -> view.openUrl(web));
        }

        @Override
        public void openPresentationMLWebViewActivity(StreamData currentStream, String web) {
            invoke(view -> view.openPresentationMLWebViewActivity(currentStream, web));
        }

        @Override
        public void showOpenUrlNotAllowed() {
            invoke(IMessageStatusView::showOpenUrlNotAllowed);
        }

        @Override
        public void showUserProfile(String userId) {
            invoke(view -> view.showUserProfile(userId));
        }

        @Override
        public void showCopyUrlNotAllowed() {
            invoke(IMessageStatusView::showCopyUrlNotAllowed);
        }

        @Override
        public void updateModel(@NonNull MessageStatusModel model, boolean isVoiceDirect) {
            invoke(view -> view.updateModel(model, isVoiceDirect));
        }

        @Override
        public void showLoadingError() {
            invoke(IMessageStatusView::showLoadingError);
        }

        @NonNull
        @Override
        public IMessageStatusView returnThis() {
            return this;
        }
    }
}
