package com.torrotra.modules.domain

/**
 * Represents the result of attempting to change the users password result.
 */
enum class ChangePasswordResult {
    /**
     * INVALID_OLD_PASSWORD separates a wrong current password from any other failure.
     */
    SUCCESS, FAILURE, INVALID_OLD_PASSWORD
}
