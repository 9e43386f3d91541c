package com.torrotra.modules.repository

import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.network.domain.converter.toDomainHashtags
import com.torrotra.modules.repository.local.HashtagLocalDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSource

internal class HashtagSuggestionRepositoryImpl(
    hashtagLocalDataSource: HashtagLocalDataSource,
    hashtagRemoteDataSource: TagRemoteDataSource,
    entityKeyRepository: EntityKeyRepository
) : TagSuggestionRepositoryImpl<Hashtag>(
    tagPrefix = '#',
    tagConverter = TagSuggestion::toDomainHashtags,
    tagLocalDataSource = hashtagLocalDataSource,
    tagRemoteDataSource = hashtagRemoteDataSource,
    entityKeyRepository = entityKeyRepository
), HashtagSuggestionRepository
