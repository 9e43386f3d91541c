/*
 * Specializes the generic tag suggestion repository for cashtags by wiring the cashtag local
 * source, the tag remote source and the entity key repository into the shared base.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.network.domain.converter.toDomainCashtags
import com.torrotra.modules.repository.local.CashtagLocalDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSource

/**
 * The base gets '$' and a lambda that turns each suggestion into domain cashtags using the
 * supplied entity-key getter.
 */
class CashtagSuggestionRepositoryImpl(
    cashtagLocalDataSource: CashtagLocalDataSource,
    cashtagRemoteDataSource: TagRemoteDataSource,
    entityKeyRepository: EntityKeyRepository
) : TagSuggestionRepositoryImpl<Cashtag>(
    '$',
    { suggestion, getEntityKey -> suggestion.toDomainCashtags(getEntityKey) },
    cashtagLocalDataSource,
    cashtagRemoteDataSource,
    entityKeyRepository
), CashtagSuggestionRepository
