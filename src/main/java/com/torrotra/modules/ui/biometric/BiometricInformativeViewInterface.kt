package com.torrotra.modules.ui.biometric

/**
 * Interface for controller of [BiometricInformativeView].
 */
interface BiometricInformativeViewInterface {

    /**
     * Triggered when need to update view state.
     */
    fun updateState(biometricInformativeViewState: BiometricCoveringViewState.Informative)
}
