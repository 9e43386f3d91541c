/*
 * Reads each policy setting from an Android Bundle of restrictions, falling back to the matching
 * RegularDefaultPolicy value when a key gives nothing usable. Each bundle-backed property is
 * computed on first access and then cached, so a given instance keeps the values it first read
 * even if the Bundle later changes. The policy version, allowOpenSecuredExternalApplication and
 * the Chrome Custom Tabs setting are never read from the bundle. Instead they are copied from the
 * defaults when the object is built.
 */
package com.torrotra.modules.policy.regular

import android.os.Bundle
import com.torrotra.modules.policy.PolicyInterface

/** Access to regular bundle policy information. */
class BundlePolicy(
    private val bundle: Bundle
) : PolicyInterface {
    @Suppress("ConstPropertyName", "ConstPropertyInitialization")
    companion object {
        /**
         * Restriction keys as they appear in the bundle. Renaming one makes that setting silently
         * fall back to its default.
         */
        private const val POD_DOMAIN = "pod_domain"
        private const val SSO_URL = "sso_url"
        private const val ENABLE_ADDRESSBOOK = "enable_addressbook"
        private const val ENABLE_COPY = "enable_copy"
        private const val ENABLE_SHARING = "enable_sharing"
        private const val ENABLE_PHOTOPICKER = "enable_photopicker"
        private const val ENABLE_WEBVIEW = "enable_webview"
        private const val ENFORCE_OPEN_MEDIA_AND_PDF = "enforce_open_media_and_pdf"
        private const val DISABLE_PIN = "disable_pin"
        private const val ENFORCE_PIN = "enforce_pin"
        private const val DISABLE_SSO = "disable_sso"
        private const val ENABLE_FEEDBACK = "enable_feedback"
        private const val ENABLE_SENDING_EMOJIS = "enable_sending_emojis"
        private const val ENABLE_OPENING_EMAIL_ADDRESS = "enable_opening_email_address"
        private const val DISABLE_ACCESS_TO_PHOTO_GALLERY = "disable_access_to_photo_gallery"
        private const val ENABLE_CRASH_REPORTING = "enable_crash_reporting"
        private const val ENABLE_NETWORK_DEBUGGING = "enable_network_debugging"
        private const val ENABLE_ANALYTICS = "enable_analytics"
        private const val REFRESH_TOKEN_PERIOD = "refresh_token_period"
    }

    /**
     * Taken from the defaults at construction, not from the bundle.
     */
    override val policyVersion: String? = RegularDefaultPolicy.policyVersion

    /**
     * Bundle.getString returns the default both when the key is missing and when it maps to null.
     */
    override val ssoServerUrl: String? by lazy {
        bundle.getString(SSO_URL, RegularDefaultPolicy.ssoServerUrl)
    }

    override val podDomain: String? by lazy {
        bundle.getString(POD_DOMAIN, RegularDefaultPolicy.podDomain)
    }

    /**
     * Bundle.getBoolean returns the default when the key is missing or holds a value of another
     * type.
     */
    override val addressBook: Boolean by lazy {
        bundle.getBoolean(ENABLE_ADDRESSBOOK, RegularDefaultPolicy.addressBook)
    }

    override val copy: Boolean by lazy {
        bundle.getBoolean(ENABLE_COPY, RegularDefaultPolicy.copy)
    }

    override val photoPicker: Boolean by lazy {
        bundle.getBoolean(ENABLE_PHOTOPICKER, RegularDefaultPolicy.photoPicker)
    }

    override val sharing: Boolean by lazy {
        bundle.getBoolean(ENABLE_SHARING, RegularDefaultPolicy.sharing)
    }

    override val webView: Boolean by lazy {
        bundle.getBoolean(ENABLE_WEBVIEW, RegularDefaultPolicy.webView)
    }

    override val enforceOpenMediaAndPdf: Boolean by lazy {
        bundle.getBoolean(ENFORCE_OPEN_MEDIA_AND_PDF, RegularDefaultPolicy.enforceOpenMediaAndPdf)
    }

    /**
     * The pin keys feed the biometric properties: disable_pin drives
     * disableBiometricAuthentication, and enforce_pin below drives enforceBiometricAuthentication.
     */
    override val disableBiometricAuthentication: Boolean by lazy {
        bundle.getBoolean(DISABLE_PIN, RegularDefaultPolicy.disableBiometricAuthentication)
    }

    override val enforceBiometricAuthentication: Boolean by lazy {
        bundle.getBoolean(ENFORCE_PIN, RegularDefaultPolicy.enforceBiometricAuthentication)
    }

    override val disableSSO: Boolean by lazy {
        bundle.getBoolean(DISABLE_SSO, RegularDefaultPolicy.disableSSO)
    }

    override val disableFeedback: Boolean by lazy {
        // The bundle stores this setting as an enable flag, so the default is negated into that
        // sense and the result is negated back. If the default disableFeedback is false, a missing
        // key reads as true and yields false. An explicit enable_feedback=false yields true.
        !bundle.getBoolean(ENABLE_FEEDBACK, !RegularDefaultPolicy.disableFeedback)
    }

    override val enableSendingEmojis: Boolean by lazy {
        bundle.getBoolean(ENABLE_SENDING_EMOJIS, RegularDefaultPolicy.enableSendingEmojis)
    }

    override val enableOpeningEmailAddress: Boolean by lazy {
        bundle.getBoolean(ENABLE_OPENING_EMAIL_ADDRESS, RegularDefaultPolicy.enableOpeningEmailAddress)
    }

    override val isUploadDirectlyFromCameraOnly: Boolean by lazy {
        bundle.getBoolean(DISABLE_ACCESS_TO_PHOTO_GALLERY, RegularDefaultPolicy.isUploadDirectlyFromCameraOnly)
    }

    /**
     * Fixed from the defaults, not configurable through the bundle.
     */
    override val allowOpenSecuredExternalApplication = RegularDefaultPolicy.allowOpenSecuredExternalApplication

    override val crashReporting: Boolean by lazy {
        bundle.getBoolean(ENABLE_CRASH_REPORTING, RegularDefaultPolicy.crashReporting)
    }

    override val networkDebugging: Boolean by lazy {
        bundle.getBoolean(ENABLE_NETWORK_DEBUGGING, RegularDefaultPolicy.networkDebugging)
    }

    override val analytics: Boolean by lazy {
        bundle.getBoolean(ENABLE_ANALYTICS, RegularDefaultPolicy.analytics)
    }

    // The period may be stored as a double or as an int; -1 marks a missing value.
    override val refreshTokenPeriod: Double? by lazy {
        // Bundle does not convert between types, so an int entry makes getDouble return -1.0 and
        // the int branch runs. For example, an int 3600 gives -1.0, then 3600, then 3600.0. A
        // value stored as exactly -1 or -1.0 is treated as missing and yields the default.
        bundle.getDouble(REFRESH_TOKEN_PERIOD, -1.0).takeUnless {
            it == -1.0
        } ?: bundle.getInt(REFRESH_TOKEN_PERIOD, -1).takeUnless {
            it == -1
        }?.toDouble() ?: RegularDefaultPolicy.refreshTokenPeriod
    }

    /**
     * Fixed from the defaults, not configurable through the bundle.
     */
    override val enableChromeCustomTabsForSsoLogin = RegularDefaultPolicy.enableChromeCustomTabsForSsoLogin
}
