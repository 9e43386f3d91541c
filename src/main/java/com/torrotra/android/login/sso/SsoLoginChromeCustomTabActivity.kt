/*
 * Runs a browser-based SSO login and returns the outcome to the caller as an activity result.
 * createIntent stores the browser policy and the SSO URL as extras. onResume reads them, adds a
 * RelayState to the URL and opens it in a custom tab. When the browser redirects back, onNewIntent
 * reads skey and anticsrf from the incoming URI and returns them as SsoData. A missing extra, a
 * missing parameter or a back press gives RESULT_CANCELED.
 */
package com.torrotra.android.login.sso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsIntent
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.login.model.SsoData
import com.torrotra.android.performance.trace.StartUpFlowActivity
import com.torrotra.android.utils.IntentUtils
import com.torrotra.android.utils.Utils
import com.torrotra.modules.policy.EnableChromeCustomTabs.Enabled
import kotlin.jvm.JvmStatic

class SsoLoginChromeCustomTabActivity : BaseActivity<BasePresenter<IBaseView>>(), StartUpFlowActivity {
    /**
     * Lazy, so the URL is read once, and the same value builds the result host in onNewIntent.
     */
    val ssoUrl: String? by lazy {
        Utils.getAndRemoveStringFromIntentExtras(intent, "ARG_SSO_URL")
    }

    override fun onResume() {
        super.onResume()

        // If the policy extra is missing, the screen cancels and closes before any browser is
        // launched.
        val enableChromeCustomTabsEnabled: Enabled = Utils.getAndRemoveParcelableFromIntentBundleExtras(
            intent,
            "ARG_ENABLE_CHROME_CUSTOM_TABS_ENABLED"
        ) ?: run {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        val url = ssoUrl ?: run {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.intent.data = url.toUri()
        when (enableChromeCustomTabsEnabled) {
            // Any lets the user pick the browser from a chooser.
            Enabled.Any -> startIntentChooser(this, customTabsIntent.intent)
            is Enabled.Preferred -> {
                // Tries the preferred browser package first. If startIntent reports failure, the
                // package is cleared so the chooser can offer other browsers for the URI.
                customTabsIntent.intent.run {
                    setPackage(enableChromeCustomTabsEnabled.packageName)
                    if (!startIntent(this@SsoLoginChromeCustomTabActivity, this)) {
                        setPackage(null)
                        startIntentChooser(this@SsoLoginChromeCustomTabActivity, this)
                    }
                }
            }
        }
    }

    @VisibleForTesting
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Both values come from the redirect URI's query. A missing URI or a missing parameter
        // leads to cancellation below.
        val skey: String? = intent.data?.getQueryParameter(SKEY_QUERY_PARAMETER)
        val antiCsrf: String? = intent.data?.getQueryParameter(ANTI_CSRF_QUERY_PARAMETER)
        if (skey != null && antiCsrf != null) {
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra(
                    "extra.sso.data",
                    SsoData(
                        host = Uri.parse(ssoUrl).host,
                        skey = skey,
                        antiCsrf = antiCsrf,
                    )
                )
            )
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun shouldAlwaysBlockScreenshots(): Boolean = true

    companion object {
        private const val ANTI_CSRF_QUERY_PARAMETER = "anticsrf"
        private const val SKEY_QUERY_PARAMETER = "skey"

        @JvmStatic
        fun createIntent(
            context: Context,
            enableChromeCustomTabsEnabled: Enabled,
            ssoUrl: String,
        ): Intent {
            return Intent(context, SsoLoginChromeCustomTabActivity::class.java).apply {
                // The policy goes into the bundle extras and the URL into a plain extra, matching
                // how onResume and ssoUrl read them.
                Utils.putParcelableIntoIntentBundleExtras(this, "ARG_ENABLE_CHROME_CUSTOM_TABS_ENABLED", enableChromeCustomTabsEnabled)
                putExtra("ARG_SSO_URL", ssoUrl)
            }
        }

        // Appends a RelayState that sends the SSO flow back to the device login page with the app's callback scheme.
        private fun String.toUri(): Uri {
            val relayState = Uri.parse(this).buildUpon()
                .path("/client-bff/device-login/index.html")
                .appendQueryParameter("callbackScheme", BaseApp.getCoreComponentFactory().getApplicationId())
                .build()
                .toString()
            return Uri.parse(this).buildUpon()
                .appendQueryParameter("RelayState", relayState)
                .build()
        }

        private fun startIntent(activity: Activity, intent: Intent): Boolean {
            return IntentUtils.startActivitySafely(activity, intent)
        }

        /**
         * onResume ignores the Boolean this returns.
         */
        private fun startIntentChooser(activity: Activity, intent: Intent): Boolean {
            return startIntent(
                activity,
                Intent.createChooser(intent, activity.getString(R.string.str_act_choose_browser_for_sso))
            )
        }
    }
}
