/*
 * Maps the network-layer federation form configuration, its fields, field types and values, and
 * federation error responses onto domain types that share their simple names. Network types are
 * written with full package names so both sides can appear in one file. Configuration conversion
 * converts each field, which in turn converts its type and each value. Error conversion looks
 * first at the problem type, then at detail for one type, and falls back to the HTTP status only
 * when no type matches.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.FederationFormConfiguration
import com.torrotra.modules.domain.FederationFormField
import com.torrotra.modules.domain.FederationFormFieldType
import com.torrotra.modules.domain.FederationFormFieldValue
import com.torrotra.modules.network.domain.FederationFormValue

/**
 * The domain network name is taken from empName, and fields keep their payload order.
 */
fun com.torrotra.modules.network.domain.FederationFormConfiguration.toDomain(): FederationFormConfiguration {
    return FederationFormConfiguration(
            network = empName,
            fields = fields.map { it.toDomain() }
    )
}

/**
 * The network flags are inverted. For example, readOnly=false gives isEnabled=true, and
 * optional=false gives isMandatory=true. Absent values stay null, not an empty list.
 */
fun com.torrotra.modules.network.domain.FederationFormField.toDomain(): FederationFormField {
    return FederationFormField(
            key = key,
            isEnabled = !readOnly,
            isMandatory = !optional,
            type = type.toDomain(),
            path = path,
            values = values?.map { it.toDomain() })
}

fun com.torrotra.modules.network.domain.FederationFormFieldType.toDomain(): FederationFormFieldType {
    // The when has no else branch, so it must list every network constant; adding one to the
    // network enum fails compilation here until it is mapped.
    return when (this) {
        com.torrotra.modules.network.domain.FederationFormFieldType.TEXT -> FederationFormFieldType.TEXT
        com.torrotra.modules.network.domain.FederationFormFieldType.AUTO_COMPLETE -> FederationFormFieldType.AUTO_COMPLETE
        com.torrotra.modules.network.domain.FederationFormFieldType.EMAIL -> FederationFormFieldType.EMAIL
        com.torrotra.modules.network.domain.FederationFormFieldType.PHONE -> FederationFormFieldType.PHONE
        com.torrotra.modules.network.domain.FederationFormFieldType.ENUM -> FederationFormFieldType.ENUM
    }
}

fun FederationFormValue.toDomain(): FederationFormFieldValue {
    return FederationFormFieldValue(
            id = id,
            name = name
    )
}

fun com.torrotra.modules.network.domain.FederationError.toDomain(): com.torrotra.modules.domain.FederationError {
    // Types are compared by exact string equality, so any difference in spelling or case falls to
    // the else branch. A matched type wins whatever the status: a 401 with the contact-not-found
    // type still gives CONTACT_NOT_FOUND.
    return when (this.type) {
        "https://torrotra.com/problems/edit.contact.email.permission.missing" -> com.torrotra.modules.domain.FederationError.EDIT_EMAIL_PERMISSION_MISSING
        "https://torrotra.com/problems/contact.not.found" -> com.torrotra.modules.domain.FederationError.CONTACT_NOT_FOUND
        "https://torrotra.com/problems/user.already.exists" -> {
            // Only this type consults detail; a null or unrecognized detail gives plain
            // USER_ALREADY_EXISTS.
            when (detail) {
                "phone.already.used" -> com.torrotra.modules.domain.FederationError.USER_ALREADY_EXISTS_PHONE_ALREADY_USED
                "mail.already.used" -> com.torrotra.modules.domain.FederationError.USER_ALREADY_EXISTS_EMAIL_ALREADY_USED
                else -> com.torrotra.modules.domain.FederationError.USER_ALREADY_EXISTS
            }
        }
        "https://torrotra.com/problems/edit.contact.permission.missing" -> com.torrotra.modules.domain.FederationError.EDIT_CONTACT_PERMISSION_MISSING
        "https://torrotra.com/problems/user.already.onboarded" -> com.torrotra.modules.domain.FederationError.USER_ALREADY_ONBOARDED
        "https://torrotra.com/problems/room.already.exists" -> com.torrotra.modules.domain.FederationError.ROOM_ALREADY_EXISTS
        "https://zalando.github.io/problem/constraint-violation" -> com.torrotra.modules.domain.FederationError.INVALID_INPUT
        "https://torrotra.com/problems/requestor.not.entitled" -> com.torrotra.modules.domain.FederationError.NO_ENTITLEMENT
        "https://torrotra.com/problems/forbidden.entitlement.type" -> com.torrotra.modules.domain.FederationError.FORBIDDEN_ENTITLEMENT_TYPE
        "https://torrotra.com/problems/advisor.not.found" -> com.torrotra.modules.domain.FederationError.ROOM_ADVISOR_NOT_FOUND
        else -> {
            // For example, an unrecognized or null type with status 401 gives UNAUTHORIZED, while
            // the same type with status 500 gives UNKNOWN.
            if (status == HTTP_STATUS_UNAUTHORIZED) {
                com.torrotra.modules.domain.FederationError.UNAUTHORIZED
            } else {
                com.torrotra.modules.domain.FederationError.UNKNOWN
            }
        }
    }
}

private const val HTTP_STATUS_UNAUTHORIZED = 401
