/*
 * Maps domain users to frontend user objects and turns a DLP response payload into a
 * ProfanityError. On the profanity path, each v3 result becomes one Violation, and its matches are
 * gathered from the rule results of every policy result; each rule's detail goes through the
 * supplied converter's fromJson. Because that parsing suspends, the whole chain is suspend.
 */
package com.torrotra.modules.network.symphony.module.frontend.converter

import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.symphony.frontend.Match
import com.torrotra.modules.domain.symphony.frontend.ProfanityError
import com.torrotra.modules.domain.symphony.frontend.Violation
import com.torrotra.modules.network.domain.DLPResponsePayload
import com.torrotra.modules.network.json.converter.JsonConverter

private const val PROFANITY_ERROR_VERSION: Int = 2
private const val PROFANITY_ERROR_NAME: String = "ProfanityError"
/**
 * Built from the two constants above, so it reads "ProfanityError V2".
 */
private const val PROFANITY_ERROR_MESSAGE: String = "$PROFANITY_ERROR_NAME V$PROFANITY_ERROR_VERSION"

/**
 * Converts a collection of [User] to a set of
 * [com.torrotra.modules.domain.symphony.frontend.User]
 */
fun Collection<User>.toSymphonyFrontEndUsers(): Set<com.torrotra.modules.domain.symphony.frontend.User> {
    // toSet merges users that map to equal frontend users, so the result can be smaller than the
    // input.
    return map { user ->
        user.toSymphonyFrontEndUser()
    }.toSet()
}

/**
 * Every field except id is read through properties, so a user without properties yields only its
 * id and nulls.
 */
private fun User.toSymphonyFrontEndUser(): com.torrotra.modules.domain.symphony.frontend.User {
    return com.torrotra.modules.domain.symphony.frontend.User(
        company = properties?.companyName,
        id = remoteId,
        image = properties?.avatar?.thumbnailUrl,
        isCrossPod = properties?.isCrossPod,
        prettyName = properties?.prettyName,
        title = properties?.title,
    )
}

internal suspend fun DLPResponsePayload.toProfanityError(
    dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail>
): ProfanityError {
    return ProfanityError(
        name = PROFANITY_ERROR_NAME,
        version = PROFANITY_ERROR_VERSION,
        message = PROFANITY_ERROR_MESSAGE,
        status = message?.overallResult,
        violations = toViolations(dlpDetailJsonConverter)
    )
}

private suspend fun DLPResponsePayload.toViolations(
    dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail>
): List<Violation>? {
    // A null message or null v3Results gives null violations rather than an empty list.
    return message?.v3Results?.map { v3Result -> v3Result.toViolation(dlpDetailJsonConverter) }
}

private suspend fun DLPResponsePayload.V3Result.toViolation(
    dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail>
): Violation {
    return Violation(
        status = status,
        matches = toMatches(dlpDetailJsonConverter),
        correlationId = correlationId,
        attributeType = attributeType
    )
}

/**
 * Collects the matches of every rule result, skipping rules without a parsable detail.
 */
private suspend fun DLPResponsePayload.V3Result.toMatches(
    dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail>
): List<com.torrotra.modules.domain.symphony.frontend.Match>? {
    // Null policyResults gives null, while a null ruleResults, null detail or a parse result
    // without matches adds nothing. The labelled return leaves only the inner lambda. Two policies
    // with one rule of three matches each give six matches, in order.
    return policyResults?.flatMap { policyResult ->
        policyResult.ruleResults?.flatMap { ruleResult ->
            dlpDetailJsonConverter.fromJson(ruleResult.detail ?: return@flatMap emptyList())
                ?.content?.matches?.map { dlpMatch ->
                    toMatch(policyResult, dlpMatch)
                } ?: emptyList()
        }.orEmpty()
    }
}

/**
 * status comes from the enclosing v3 result, name and scopes from the policy, and the term and
 * offsets from the detail match.
 */
private fun DLPResponsePayload.V3Result.toMatch(
    policyResult: DLPResponsePayload.PolicyResult,
    dlpMatch: DLPResponsePayload.RuleResult.Detail.Match
) = Match(
    status = status,
    policyName = policyResult.matchedPolicy?.name,
    encryptedMatchTerm = dlpMatch.match,
    scopes = policyResult.matchedPolicy?.scopes,
    offsetStart = dlpMatch.offsetStart,
    offsetEnd = dlpMatch.offsetEnd,
)
