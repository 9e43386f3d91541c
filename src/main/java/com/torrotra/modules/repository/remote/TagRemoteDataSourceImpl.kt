/*
 * Requests tag suggestions by building one TagSuggestionRequest per call and returning its decoded
 * body from the executor.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.TagSuggestionRequest

class TagRemoteDataSourceImpl(
    private val networkRequestExecutor: NetworkRequestExecutor,
    private val tagSuggestionJsonConverter: JsonConverter<TagSuggestion>
) : TagRemoteDataSource {

    override suspend fun getTagSuggestion(tokenizedQuery: String): TagSuggestion {
        // The query is passed through unchanged, so any tokenizing must happen before this call.
        // Named arguments keep the converter and the query from being swapped.
        val request = TagSuggestionRequest(
            tagSuggestionJsonConverter = tagSuggestionJsonConverter,
            tokenizedQuery = tokenizedQuery
        )

        // Errors from execute are not caught here and reach the caller.
        return networkRequestExecutor.execute(request).body
    }
}
