package com.torrotra.modules.domain

/**
 * The available options that can be returned after refreshing
 * access tokens.
 */
enum class RefreshTokenResult {
    /**
     * Token was refreshed.
     */
    REFRESHED,

    /**
     * The token was already refresh no refresh is needed for the time being.
     */
    REFRESH_NOT_NEEDED,

    /**
     * User is unauthorized.
     */
    UNAUTHORIZED,

    /**
     * A failure occurs during token refresh.
     */
    FAILURE
}
