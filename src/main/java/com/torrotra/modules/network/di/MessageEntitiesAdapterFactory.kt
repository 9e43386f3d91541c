package com.torrotra.modules.network.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.Message_EntitiesJsonAdapter

/**
 * Creates the generated Moshi adapter for [Message.Entities]; the annotation set is ignored.
 */
internal object MessageEntitiesAdapterFactory : (JsonAdapter.Factory, Moshi, Set<Annotation>) -> JsonAdapter<Message.Entities>
{
    /**
     * Ignores delegate and annotations and builds a new generated adapter on every call.
     */
    override fun invoke(delegate: JsonAdapter.Factory, moshi: Moshi, annotations: Set<Annotation>): JsonAdapter<Message.Entities> =
            Message_EntitiesJsonAdapter(moshi)
}
