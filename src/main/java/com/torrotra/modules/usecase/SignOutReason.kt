/*
 * Lists the reasons a sign-out can happen, from user action and password changes to unauthorized
 * token checks, biometrics and app migration.
 */
package com.torrotra.modules.usecase

/**
 * Enumerates reasons for signing out.
 */
enum class SignOutReason {
    APP_MIGRATION,
    APP_MIGRATION_FAILED,
    APP_UPGRADE_REQUIRED,
    APP_WIPED,
    BIOMETRIC_REJECTED,
    CHECK_AUTHENTICATION_UNAUTHORIZED,
    DESTROY_DATABASE,
    PASSWORD_CHANGED,
    PASSWORD_RESET,
    REFRESH_TOKEN_UNAUTHORIZED,
    USE_BIOMETRIC_DECLINED,
    USER_INITIATED,
    UNKNOWN
}
