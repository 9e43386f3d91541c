package com.torrotra.modules.domain

/**
 * The available options that can be returned after resetting user's password.
 */
enum class ResetPasswordResult {
    /**
     * Password reset succeeded.
     */
    SUCCESS,

    /**
     * Password reset failed.
     */
    FAILURE
}
