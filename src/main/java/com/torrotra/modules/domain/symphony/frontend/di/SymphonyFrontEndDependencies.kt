/*
 * Declares the JSON converters the front-end domain needs: one for profanity errors, one for sets
 * of users and one for sets of remote-ID strings.
 */
package com.torrotra.modules.domain.symphony.frontend.di

import com.torrotra.modules.domain.symphony.frontend.ProfanityError
import com.torrotra.modules.domain.symphony.frontend.User
import com.torrotra.modules.network.json.converter.JsonConverter

interface SymphonyFrontEndDependencies {
    val profanityErrorJsonConverter: JsonConverter<ProfanityError>

    val userJsonConverter: JsonConverter<Set<User>>

    val userRemoteIdsJsonConverter: JsonConverter<Set<String>>
}
