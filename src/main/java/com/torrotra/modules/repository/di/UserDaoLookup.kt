/*
 * Provides a deferred suspend lookup of the user DAO from databaseDependencies.
 */
package com.torrotra.modules.repository.di

internal val LocalDataSourceDependenciesImpl.userDaoLookup get() = suspend { databaseDependencies.getUserDao() }
