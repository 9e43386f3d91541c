/*
 * Result of writing the clipboard: Success, or a Failure telling oversize clips apart from other
 * errors.
 */
package com.torrotra.modules.clipboard.manager

sealed class SetPrimaryClipResponse {

    object Success : SetPrimaryClipResponse()

    /**
     * Open so Generic and MaxSizeExceeded extend it, letting callers match Failure to cover both.
     */
    open class Failure: SetPrimaryClipResponse() {

        object Generic: Failure()

        object MaxSizeExceeded: Failure()
    }
}
