/*
 * Decides whether each activity window should carry FLAG_SECURE, reapplying the decision in
 * onCreate and whenever the window's attributes change. applyFlagSecure reads the current flag,
 * asks getNewFlagSecureState for a state, and adds or clears the flag only when it differs. A flag
 * found already set while this class has not set it itself is recorded as external and kept. The
 * activity also hands out a lazily created custom LayoutInflater.
 */
package com.torrotra.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torrotra.android.R;
import com.torrotra.android.utils.OpenableItemPolicyHelper;

public abstract class BaseSecureActivity extends AppCompatActivity {

  /**
   * Created on first request and reused afterwards.
   */
  @Nullable private LayoutInflater layoutInflater;
  /**
   * NOT_SET only until the first applyFlagSecure in onCreate; getNewFlagSecureState never returns
   * it.
   */
  @NonNull
  private FlagSecureState flagSecureState = FlagSecureState.NOT_SET;
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    applyFlagSecure();

    // prevent clickjacking
    getWindow().getDecorView().setFilterTouchesWhenObscured(true);
  }

  @Override
  public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    super.onWindowAttributesChanged(params);
    // Adding the flag here re-enters this callback. By then the state is already
    // INTERNALLY_FLAG_SECURE, so policy is recomputed, gives the same answer, and no further
    // change occurs.
    applyFlagSecure();
  }

  /**
   * Abstract method to determine activity should secure screen
   *
   * @return true to secure screen
   */
  public abstract boolean shouldSecureActivity();

  @NonNull
  @Override
  public final LayoutInflater getLayoutInflater() {
    if (layoutInflater == null) {
      layoutInflater = com.torrotra.modules.layout.inflater.LayoutInflater.from(this);
    }
    return layoutInflater;
  }

  public void applyFlagSecure() {
    Window window = getWindow();
    boolean externallySecured = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;

    flagSecureState = getNewFlagSecureState(externallySecured);
    // Touches the window only on a mismatch, which avoids needless attribute changes and repeated
    // callbacks.
    if (flagSecureState.shouldHaveFlagSecure() != externallySecured) {
      if (flagSecureState.shouldHaveFlagSecure()) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
      } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
      }
    }
  }

  private FlagSecureState getNewFlagSecureState(boolean externallySecured) {
    // A call that finds FLAG_SECURE while the state is anything but INTERNALLY_FLAG_SECURE
    // treats it as external and keeps it. From INTERNALLY_FLAG_SECURE the result is recomputed
    // from policy.
    if (externallySecured && flagSecureState != FlagSecureState.INTERNALLY_FLAG_SECURE) {
      return FlagSecureState.EXTERNALLY_FLAG_SECURE;
    }
    return internallyShouldHaveFlagSecure() ? FlagSecureState.INTERNALLY_FLAG_SECURE : FlagSecureState.INTERNALLY_NO_FLAG_SECURE;
  }

  private boolean internallyShouldHaveFlagSecure() {
    // The allow_screenshot resource overrides everything. When it is false, the window is secured
    // if the activity requests it or the policy helper disallows screenshots. For example, false,
    // false and allowed gives no flag.
    return !getResources().getBoolean(R.bool.allow_screenshot)
        && (shouldSecureActivity() || !OpenableItemPolicyHelper.allowScreenshot());
  }

  public enum FlagSecureState {
    EXTERNALLY_FLAG_SECURE {
      @Override
      public boolean shouldHaveFlagSecure() {
        return true;
      }
    },
    INTERNALLY_FLAG_SECURE {
      @Override
      public boolean shouldHaveFlagSecure() {
        return true;
      }
    },
    INTERNALLY_NO_FLAG_SECURE {
      @Override
      public boolean shouldHaveFlagSecure() {
        return false;
      }
    },
    NOT_SET {
      @Override
      public boolean shouldHaveFlagSecure() {
        // Unreachable from applyFlagSecure, since the state is replaced before this is asked.
        throw new IllegalStateException("NOT_SET cannot supply valid securing indication");
      }
    };

    public abstract boolean shouldHaveFlagSecure();
  }
}
