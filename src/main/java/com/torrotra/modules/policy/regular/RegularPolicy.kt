/*
 * Keeps the current policy snapshot in an AtomicReference and forwards every property read to it.
 * The snapshot is built from RestrictionsManager's application restrictions as a BundlePolicy, or
 * is RegularDefaultPolicy when that service is unavailable. Construction also registers a
 * RegularPolicyBroadcastReceiver, given this instance, for
 * ACTION_APPLICATION_RESTRICTIONS_CHANGED. Calling update swaps in a freshly read snapshot.
 */
package com.torrotra.modules.policy.regular

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import com.torrotra.modules.androidsupport.compatRegisterReceiver
import com.torrotra.modules.policy.EnableChromeCustomTabs
import com.torrotra.modules.policy.PolicyInterface
import java.util.concurrent.atomic.AtomicReference

/**
 * Access to regular policy information, reloaded when the application restrictions change.
 *
 * @param context Used to read the application restrictions and to listen for their changes.
 */
class RegularPolicy(
    context: Context
) : PolicyInterface {
    companion object {
        /**
         * The safe cast and the null check on applicationRestrictions choose the defaults when
         * either is missing. An empty restrictions Bundle still yields a BundlePolicy whose
         * properties all resolve to defaults.
         */
        private fun getPolicy(context: Context): PolicyInterface = (context.getSystemService(Context.RESTRICTIONS_SERVICE) as? RestrictionsManager)
            ?.applicationRestrictions?.let { BundlePolicy(it) } ?: RegularDefaultPolicy
    }

    /**
     * AtomicReference lets update replace the snapshot from one thread while getters read it from
     * others without locking.
     */
    private val bundlePolicy = AtomicReference(getPolicy(context))

    /**
     * A new BundlePolicy is needed because the old one has cached its lazy values and would not
     * reflect the new restrictions.
     */
    internal fun update(context: Context) = bundlePolicy.set(getPolicy(context))

    /**
     * Property initializers and init blocks run in declaration order, so bundlePolicy is already
     * set before the receiver is registered and can touch this instance.
     */
    init {
        context.compatRegisterReceiver(
            RegularPolicyBroadcastReceiver(this),
            IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)
        )
    }

    /**
     * Each getter calls get() separately, so two reads made around an update can come from
     * different snapshots.
     */
    override val policyVersion: String?
        get() = bundlePolicy.get().policyVersion

    override val ssoServerUrl: String?
        get() = bundlePolicy.get().ssoServerUrl

    override val podDomain: String?
        get() = bundlePolicy.get().podDomain

    override val addressBook: Boolean
        get() = bundlePolicy.get().addressBook

    override val copy: Boolean
        get() = bundlePolicy.get().copy

    override val sharing: Boolean
        get() = bundlePolicy.get().sharing

    override val photoPicker: Boolean
        get() = bundlePolicy.get().photoPicker

    override val webView: Boolean
        get() = bundlePolicy.get().webView

    override val enforceOpenMediaAndPdf: Boolean
        get() = bundlePolicy.get().enforceOpenMediaAndPdf

    override val disableBiometricAuthentication: Boolean
        get() = bundlePolicy.get().disableBiometricAuthentication

    override val enforceBiometricAuthentication: Boolean
        get() = bundlePolicy.get().enforceBiometricAuthentication

    override val disableSSO: Boolean
        get() = bundlePolicy.get().disableSSO

    override val disableFeedback: Boolean
        get() = bundlePolicy.get().disableFeedback

    override val enableSendingEmojis: Boolean
        get() = bundlePolicy.get().enableSendingEmojis

    override val enableOpeningEmailAddress: Boolean
        get() = bundlePolicy.get().enableOpeningEmailAddress

    override val isUploadDirectlyFromCameraOnly: Boolean
        get() = bundlePolicy.get().isUploadDirectlyFromCameraOnly

    override val allowOpenSecuredExternalApplication: Boolean
        get() = bundlePolicy.get().allowOpenSecuredExternalApplication

    override val crashReporting: Boolean
        get() = bundlePolicy.get().crashReporting

    override val networkDebugging: Boolean
        get() = bundlePolicy.get().networkDebugging

    override val analytics: Boolean
        get() = bundlePolicy.get().analytics

    /**
     * Forwarded as is; null is possible when the snapshot itself returns null.
     */
    override val refreshTokenPeriod: Double?
        get() = bundlePolicy.get().refreshTokenPeriod

    override val enableChromeCustomTabsForSsoLogin: EnableChromeCustomTabs
        get() = bundlePolicy.get().enableChromeCustomTabsForSsoLogin
}
