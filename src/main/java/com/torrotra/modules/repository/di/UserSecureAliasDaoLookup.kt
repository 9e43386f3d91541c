/*
 * Provides a deferred suspend lookup of the user secure alias DAO.
 */
package com.torrotra.modules.repository.di

internal val LocalDataSourceDependenciesImpl.userSecureAliasDaoLookup get() = suspend { databaseDependencies.getUserSecureAliasDao() }
