/*
 * Models the SSO custom-tab setting as Disabled or Enabled, where Enabled is either unrestricted
 * or names a preferred package.
 */
package com.torrotra.modules.policy

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class EnableChromeCustomTabs {
    /**
     * Disabled is not Parcelable, so only Enabled values can be put into a Bundle or Intent.
     */
    object Disabled : EnableChromeCustomTabs()
    sealed class Enabled : EnableChromeCustomTabs(), Parcelable {
        @Parcelize
        object Any : Enabled(), Parcelable

        @Parcelize
        data class Preferred(val packageName: String) : Enabled(), Parcelable
    }
}
