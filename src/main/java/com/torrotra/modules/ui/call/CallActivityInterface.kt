package com.torrotra.modules.ui.call

/**
 * Implemented by the activity hosting the dial pad, which places the call.
 */
interface CallActivityInterface {
    fun startCall(linkifiedPhoneNumber: String)
}
