/*
 * Requests one runtime permission and hands back the matching continuation, granted or denied, for
 * the caller to invoke. The launcher's result is therefore a function rather than a Boolean.
 */
package com.torrotra.modules.activity.result.contract

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting

class RequestPermissionWithContinuation @VisibleForTesting internal constructor(
    requestPermission: ActivityResultContracts.RequestPermission,
) : ActivityResultContractWrapper<
    RequestPermissionWithContinuation.Input,
    (() -> Unit)?,
    String,
    Boolean,
    >(requestPermission) {

    constructor() : this(ActivityResultContracts.RequestPermission())

    override fun Input.toWrappedInput(): String = permission

    /**
     * Returns null when no input was cached, so callers must handle the case where there is no
     * continuation to run.
     */
    override fun Boolean.toOutput(
        input: Input?,
    ): (() -> Unit)? = when (this) {
        true -> input?.continuationPermissionGranted
        false -> input?.continuationPermissionDenied
    }

    data class Input(
        val permission: String,
        val continuationPermissionGranted: () -> Unit,
        val continuationPermissionDenied: () -> Unit,
    )
}
