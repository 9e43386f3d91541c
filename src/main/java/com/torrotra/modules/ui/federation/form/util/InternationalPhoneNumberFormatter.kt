package com.torrotra.modules.ui.federation.form.util

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

internal object InternationalPhoneNumberFormatter {
    /**
     * Matches a plus sign followed by one or more zeros, so "+0044 20" becomes "+44 20".
     */
    private val ZERO_SEQUENCE_AFTER_PLUS_REGEX = Regex("""\+(0+)""")

    private val phoneUtil: PhoneNumberUtil
        get() = PhoneNumberUtil.getInstance()

    /**
     * Formats the digits to be in the format +[country code] [phone number]
     *
     * Formatting will vary depending on the country.
     *
     * @throws IllegalArgumentException if the given number fails to be formatted.
     */
    @Throws(IllegalArgumentException::class)
    fun format(phoneDigits: String): String {
        val phoneNumber = parseToPhoneNumber(phoneDigits)
        return formatToInternationalFormat(phoneUtil, phoneNumber)
    }

    /**
     * Formats the digits to be in the format +[country code] [phone number]
     *
     * Formatting will vary depending on the country.
     *
     * @throws IllegalArgumentException if the given number fails to be formatted.
     */
    fun formatWithCountryCode(phoneDigits: String, countryNameCode: String): String {
        val phoneNumber = parseToPhoneNumber(
            phoneDigits = phoneDigits,
            countryNameCode = countryNameCode,
        )
        return formatToInternationalFormat(phoneUtil, phoneNumber)
    }

    private fun formatToInternationalFormat(
        phoneUtil: PhoneNumberUtil,
        phoneNumber: Phonenumber.PhoneNumber
    ): String {
        return phoneUtil.format(
            phoneNumber,
            PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        )
    }

    @Throws(IllegalArgumentException::class)
    private fun parseToPhoneNumber(
        phoneDigits: String,
        countryNameCode: String = ""
    ): Phonenumber.PhoneNumber {
        // Zeros directly following the plus sign are dropped, so "+0…" becomes "+…".
        val normalizedPhoneDigits = ZERO_SEQUENCE_AFTER_PLUS_REGEX
            .replace(phoneDigits, "+")

        // With an empty region code, only numbers written with a leading plus and a country code
        // are found.
        val matcherIterable = phoneUtil.findNumbers(normalizedPhoneDigits, countryNameCode)
        // Only the first number found is used. Any further numbers in the text are ignored.
        val parsedPhoneNumber = matcherIterable.firstOrNull()?.number()
        require(parsedPhoneNumber != null) {
            "Failed to find a valid phone number within $phoneDigits"
        }
        return parsedPhoneNumber
    }
}
