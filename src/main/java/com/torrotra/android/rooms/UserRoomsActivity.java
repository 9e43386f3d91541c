/*
 * Hosts a RoomListFragment for the user id carried in its launch intent, under a toolbar with a
 * back button and the profile rooms title. Because the extra keys are private, callers build the
 * launching intent with createIntent.
 */
package com.torrotra.android.rooms;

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
import com.torrotra.android.profile.room.RoomListFragment;

/**
 * Displays the list of common rooms with the user
 */
public class UserRoomsActivity extends BaseActivity implements IContentLoadingListener {

    private static final String USER_ID = "USER_ID";
    private static final String USER_NAME = "USER_NAME";
    private static final String FRAGMENT_TAG =
        RoomListFragment.class.getSimpleName();

    public static Intent createIntent(Context context, String userId, String userName) {
        Intent intent = new Intent(context, UserRoomsActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(USER_NAME, userName);
        return intent;
    }

    /**
     * Returns false, so this screen does not require screenshots to be blocked at all times.
     */
    @Override public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_default);

        // Only on a fresh create: after recreation the FragmentManager restores the list fragment
        // itself. The tag lookup also guards against adding a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment commonRoom = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (commonRoom == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment,
                    RoomListFragment.newInstance(getIntent().getStringExtra(USER_ID)),
                    FRAGMENT_TAG);
                transaction.commit();
            }
        }

        setupToolbarWithBack(getString(R.string.str_act_profile_rooms));
    }
}
