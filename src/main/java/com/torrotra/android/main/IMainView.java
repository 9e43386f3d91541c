/*
 * Declares what the home screen presenter can ask of its view: the four tab badges and the
 * outcomes of loading a deep-linked or meeting stream. The nested Proxy implements every method by
 * handing invoke a callback that takes the view.
 */
package com.torrotra.android.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.StreamData;

/**
 * View contract of the home screen. MainPresenter talks to it through Proxy.
 */
public interface IMainView extends IBaseView {

    /**
     * MainPresenter passes null when the count is zero or less, and the count as text otherwise,
     * so each badge setter must accept null.
     */
    void setChatsTabBadge(@Nullable String values);

    void setNotificationsTabBadge(@Nullable String values);

    void setSignalBadge(@Nullable String values);

    void setFollowingBadge(@Nullable String values);

    /**
     * messageId comes straight from loadStream and may be null when no message was asked for.
     */
    void onStreamLoaded(@NonNull StreamData stream, String messageId);

    void onStreamLoadedFromMeetingAccess(@NonNull StreamData streamData);

    /**
     * MainPresenter reaches this only when both the stored lookup and the fallback fetch give no
     * stream.
     */
    void onStreamNotFoundOrAuthError();

    void onStreamLoadError();

    void onDeepLinkError();

    /**
     * Each override captures its arguments in a lambda or uses a method reference, and invoke then
     * runs that callback against the attached view.
     */
    final class Proxy extends IBaseView.Proxy<IMainView> implements IMainView {

        @Override
        public void setChatsTabBadge(@Nullable String values) {
            invoke(view -> view.setChatsTabBadge(values));
        }

        @Override
        public void setNotificationsTabBadge(@Nullable String values) {
            invoke(view -> view.setNotificationsTabBadge(values));
        }

        @Override
        public void setSignalBadge(@Nullable String values) {
            invoke(view -> view.setSignalBadge(values));
        }

        @Override
        public void setFollowingBadge(@Nullable String values) {
            invoke(view -> view.setFollowingBadge(values));
        }

        @Override
        public void onStreamLoaded(@NonNull StreamData stream, String messageId) {
            invoke(view -> view.onStreamLoaded(stream, messageId));
        }

        @Override
        public void onStreamLoadedFromMeetingAccess(@NonNull StreamData streamData) {
            invoke(view -> view.onStreamLoadedFromMeetingAccess(streamData));
        }

        @Override
        public void onStreamNotFoundOrAuthError() {
            invoke(IMainView::onStreamNotFoundOrAuthError);
        }

        @Override
        public void onStreamLoadError() {
            invoke(IMainView::onStreamLoadError);
        }

        @Override
        public void onDeepLinkError() {
            invoke(IMainView::onDeepLinkError);
        }

        @NonNull
        @Override
        public IMainView returnThis() {
            // Returns the proxy itself as the view type that the generic base class expects.
            return this;
        }
    }
}
