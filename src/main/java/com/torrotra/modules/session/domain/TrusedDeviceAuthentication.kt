package com.torrotra.modules.session.domain

/**
 * File-private, so only declarations in this file can use it.
 */
private const val TRUSTED_DEVICE_AUTHENTICATION_TABLE_NAME = "trusted_device_authentication"
