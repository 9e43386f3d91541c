package com.torrotra.modules.session.domain

/**
 * Enumeration of our supported authentication types
 */
enum class AuthenticationType { SSO, USERNAME_PASSWORD }
