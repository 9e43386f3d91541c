/*
 * Shows the bundled licenses HTML page from the app assets in a WebView and sends any link
 * navigation inside it to the app's URL manager.
 */
package com.torrotra.android.settings;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BiometricActivity;

/**
 * Activity showing the application licenses.
 */
public class LicensesActivity extends BiometricActivity {

  private static final String ARG_LICENSES_URL = "file:///android_asset/licenses.html";

  @Override
  public void onInitializedCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_licenses);
    WebView licensesWebView = findViewById(R.id.licenses_webview);
    licensesWebView.loadUrl(ARG_LICENSES_URL);

    // Links clicked in the licenses page are opened through the URL manager.
    licensesWebView.setWebViewClient(new OverridingWebViewClient());
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }

  public class OverridingWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true stops the WebView from loading the link itself, so the licenses page stays
      // on screen while the URL manager opens the link.
      BaseApp.getCoreComponentFactory().getUrlManager().openWebUrl(LicensesActivity.this, url);
      return true;
    }
  }
}
