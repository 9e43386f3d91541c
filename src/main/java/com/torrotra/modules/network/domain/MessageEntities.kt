/*
 * Holds a message's entity lists as received under userMentions, hashtags and urls, each
 * defaulting to empty when its key is absent. Because the key an entity arrives under is not
 * relied on, the mentions, tags and urls properties regroup every entity by its concrete class
 * instead.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageEntities(
    /**
     * iOS has been sending the wrong entities to the wrong keys so the typing of
     *   this cannot be trusted.
     */
    @Deprecated(
        "iOS has been sending the wrong entities to the wrong keys so the typing of this cannot be trusted.",
        replaceWith = ReplaceWith("mentions")
    )
    @Json(name = "userMentions") val untrustworthyMentions: List<MessageEntity> = emptyList(),
    @Deprecated(
        "iOS has been sending the wrong entities to the wrong keys so the typing of this cannot be trusted.",
        replaceWith = ReplaceWith("tags")
    )
    @Json(name = "hashtags") val untrustworthyTags: List<MessageEntity> = emptyList(),
    @Deprecated(
        "iOS has been sending the wrong entities to the wrong keys so the typing of this cannot be trusted.",
        replaceWith = ReplaceWith("urls")
    )
    @Json(name = "urls") val untrustworthyUrls: List<MessageEntity> = emptyList()
) {

    /**
     * The three lists are joined once on first access; the transient delegates keep this cached
     * state out of serialization.
     */
    @delegate:Transient
    private val allEntities by lazy {
        untrustworthyMentions + untrustworthyTags + untrustworthyUrls
    }

    /**
     * filterIsInstance selects by runtime class, so a MessageEntityMention received under hashtags
     * still appears here.
     */
    @delegate:Transient
    val mentions by lazy { allEntities.filterIsInstance<MessageEntityMention>() }
    @delegate:Transient
    val tags by lazy { allEntities.filterIsInstance<MessageEntityTag>() }
    @delegate:Transient
    val urls by lazy { allEntities.filterIsInstance<MessageEntityUrl>() }
}
