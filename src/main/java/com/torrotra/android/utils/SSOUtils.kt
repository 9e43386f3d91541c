/*
 * Decides how SSO login uses Chrome Custom Tabs. An enabled policy setting wins; otherwise a
 * non-empty package name in the login URL's query turns tabs on, and anything else disables them.
 */
package com.torrotra.android.utils

import android.net.Uri

import com.torrotra.modules.policy.EnableChromeCustomTabs
import com.torrotra.modules.policy.Policy

object SSOUtils {

    private const val QUERY_PARAMETER_ENABLE_CHROME_CUSTOM_TAB_PACKAGE =
        "EnableChromeCustomTabPackage"

    @JvmStatic
    fun getEnableChromeCustomTabs(policy: Policy, url: String): EnableChromeCustomTabs =
        (policy.enableChromeCustomTabsForSsoLogin as? EnableChromeCustomTabs.Enabled)
            ?: getEnableChromeCustomTabsFromUrl(url)

    @JvmStatic
    fun getEnableChromeCustomTabsFromUrl(url: String): EnableChromeCustomTabs =
        Uri.parse(url).getQueryParameter(QUERY_PARAMETER_ENABLE_CHROME_CUSTOM_TAB_PACKAGE)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                EnableChromeCustomTabs.Enabled.Preferred(it)
            }
            ?: EnableChromeCustomTabs.Disabled

}
