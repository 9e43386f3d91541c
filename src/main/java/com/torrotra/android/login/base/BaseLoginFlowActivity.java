/*
 * Hosts a single login-step fragment inside a shared no-appbar layout, and carries SimpleLoginData
 * between login screens as a serializable intent extra. Subclasses supply the fragment through
 * getFragment, which runs only on a fresh creation. createIntentExtras and getLoginDataFromExtras
 * must agree on the extra key they use.
 */
package com.torrotra.android.login.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.login.model.SimpleLoginData;
import com.torrotra.android.performance.trace.StartUpFlowActivity;

/**
 * Base activity for all login flow related Activities. This activity will prevent
 * screenshots on all it's descendants.
 */
public abstract class BaseLoginFlowActivity extends BaseActivity implements StartUpFlowActivity {

  /**
   * Pair with getLoginDataFromExtras: both use the key ARG_LOGIN_CREDENTIALS, so changing it in
   * one place breaks the other.
   */
  public static Bundle createIntentExtras(SimpleLoginData loginData) {
    Bundle b = new Bundle();
    b.putSerializable("ARG_LOGIN_CREDENTIALS", loginData);
    return b;
  }

  public SimpleLoginData getLoginDataFromExtras() {
    // Returns null when the intent carries no such extra.
    return (SimpleLoginData) getIntent().getSerializableExtra("ARG_LOGIN_CREDENTIALS");
  }

  /**
   * Declared final so that no login screen can opt out of screenshot blocking.
   */
  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return true;
  }

  @Override
  public void onInitializedCreate(Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_no_appbar_base);
    // After recreation the FragmentManager restores the existing fragment, so replacing it again
    // here would create a second instance and lose its restored state.
    if (savedInstanceState == null) {
      Fragment fragment = getFragment();
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction t = fragmentManager.beginTransaction();
      t.replace(R.id.fragment, fragment);
      t.commit();
    }
  }

  @NonNull
  public abstract Fragment getFragment();
}
