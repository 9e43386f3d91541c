/*
 * Suspending extension that hands local data source code the ConversationSecureAliasDao supplied
 * by the receiver's databaseDependencies.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.dao.ConversationSecureAliasDao

internal suspend fun LocalDataSourceDependenciesImpl.conversationSecureAliasDao(): ConversationSecureAliasDao =
    databaseDependencies.getConversationSecureAliasDao()
