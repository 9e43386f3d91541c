/*
 * The defaults stand for a failed parse: no number, no region and not valid.
 */
package com.torrotra.modules.domain

import com.google.i18n.phonenumbers.Phonenumber

data class ParsedPhoneNumberResult(
    val parsedPhoneNumber: Phonenumber.PhoneNumber? = null,
    val regionCode: String? = null,
    val isValid: Boolean = false,
)
