/*
 * Contract for a view that renders one of the Standard biometric covering states.
 */
package com.torrotra.modules.ui.biometric

interface BiometricCoveringViewInterface {
    fun updateState(biometricCoveringViewState: BiometricCoveringViewState.Standard)
}
