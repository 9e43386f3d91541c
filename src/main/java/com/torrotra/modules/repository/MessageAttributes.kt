/*
 * Collects the per-message data lists and id sets into one object that can only be made through
 * its nested Builder. Callers either replace a whole collection with a setter or append to it with
 * an add method, then call build once they are done. Build passes the builder's own collections
 * rather than copies, so anything added afterwards also shows up in the instance it returned.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.MessageState

/**
 * The constructor is private, so Builder.build is the only way to get an instance, and its
 * properties are exposed through read-only List and Set types.
 */
class MessageAttributes private constructor(
    val insertedRemoteIds: List<String>,
    val suppressedIds: Set<Long>,
    val attachments: List<MessageAttachment>,
    val bodies: List<MessageBody>,
    val customEntities: List<MessageCustomEntity>,
    val states: List<MessageState>,
    val mentions: List<MessageEntityMention>,
    val tags: List<MessageEntityTag>,
    val urls: List<MessageEntityUrl>,
) {
    data class Builder(
        private var insertedRemoteIds: MutableList<String> = mutableListOf(),
        private var suppressedIds: MutableSet<Long> = mutableSetOf(),
        private var attachments: MutableList<MessageAttachment> = mutableListOf(),
        private var bodies: MutableList<MessageBody> = mutableListOf(),
        private var customEntities: MutableList<MessageCustomEntity> = mutableListOf(),
        private var states: MutableList<MessageState> = mutableListOf(),
        private var mentions: MutableList<MessageEntityMention> = mutableListOf(),
        private var tags: MutableList<MessageEntityTag> = mutableListOf(),
        private var urls: MutableList<MessageEntityUrl> = mutableListOf(),
    ) {
        /**
         * Each setter copies its input into a new mutable collection, so later changes to the
         * caller's list never reach the builder. It drops whatever was set or added before and
         * returns the builder for chaining.
         */
        fun insertedRemoteIds(insertedRemoteIds: List<String>) =
            apply { this.insertedRemoteIds = insertedRemoteIds.toMutableList() }

        /**
         * Backed by a set, so repeated ids collapse: suppressedIds(setOf(1, 2)) followed by
         * addSuppressedId(2) still leaves {1, 2}.
         */
        fun suppressedIds(suppressedIds: Set<Long>) =
            apply { this.suppressedIds = suppressedIds.toMutableSet() }

        fun attachments(attachments: List<MessageAttachment>) =
            apply { this.attachments = attachments.toMutableList() }

        fun bodies(bodies: List<MessageBody>) = apply { this.bodies = bodies.toMutableList() }
        fun customEntities(customEntities: List<MessageCustomEntity>) =
            apply { this.customEntities = customEntities.toMutableList() }

        fun states(states: List<MessageState>) = apply { this.states = states.toMutableList() }
        fun mentions(mentions: List<MessageEntityMention>) =
            apply { this.mentions = mentions.toMutableList() }

        fun tags(tags: List<MessageEntityTag>) = apply { this.tags = tags.toMutableList() }
        fun urls(urls: List<MessageEntityUrl>) = apply { this.urls = urls.toMutableList() }
        /**
         * The add methods append to the current collection and return Unit, so they cannot be
         * chained. Lists keep duplicates: insertedRemoteIds(listOf("a")) followed by
         * addInsertedRemoteId("a") gives ["a", "a"].
         */
        fun addInsertedRemoteId(insertedRemoteId: String) {
            insertedRemoteIds.add(insertedRemoteId)
        }

        fun addSuppressedId(suppressedId: Long) { suppressedIds.add(suppressedId) }
        fun addAttachments(attachments: List<MessageAttachment>) {
            this.attachments.addAll(attachments)
        }

        fun addBody(body: MessageBody) { bodies.add(body) }
        fun addCustomEntities(customEntities: List<MessageCustomEntity>) {
            this.customEntities.addAll(customEntities)
        }

        fun addState(state: MessageState) { states.add(state) }
        fun addMentions(mentions: List<MessageEntityMention>) {
            this.mentions.addAll(mentions)
        }

        fun addTags(tags: List<MessageEntityTag>) { this.tags.addAll(tags) }
        fun addUrls(urls: List<MessageEntityUrl>) { this.urls.addAll(urls) }
        /**
         * Call this only after the last add, because the built object shares these exact
         * collection instances with the builder.
         */
        fun build() = MessageAttributes(
            insertedRemoteIds = insertedRemoteIds,
            suppressedIds = suppressedIds,
            attachments = attachments,
            bodies = bodies,
            customEntities = customEntities,
            states = states,
            mentions = mentions,
            tags = tags,
            urls = urls,
        )
    }
}
