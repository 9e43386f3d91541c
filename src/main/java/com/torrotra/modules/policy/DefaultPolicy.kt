/*
 * Provides a fixed baseline policy. Address book, copy, photo picker, web view, emojis, opening
 * email addresses and crash reporting are allowed. Every other flag is false, and the nullable
 * settings are null. The properties declared as var have private setters, but nothing in this
 * class assigns them, so each keeps its initializer for the object's lifetime.
 */
package com.torrotra.modules.policy

internal class DefaultPolicy : PolicyInterface {
    /**
     * Custom tabs for SSO login are off, so readers always get the Disabled case, never an Enabled
     * one.
     */
    override val enableChromeCustomTabsForSsoLogin: EnableChromeCustomTabs = EnableChromeCustomTabs.Disabled

    override var analytics: Boolean = false
        private set

    override var isUploadDirectlyFromCameraOnly: Boolean = false
        private set

    /**
     * This is the only non-null string here; ssoServerUrl and podDomain stay null.
     */
    override val policyVersion: String? = "1.0"

    override var ssoServerUrl: String? = null
        private set

    override var podDomain: String? = null
        private set

    override val addressBook: Boolean = true

    override val copy: Boolean = true

    override var sharing: Boolean = false
        private set

    override val photoPicker: Boolean = true

    override val webView: Boolean = true

    override var enforceOpenMediaAndPdf: Boolean = false
        private set

    override var disableBiometricAuthentication: Boolean = false
        private set

    override var enforceBiometricAuthentication: Boolean = false
        private set

    override var disableSSO: Boolean = false
        private set

    override var disableFeedback: Boolean = false
        private set

    override val enableSendingEmojis: Boolean = true

    override val enableOpeningEmailAddress: Boolean = true

    override var allowOpenSecuredExternalApplication: Boolean = false
        private set

    override val crashReporting: Boolean = true

    override var networkDebugging: Boolean = false
        private set

    /**
     * Null here, so callers must supply their own period or skip it.
     */
    override var refreshTokenPeriod: Double? = null
        private set
}
