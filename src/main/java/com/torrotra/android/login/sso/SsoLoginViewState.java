/*
 * States of the SSO banner: loading, authenticating, or hidden when idle.
 */
package com.torrotra.android.login.sso;

enum SsoLoginViewState {
    LOADING,
    AUTHENTICATING,
    IDLE
}
