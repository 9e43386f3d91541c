/*
 * Table-name constant; JvmName gives Java the class AccountKeyKt rather than AccountKeyKtKt.
 */
@file:JvmName("AccountKeyKt")

package com.torrotra.modules.domain

const val ACCOUNT_KEY_TABLE_NAME = "account_key"
