/*
 * Table name constant for the user secure alias Room table.
 */
package com.torrotra.modules.domain

const val USER_SECURE_ALIAS_TABLE_NAME: String = "user_secure_alias"
