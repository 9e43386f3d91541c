/*
 * Declares the view contract the SSO presenter drives: the web view operations inherited from
 * BaseWebView plus banner state, the credentials dialog, error display and completion. The nested
 * Proxy implements every one of these by handing a lambda that calls the same method to
 * IBaseView.Proxy.invoke, and returnThis gives back the proxy itself.
 */
package com.torrotra.android.login.sso;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.login.model.SsoData;
import com.torrotra.android.utils.webview.BaseWebView;
import com.torrotra.android.views.UsernamePasswordFragmentListener;

import java.io.IOException;

public interface SsoLoginView extends IBaseView, BaseWebView {

    /**
     * Changes the loading banner; implementations may ignore the change.
     */
    void setViewState(@NonNull SsoLoginViewState state);

    /**
     * The listener must eventually get a confirm or cancel callback, since a credentials request
     * may be waiting on it.
     */
    void showAuthDialog(@NonNull UsernamePasswordFragmentListener listener, @NonNull String title);

    void dismissAuthDialog();

    void showErrorDialog(int errorCode, String failingUrl);

    /**
     * Ends the flow, handing back the SSO result.
     */
    void completeSso(SsoData ssoData);


    /**
     * Each method forwards to invoke; only performJavaScriptInjection returns a value, and it
     * passes null as invoke's second argument.
     */
    final class Proxy extends IBaseView.Proxy<SsoLoginView> implements SsoLoginView {

        @NonNull
        @Override
        public byte[] performJavaScriptInjection(@NonNull byte[] bytes) throws IOException {
            return this.invoke(ssoLoginView -> ssoLoginView.performJavaScriptInjection(bytes), null);
        }

        @Override
        public void loadUrl(@NonNull String url) {
            this.invoke(ssoLoginView -> ssoLoginView.loadUrl(url));
        }

        @Override
        public void loadData(@NonNull String data) {
            this.invoke(ssoLoginView -> ssoLoginView.loadData(data));
        }

        @Override
        public void postUrl(@NonNull String url, @NonNull byte[] bytes) {
            this.invoke(ssoLoginView -> ssoLoginView.postUrl(url, bytes));
        }

        @Override
        public void setViewState(@NonNull SsoLoginViewState state) {
            this.invoke(ssoLoginView -> ssoLoginView.setViewState(state));
        }

        @Override
        public void showAuthDialog(@NonNull UsernamePasswordFragmentListener listener, @NonNull String title) {
            this.invoke(ssoLoginView -> ssoLoginView.showAuthDialog(listener, title));
        }

        @Override
        public void dismissAuthDialog() {
            this.invoke(SsoLoginView::dismissAuthDialog);
        }

        @Override
        public void showErrorDialog(int errorCode, String failingUrl) {
            this.invoke(ssoLoginView -> ssoLoginView.showErrorDialog(errorCode, failingUrl));
        }

        @Override
        public void completeSso(SsoData ssoData) {
            this.invoke(ssoLoginView -> ssoLoginView.completeSso(ssoData));
        }

        @NonNull
        @Override
        public SsoLoginView returnThis() {
            return this;
        }
    }
}
