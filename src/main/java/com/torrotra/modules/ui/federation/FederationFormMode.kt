package com.torrotra.modules.ui.federation

enum class FederationFormMode {
    /**
     * Refers to federation initial configuration
     */
    ONBOARDING,

    /**
     * To update existing data for the given federation connection
     */
    EDITION
}
