/*
 * Checks onboarding form fields and returns a result that pairs a pass flag with an optional
 * string resource for the error message. Each check reads the field's value and its mandatory
 * flag. The email and phone checks first let a blank value pass unless the field is mandatory, and
 * only then apply their pattern. ValidationEvent is declared here so callers can report an overall
 * outcome.
 */
package com.torrotra.modules.ui.federation

import android.util.Patterns
import androidx.annotation.StringRes
import java.util.regex.Pattern

/**
 * Generic validator
 */
object FormValidator {

    private val emailPattern = Patterns.EMAIL_ADDRESS
    /**
     * The pattern needs a leading plus, then a first digit from 1 to 9, then 7 to 32 more digits,
     * spaces, hyphens, parentheses or dots. For example, "+41 22 123 4567" passes, "0041221234567"
     * fails because it has no plus, and "+0123456789" fails on the leading zero.
     */
    private val phonePattern = Pattern.compile(
        "^\\+[1-9][0-9 \\-\\(\\)\\.]{7,32}\$"
    )

    sealed class ValidationEvent {
        object Success : ValidationEvent()
        object Failure : ValidationEvent()
    }

    /**
     * [ValidationResult] returns successful as true if the field is not mandatory and the value is blank
     */
    data class ValidationResult(
        val successful: Boolean,
        @StringRes val errorMessage: Int? = null
    )

    /**
     * Verify that the field matches mandatory criteria
     */
    fun validateNotBlank(formField: FederationOnboardingState.FormField): ValidationResult {
        /**
         * A blank but optional field passes, so only a mandatory field can fail this check, and a
         * value of only whitespace counts as blank.
         */
        if (formField.isMandatory) {
            return if (formField.value.isBlank()) {
                ValidationResult(
                    successful = false,
                    errorMessage = R.string.federation_onboarding_form_error_mandatory_field
                )
            } else {
                ValidationResult(successful = true)
            }
        }
        return ValidationResult(successful = true)
    }

    /**
     * Verify that the field matches email criteria
     */
    fun validateEmail(formField: FederationOnboardingState.FormField): ValidationResult {
        if (formField.value.isBlank()) {
            return if (formField.isMandatory) {
                ValidationResult(
                    successful = false,
                    errorMessage = R.string.federation_onboarding_form_error_mandatory_field)
            } else {
                ValidationResult(successful = true)
            }
        }
        // matches() requires the whole value to fit the pattern, so any surrounding spaces make an
        // address fail unless the value was trimmed first.
        if (!emailPattern.matcher(formField.value).matches()) {
            return ValidationResult(
                successful = false,
                errorMessage = R.string.federation_onboarding_form_error_invalid_email
            )
        }
        return ValidationResult(successful = true)
    }

    /**
     * Verify that the field matches phone number criteria
     */
    fun validatePhoneNumber(formField: FederationOnboardingState.FormField): ValidationResult {
        if (formField.value.isBlank()) {
            return if (formField.isMandatory) {
                ValidationResult(
                    successful = false,
                    errorMessage = R.string.federation_onboarding_form_error_mandatory_field
                )
            } else {
                ValidationResult(successful = true)
            }
        }
        // The length range applies after the first digit, so a whole accepted value is 9 to 34
        // characters long.
        if (!phonePattern.matcher(formField.value).matches()) {
            return ValidationResult(
                successful = false,
                errorMessage = R.string.federation_onboarding_form_error_invalid_phone_number
            )
        }
        return ValidationResult(successful = true)
    }
}
