/*
 * Hosts the follower or following list of one user. createIntent packs the user id and a follower
 * flag into the Intent, and the activity creates a FollowInfoFragment from those extras on first
 * creation and adds a toolbar with a back button.
 */
package com.torrotra.android.profile.followinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.main.IContentLoadingListener;

/**
 * Open a Fragment that displays the followers/following of specified user.
 */
public class FollowInfoActivity extends BaseActivity implements IContentLoadingListener {

  /**
   * Tag used to find an existing list fragment, so a second copy is not added.
   */
  private static final String FRAGMENT_TAG = FollowInfoFragment.class.getSimpleName();
  private static final String USER_ID = "USER_ID";
  private static final String IS_FOLLOWER = "IS_FOLLOWER";
  /**
   * Public request code for callers that start this activity for a result.
   */
  public static final int REQUEST_FOLLOW_INFO_ACTIVITY = 0x00000358;

  /**
   * Screenshots are not forced off for this screen.
   */
  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }

  /**
   * isFollower true opens the followers list; false opens the accounts the user follows.
   */
  public static Intent createIntent(Context context, String userId, boolean isFollower) {
    Intent intent = new Intent(context, FollowInfoActivity.class);
    intent.putExtra(USER_ID, userId);
    intent.putExtra(IS_FOLLOWER, isFollower);
    return intent;
  }

  @Override
  public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_default);

    // After recreation the fragment manager restores the earlier fragment itself, so adding one
    // here again would stack a duplicate.
    if (savedInstanceState == null) {
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      Fragment fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG);
      if (fragment == null) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, getFragment(), FRAGMENT_TAG);
        transaction.commit();
      }
    }

    setupToolbarWithBack(null);
  }

  public Fragment getFragment() {
    String userId = getIntent().getStringExtra(USER_ID);
    // When the extra is missing the flag defaults to true, so the followers list is shown.
    boolean isFollower = getIntent().getBooleanExtra(IS_FOLLOWER, true);
    return FollowInfoFragment.newInstance(userId, isFollower);
  }
}
