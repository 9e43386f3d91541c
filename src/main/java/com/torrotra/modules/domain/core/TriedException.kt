package com.torrotra.modules.domain.core

/**
 * Carries no cause: it is created where an error is logged, so its stack trace shows that place.
 */
class TriedException : Exception()
