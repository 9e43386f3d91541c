/*
 * Hosts the traditional login screen. createIntent packs the login data and an old-style flag into
 * extras, and getFragment reads both back to build the fragment.
 */
package com.torrotra.android.login.traditionallogin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.login.base.BaseLoginFlowActivity;
import com.torrotra.android.login.model.SimpleLoginData;

/***********************
 * A class represents the Login Activity screen.
 ***********************/

public class TraditionalLoginActivity extends BaseLoginFlowActivity  {

  /**
   * This flag becomes the fragment's showPodField, which in turn becomes the presenter's old-style
   * flag.
   */
  private static final String IS_OLD_STYLE_LOGIN_EXTRA = "IS_OLD_STYLE_LOGIN_EXTRA";

  public static Intent createIntent(Context context, SimpleLoginData loginData, boolean isOldStyleLogin) {
    Intent intent = new Intent(context, TraditionalLoginActivity.class);
    intent.putExtras(BaseLoginFlowActivity.createIntentExtras(loginData));
    intent.putExtra(IS_OLD_STYLE_LOGIN_EXTRA, isOldStyleLogin);
    return intent;
  }

  @NonNull
  @Override
  public Fragment getFragment() {
    SimpleLoginData data = getLoginDataFromExtras();
    if (data == null) {
      // If the extras carry no login data, a freshly built SimpleLoginData is used instead,
      // because the fragment's onCreateView returns no view when its data is null.
      data = TraditionalLoginUtils.createSimpleLoginData(getIntent());
    }
    // The default of false means a missing extra gives the new-style login, with the pod field
    // hidden.
    boolean isOldStyleLogin = getIntent().getBooleanExtra(IS_OLD_STYLE_LOGIN_EXTRA, false);
    return TraditionalLoginFragment.createInstance(data, isOldStyleLogin);
  }
}
