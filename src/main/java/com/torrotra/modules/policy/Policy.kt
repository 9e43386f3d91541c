/*
 * Each property getter calls get() afresh and returns that instance's value, so nothing is cached
 * here. Because of this, reads taken before and after the registered instance changes can
 * disagree. The object also implements PolicyInterface itself, so code can depend on the interface
 * and receive either Policy or a concrete policy such as DefaultPolicy.
 */
package com.torrotra.modules.policy

import com.torrotra.modules.dependency.injection.DependencyContainer

// Forwards every read to the currently registered PolicyInterface instance.
object Policy : DependencyContainer.Single<PolicyInterface>(), PolicyInterface {
    override val policyVersion: String?
        get() = get().policyVersion

    override val ssoServerUrl: String?
        get() = get().ssoServerUrl

    override val podDomain: String?
        get() = get().podDomain

    override val addressBook: Boolean
        get() = get().addressBook

    override val copy: Boolean
        get() = get().copy

    override val sharing: Boolean
        get() = get().sharing

    override val photoPicker: Boolean
        get() = get().photoPicker

    override val webView: Boolean
        get() = get().webView

    override val enforceOpenMediaAndPdf: Boolean
        get() = get().enforceOpenMediaAndPdf

    override val disableBiometricAuthentication: Boolean
        get() = get().disableBiometricAuthentication

    override val enforceBiometricAuthentication: Boolean
        get() = get().enforceBiometricAuthentication

    override val disableSSO: Boolean
        get() = get().disableSSO

    override val disableFeedback: Boolean
        get() = get().disableFeedback

    override val enableSendingEmojis: Boolean
        get() = get().enableSendingEmojis

    override val enableOpeningEmailAddress: Boolean
        get() = get().enableOpeningEmailAddress

    override val isUploadDirectlyFromCameraOnly: Boolean
        get() = get().isUploadDirectlyFromCameraOnly

    override val allowOpenSecuredExternalApplication: Boolean
        get() = get().allowOpenSecuredExternalApplication

    override val crashReporting: Boolean
        get() = get().crashReporting

    override val networkDebugging: Boolean
        get() = get().networkDebugging

    /**
     * Reading several properties calls get() once per property. Keep a reference from get() if the
     * values must come from one instance.
     */
    override val analytics: Boolean
        get() = get().analytics

    /**
     * A null from the instance is passed through unchanged, so callers still need a null check.
     */
    override val refreshTokenPeriod: Double?
        get() = get().refreshTokenPeriod

    /**
     * Returned as-is, so callers must handle Disabled and both Enabled cases.
     */
    override val enableChromeCustomTabsForSsoLogin: EnableChromeCustomTabs
        get() = get().enableChromeCustomTabsForSsoLogin
}
