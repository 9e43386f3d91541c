package com.torrotra.android.login.sso;

import com.torrotra.android.base.BasePresenter;

/**
 * Presenter of the SSO web page. The page is driven by SsoLoginWebViewClientDelegate, so it only
 * holds the view.
 */
public class SsoLoginPresenter extends BasePresenter<SsoLoginView> {

    public SsoLoginPresenter() {
        super(new SsoLoginView.Proxy());
    }
}
