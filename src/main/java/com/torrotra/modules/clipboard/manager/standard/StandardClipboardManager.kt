/*
 * Implements the clipboard interface on top of Android's system ClipboardManager, passing reads
 * and listener registration straight through. Only setPrimaryClip adds logic: it logs any
 * exception thrown by the write and turns it into a SetPrimaryClipResponse value, so callers
 * branch on the result instead of catching. No size limit is reported.
 */
package com.torrotra.modules.clipboard.manager.standard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ClipboardManager.OnPrimaryClipChangedListener
import android.os.TransactionTooLargeException

import com.torrotra.modules.clipboard.manager.ClipboardManagerInterface
import com.torrotra.modules.clipboard.manager.SetPrimaryClipResponse
import com.torrotra.modules.logging.Log

class StandardClipboardManager(
    private val clipboardManager: ClipboardManager
) : ClipboardManagerInterface {

    override fun setPrimaryClip(clipData: ClipData) =
        try {
            // Success is returned only if this system call returns without throwing.
            clipboardManager.setPrimaryClip(clipData)
            SetPrimaryClipResponse.Success
        } catch (e: RuntimeException) {
            // Any RuntimeException whose direct cause is a TransactionTooLargeException maps to
            // MaxSizeExceeded and logs that cause; one without it, or with it nested deeper, maps
            // to Generic and logs the outer exception.
            val cause = e.cause
            if (cause is TransactionTooLargeException) {
                Log.e(cause, "Error while setting primary clip.")
                SetPrimaryClipResponse.Failure.MaxSizeExceeded
            } else {
                Log.e(e, "Error while setting primary clip.")
                SetPrimaryClipResponse.Failure.Generic
            }
        } catch (e: Exception) {
            Log.e(e, "Error while setting primary clip.")
            SetPrimaryClipResponse.Failure.Generic
        }

    override fun getPrimaryClip() =
        clipboardManager.primaryClip

    override fun getPrimaryClipDescription() =
        clipboardManager.primaryClipDescription

    override fun hasPrimaryClip() =
        clipboardManager.hasPrimaryClip()

    override fun addPrimaryClipChangedListener(onPrimaryClipChangedListener: OnPrimaryClipChangedListener) =
        clipboardManager.addPrimaryClipChangedListener(onPrimaryClipChangedListener)

    override fun removePrimaryClipChangedListener(onPrimaryClipChangedListener: OnPrimaryClipChangedListener) =
        clipboardManager.removePrimaryClipChangedListener(onPrimaryClipChangedListener)

    /**
     * Always null for this implementation.
     */
    override fun maxClipDataSizeInBytes(): Int? =
        null
}
