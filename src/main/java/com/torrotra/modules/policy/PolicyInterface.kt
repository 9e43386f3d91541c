/*
 * Declares the read-only settings that DefaultPolicy fills with constants and Policy forwards from
 * the registered instance. An interface val only requires a getter, so implementers may back these
 * with var and a private setter, as DefaultPolicy does.
 */
package com.torrotra.modules.policy

interface PolicyInterface {
    // General
    val policyVersion: String?

    val ssoServerUrl: String?
    val podDomain: String?
    val isUploadDirectlyFromCameraOnly: Boolean

    val addressBook: Boolean
    val copy: Boolean
    val sharing: Boolean
    val photoPicker: Boolean
    val webView: Boolean
    val enforceOpenMediaAndPdf: Boolean
    val disableBiometricAuthentication: Boolean
    val enforceBiometricAuthentication: Boolean
    val disableSSO: Boolean
    val disableFeedback: Boolean
    val enableSendingEmojis: Boolean
    val enableOpeningEmailAddress: Boolean
    val allowOpenSecuredExternalApplication: Boolean

    val crashReporting: Boolean
    val networkDebugging: Boolean
    val analytics: Boolean

    // Auth
    val refreshTokenPeriod: Double?
    val enableChromeCustomTabsForSsoLogin: EnableChromeCustomTabs
}
