package com.torrotra.modules.ui.password

/**
 * Defines the different possible states of the loading view.
 */
enum class LoadingViewState {

    /** Represents the state when submit button is not enabled. */
    NOT_READY,

    /** Represents the state when submit button is ready. */
    READY,

    /** Represents the loading state. */
    LOADING
}
