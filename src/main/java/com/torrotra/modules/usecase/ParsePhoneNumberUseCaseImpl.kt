/*
 * Turns a raw dial string into a libphonenumber number, the region to use and a validity flag.
 * Short input first goes through an emergency-number check that may answer without parsing.
 * Otherwise input starting with "+" is parsed with no default region and the region is read back
 * from the result, while other input is parsed against the caller's region. The IMPROVE_DIAL_PAD
 * canary flag, read again in each helper, picks the length thresholds, a region fallback and how
 * strict validity is.
 */
package com.torrotra.modules.usecase

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.torrotra.modules.canaryflags.CanaryFlag
import com.torrotra.modules.canaryflags.CanaryFlagUtils
import com.torrotra.modules.domain.ParsedPhoneNumberResult

internal class ParsePhoneNumberUseCaseImpl() : ParsePhoneNumberUseCase {
    override suspend operator fun invoke(
        rawPhoneNumber: String,
        defaultRegionCode: String
    ): ParsedPhoneNumberResult {
        // Stays the caller's region unless a "+" number resolves to a region code below.
        var region = defaultRegionCode

        // A non-null result here is final, so input under the length threshold never reaches the
        // parser.
        val validateEmergencyNumberResult = validateEmergencyNumberIfNeeded(rawPhoneNumber, region)
        if (validateEmergencyNumberResult != null) {
            return validateEmergencyNumberResult
        }

        val parsedPhoneNumber: Phonenumber.PhoneNumber?
        if (rawPhoneNumber.startsWith(PLUS_CHARACTER)) {
            // With an empty region the parser must take the country code from the leading "+"; a
            // failed parse gives null.
            parsedPhoneNumber = parsePhoneNumber(rawPhoneNumber, "")
            val regionCode = parsedPhoneNumber?.let {
                if (isImproveDialPadEnabled()) {
                    // With the flag on, if no region is found for the number itself, the region
                    // registered for its country calling code is used instead.
                    PhoneNumberUtil.getInstance().getRegionCodeForNumber(it)
                        ?: PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(
                            it.countryCode
                        )
                } else {
                    PhoneNumberUtil.getInstance()
                        .getRegionCodeForNumber(it)
                }
            }
            // A failed parse or an unresolved region leaves the default region in place.
            if (regionCode != null) {
                region = regionCode
            }
        } else {
            parsedPhoneNumber = parsePhoneNumber(rawPhoneNumber, region)
        }

        return ParsedPhoneNumberResult(
            parsedPhoneNumber,
            region,
            isValidPhoneNumber(parsedPhoneNumber)
        )
    }

    private fun validateEmergencyNumberIfNeeded(
        rawPhoneNumber: String,
        defaultRegionCode: String
    ): ParsedPhoneNumberResult? {
        // Every "+" is removed, so "+911" and "911" both have length 3; the emergency check below
        // still compares the raw string.
        val rawPhoneWithoutPlus = rawPhoneNumber.replace(PLUS_CHARACTER, "")
        val length = rawPhoneWithoutPlus.length

        if (isImproveDialPadEnabled()) {
            // Flag on: under 3 characters is invalid, exactly 3 is valid only for a listed
            // emergency number, and anything else, such as "123", returns null and is parsed
            // normally.
            return if (length < MIN_EMERGENCY_NUMBER_LENGTH) {
                ParsedPhoneNumberResult(null, defaultRegionCode, false)
            } else if (
                length == MIN_EMERGENCY_NUMBER_LENGTH &&
                isValidEmergencyNumber(rawPhoneNumber, defaultRegionCode)
            ) {
                ParsedPhoneNumberResult(null, defaultRegionCode, true)
            } else {
                null
            }
        }

        // Flag off: all input under 4 characters is answered here, e.g. "911" with region "GB" is
        // valid and "123" is not.
        if (length < MIN_RAW_PHONE_NUMBER_LENGTH) {
            return ParsedPhoneNumberResult(
                null,
                defaultRegionCode,
                isValidEmergencyNumber(rawPhoneNumber, defaultRegionCode)
            )
        }

        return null
    }

    private fun parsePhoneNumber(
        rawPhoneNumber: String,
        defaultRegion: String
    ): Phonenumber.PhoneNumber? {
        return try {
            PhoneNumberUtil.getInstance().parse(rawPhoneNumber, defaultRegion)
        } catch (e: NumberParseException) {
            null
        }
    }

    private fun isValidPhoneNumber(parsedPhoneNumber: Phonenumber.PhoneNumber?): Boolean {
        // Flag on uses full metadata validation; flag off only checks plausible length, so
        // IS_POSSIBLE_LOCAL_ONLY counts as invalid.
        return parsedPhoneNumber != null && if (isImproveDialPadEnabled()) {
            PhoneNumberUtil.getInstance().isValidNumber(parsedPhoneNumber)
        } else {
            PhoneNumberUtil.getInstance()
                .isPossibleNumberWithReason(parsedPhoneNumber) == PhoneNumberUtil.ValidationResult.IS_POSSIBLE
        }
    }

    private fun isValidEmergencyNumber(rawPhoneNumber: String, regionCode: String): Boolean {
        // Both must match exactly, so "911" with region "DE", or "++911" with region "US", is not
        // an emergency number.
        return regionCode in REGION_CODES_911 && rawPhoneNumber in VALID_911_PHONE_NUMBERS
    }

    private fun isImproveDialPadEnabled() = CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.IMPROVE_DIAL_PAD)

    private companion object {
        /**
         * Used to verify the validity of very short numbers.
         * 3-digit emergency numbers are only supported for a
         * limited set of regions, so we keep a list of those.
         */
        @Deprecated("This flag is now deleted; keeping it here for backward compatibility until we delete it from backend")
        const val MIN_RAW_PHONE_NUMBER_LENGTH = 4

        @Deprecated("This flag is now deleted; keeping it here for backward compatibility until we delete it from backend")
        const val MIN_EMERGENCY_NUMBER_LENGTH = 3

        @Deprecated("This flag is now deleted; keeping it here for backward compatibility until we delete it from backend")
        const val PLUS_CHARACTER = "+"
        val REGION_CODES_911 = listOf("US", "GB", "FR")
        val VALID_911_PHONE_NUMBERS = listOf("+911", "911")
    }
}
