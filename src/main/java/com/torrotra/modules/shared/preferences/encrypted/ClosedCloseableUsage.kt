package com.torrotra.modules.shared.preferences.encrypted

/**
 * Logged when a CloseableWrapper's value is read after the wrapper was closed.
 */
class ClosedCloseableUsage : IllegalStateException("The value is used after its wrapper was closed.")
