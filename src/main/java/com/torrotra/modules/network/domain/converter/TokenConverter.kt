/*
 * Turns a network token into a domain Token whose status is a Tried result: the two known status
 * strings succeed, and any other string becomes a Failure carrying UNKNOWN_TOKEN_STATUS.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.Token
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.Token as NetworkToken

public fun NetworkToken.toDomainToken(): Token {
    // A missing status stays null instead of becoming a Failure.
    return Token(
        status = status?.toDomainTokenStatus()
    )
}

/**
 * Matching is exact and case-sensitive, so "ok" or " OK" fall to the Failure branch.
 */
public fun String.toDomainTokenStatus(): Tried<Token.Status, Error> = when (this) {
    "OK" -> Tried.Success(Token.Status.AUTHORIZED)
    "UNAUTHORIZED" -> Tried.Success(Token.Status.UNAUTHORIZED)
    else -> Tried.Failure(
        Error(
            "Unknown token status: '$this'",
            ErrorCode.UNKNOWN_TOKEN_STATUS
        )
    )
}
