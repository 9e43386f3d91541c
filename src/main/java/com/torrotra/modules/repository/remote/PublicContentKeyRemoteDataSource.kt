/*
 * Binds the generic DataSource to Long keys and WrappedPublicContentKey values for public content
 * keys.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.contentkey.WrappedPublicContentKey
import com.torrotra.modules.repository.DataSource

interface PublicContentKeyRemoteDataSource :
    DataSource<Long, WrappedPublicContentKey>
