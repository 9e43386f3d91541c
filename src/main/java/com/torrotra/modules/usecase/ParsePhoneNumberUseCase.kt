/*
 * Contract for parsing a raw phone number, optionally against a region code.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ParsedPhoneNumberResult

interface ParsePhoneNumberUseCase {
    suspend operator fun invoke(rawPhoneNumber: String, defaultRegionCode: String = ""): ParsedPhoneNumberResult?
}
