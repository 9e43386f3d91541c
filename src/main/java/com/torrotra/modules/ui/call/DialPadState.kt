/*
 * Holds the dial pad input, the parsing region and the last accepted parse.
 */
package com.torrotra.modules.ui.call

import com.torrotra.modules.domain.ParsedPhoneNumberResult

data class DialPadState(
    val phoneNumber: String = "",
    val defaultRegionCode: String? = null,
    val parsedPhoneNumberResult: ParsedPhoneNumberResult? = null,
)
