package com.torrotra.modules.domain

/**
 * The user_inflated view's SQL names this table directly, so a rename must change both.
 */
const val USER_TABLE_NAME = "user"
