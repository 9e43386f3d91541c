/*
 * Sealed hierarchy of covering states. Standard states are the ones passed to updateState.
 * Informative states, including four Migration cases, are declared alongside them but are not
 * accepted by updateState.
 */
package com.torrotra.modules.ui.biometric

sealed class BiometricCoveringViewState {

    /**
     * Standard behavior
     */
    sealed class Standard : BiometricCoveringViewState() {

        // Blank covering
        object Blank : Standard()

        // Authentication required
        object AuthenticationNeeded : Standard()

        // Authentication error
        object AuthenticationError : Standard()

        // Device not secure
        object DeviceNotSecure : Standard()
    }

    /**
     * A second sealed branch, so a when over Informative must cover OnBoarding and each Migration
     * object.
     */
    sealed class Informative : BiometricCoveringViewState() {

        object OnBoarding : Informative()

        sealed class Migration : Informative() {
            object NotEnforcedNoPincode : Migration()
            object NotEnforcedFromPincode : Migration()
            object EnforcedNotSecured : Migration()
            object EnforcedAlreadySecure : Migration()
        }
    }
}
