/*
 * Wraps TakePicture so the result is the Uri the photo was written to, not a success flag, by
 * returning the cached input.
 */
package com.torrotra.modules.activity.result.contract

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting

class TakePictureCachedUri @VisibleForTesting internal constructor(
    takePicture: ActivityResultContracts.TakePicture,
) : ActivityResultContractWrapper<
    Uri,
    Uri?,
    Uri,
    Boolean,
    >(takePicture) {

    constructor() : this(ActivityResultContracts.TakePicture())

    /**
     * A false result, or a missing cached Uri, gives null.
     */
    override fun Boolean.toOutput(input: Uri?): Uri? = when (this) {
        true -> input
        false -> null
    }

    override fun Uri.toWrappedInput(): Uri = this
}
