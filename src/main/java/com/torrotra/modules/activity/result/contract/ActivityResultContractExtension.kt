/*
 * Registers an activity-result launcher on a Fragment, using a supplied registry when one is
 * given.
 */
package com.torrotra.modules.activity.result.contract

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

fun <Input, Output> Fragment.registerForActivityResult(
    contract: ActivityResultContract<Input, Output>,
    activityResultRegistry: ActivityResultRegistry?,
    callback: ActivityResultCallback<Output>,
): ActivityResultLauncher<Input> =
    if (activityResultRegistry == null) {
        // Kotlin resolves member functions before extensions, so these calls reach the Fragment
        // members and do not recurse into this extension.
        registerForActivityResult(contract, callback)
    } else {
        registerForActivityResult(contract, activityResultRegistry, callback)
            ?: registerForActivityResult(contract, callback)
    }
