/*
 * Hosts CreatePostFragment under a toolbar with a back button and the post-to-wall title. It
 * forwards permission results to that fragment, which it finds by its tag. It shows no status
 * banner and never requires blocking screenshots.
 */
package com.torrotra.android.posts;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.StatusBanner;

/**
 * Activity encapsulating the {@link CreatePostFragment} fragment.
 */

public class CreatePostActivity extends BaseActivity {

  private static final String FRAGMENT_TAG = "CreatePostFragment";

  @Override
  public void onInitializedCreate(Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_appbar_base);

    final String title = getString(R.string.str_post_post_to_wall);
    setupToolbarWithBack(title);

    Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
    // Puts a fixed view id on the toolbar's text view that shows this title.
    ViewUtils.setIdForTextViewOf(toolbar, title, R.id.toolbar_title_post_to_wall);

    // Only add the fragment when not restoring from a saved state
    if (savedInstanceState == null) {
      // On a restore, the fragment manager brings back the earlier fragment under FRAGMENT_TAG, so
      // adding another here would create a duplicate.
      CreatePostFragment fragment = new CreatePostFragment();
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragment, fragment, FRAGMENT_TAG)
          .commit();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String permissions[],
                                         @NonNull int[] grantResults) {

    // The lookup uses the same tag as the transaction above. The result is cast to BaseFragment,
    // so a fragment stored under this tag must be one.
    Fragment codeFragment = (BaseFragment) getSupportFragmentManager()
        .findFragmentByTag(FRAGMENT_TAG);

    if (codeFragment != null) {
      // A found fragment takes the result instead of the activity's own handling; super runs only
      // when there is no such fragment.
      codeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Nullable
  @Override
  public StatusBanner getStatusBanner() {
    return null;
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    // Final, so subclasses cannot turn screenshot blocking back on.
    return false;
  }
}
