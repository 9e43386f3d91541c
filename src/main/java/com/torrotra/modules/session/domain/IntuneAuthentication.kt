package com.torrotra.modules.session.domain

/**
 * Private to this file, so only declarations here can use it.
 */
private const val INTUNE_AUTHENTICATION_TABLE_NAME = "intune_authentication"
