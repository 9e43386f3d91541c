/*
 * Defines an exception whose message always says the HSM is unavailable.
 */
package com.torrotra.modules.network.exception

class HSMNotAvailableException : Exception("HSM is not available")
