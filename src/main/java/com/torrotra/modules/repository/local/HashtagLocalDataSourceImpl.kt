/*
 * Provides hashtag storage by passing the DAO provider to the generic tag base class.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.HashtagDao
import com.torrotra.modules.domain.Hashtag

class HashtagLocalDataSourceImpl(hashtagDao: suspend () -> HashtagDao) :
        TagLocalDataSourceImpl<Hashtag>(hashtagDao),
        HashtagLocalDataSource
