/*
 * Hosts one profile fragment for a given user. createIntent packs the user id and cross-pod flag
 * into extras, and getFragment reads them back to build the fragment. onInitializedCreate adds
 * that fragment only on a fresh start, so a recreated activity keeps the fragment the fragment
 * manager restored instead of stacking a second one. It then sets up the toolbar with a back
 * action.
 */
package com.torrotra.android.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;

public class ProfileActivity extends BaseActivity {

    public static final String EXTRA_USER_ID = "USER_ID";
    public static final String EXTRA_X_POD_USER = "X_POD_USER";
    /**
     * Tag under which the fragment is added, so the lookup in onInitializedCreate can find a
     * restored instance.
     */
    private static final String FRAGMENT_TAG = ProfileFragment.class.getSimpleName();

    public static Intent createIntent(Context context, String userId, boolean isXPodUser) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_X_POD_USER, isXPodUser);
        return intent;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        // With saved state the fragment manager restores the fragment itself, so replacing here
        // again would create a duplicate.
        if (savedInstanceState == null && getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, getFragment(), FRAGMENT_TAG);
            transaction.commit();
        }

        setupToolbarWithBack(getString(R.string.str_menu_profile));
    }

    public Fragment getFragment() {
        // A missing cross-pod extra defaults to false, and a missing user id is passed on as null.
        return ProfileFragment.newInstance(
                getIntent().getStringExtra(EXTRA_USER_ID),
                getIntent().getBooleanExtra(EXTRA_X_POD_USER, false)
        );
    }

    /**
     * Returns false and is final, so no subclass can change this answer.
     */
    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
