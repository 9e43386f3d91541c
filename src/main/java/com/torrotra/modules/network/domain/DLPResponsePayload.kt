/*
 * Decodes a DLP scan response into nested Moshi data classes whose adapters are generated at
 * compile time through @JsonClass. Data nests top-down: the payload holds a Message, which lists
 * V3Result entries, each with policy results, their rule results and the details of any matches.
 * Every property is nullable and defaults to null, so a key that is absent or null in the JSON
 * leaves the property null rather than failing the parse. Callers must therefore null-check each
 * level. The classes are immutable values with no shared state or call order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The status is kept as the raw server string with no enum mapping, so any value decodes.
 */
@JsonClass(generateAdapter = true)
data class DLPResponsePayload(
    @Json(name = "message") val message: Message? = null,
    @Json(name = "status") val status: String? = null
) {

    @JsonClass(generateAdapter = true)
    data class Message(
        @Json(name = "streamId") val streamId: String? = null,
        @Json(name = "overallResult") val overallResult: String? = null,
        @Json(name = "version") val version: String? = null,
        @Json(name = "termsEncryptionKeyType") val termsEncryptionKeyType: String? = null,
        @Json(name = "v3Results") val v3Results: List<V3Result>? = null
    )

    /**
     * A missing policyResults key gives null while an empty JSON array gives an empty list, so
     * checks must treat both cases.
     */
    @JsonClass(generateAdapter = true)
    data class V3Result(
        @Json(name = "status") val status: String? = null,
        @Json(name = "correlationId") val correlationId: String? = null,
        @Json(name = "attributeType") val attributeType: String? = null,
        @Json(name = "secureAttachmentMeta") val secureAttachmentMeta: SecureAttachmentMeta? = null,
        @Json(name = "policyResults") val policyResults: List<PolicyResult>? = null
    )

    @JsonClass(generateAdapter = true)
    data class SecureAttachmentMeta(
        @Json(name = "keyType") val keyType: String? = null,
        @Json(name = "detail") val detail: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class PolicyResult(
        @Json(name = "status") val status: String? = null,
        @Json(name = "matchedPolicy") val matchedPolicy: MatchedPolicy? = null,
        @Json(name = "ruleResults") val ruleResults: List<RuleResult>? = null
    )

    @JsonClass(generateAdapter = true)
    data class MatchedPolicy(
        @Json(name = "id") val id: String? = null,
        @Json(name = "version") val version: String? = null,
        @Json(name = "name") val name: String? = null,
        @Json(name = "scopes") val scopes: List<String>? = null
    )

    /**
     * The detail property is typed as String, so the JSON value must be a string. An object at
     * that key makes Moshi throw a JsonDataException.
     */
    @JsonClass(generateAdapter = true)
    data class RuleResult(
        @Json(name = "matchType") val matchType: String? = null,
        @Json(name = "keyType") val keyType: String? = null,
        @Json(name = "detail") val detail: String? = null
    ) {
        // Holds the ruleDescriptor and content shape, decoded by its own generated adapter.
        @JsonClass(generateAdapter = true)
        data class Detail(
            @Json(name = "ruleDescriptor") val ruleDescriptor: RuleDescriptor? = null,
            @Json(name = "content") val content: Content? = null
        ) {
            @JsonClass(generateAdapter = true)
            data class RuleDescriptor(
                @Json(name = "ruleType") val ruleType: String? = null,
                @Json(name = "ruleName") val ruleName: String? = null,
                @Json(name = "ruleDescription") val ruleDescription: String? = null
            )

            @JsonClass(generateAdapter = true)
            data class Content(
                @Json(name = "dictionary") val dictionary: Dictionary? = null,
                @Json(name = "matches") val matches: List<Match>? = null
            )

            @JsonClass(generateAdapter = true)
            data class Dictionary(
                @Json(name = "id") val id: String? = null,
                @Json(name = "version") val version: String? = null
            )

            /**
             * Offsets are Int?, so a fractional or out-of-range number fails the parse, while a
             * missing offset stays null.
             */
            @JsonClass(generateAdapter = true)
            data class Match(
                @Json(name = "offsetStart") val offsetStart: Int? = null,
                @Json(name = "offsetEnd") val offsetEnd: Int? = null,
                @Json(name = "match") val match: String? = null,
                @Json(name = "matchPattern") val matchPattern: String? = null
            )
        }
    }
}
