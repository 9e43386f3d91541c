/*
 * Hosts the list of one user's posts. createIntent packs the channel id and user name into extras;
 * on creation the activity reads the channel id back, places a PostMessagesFragment in its default
 * layout under a class-name tag and adds a back toolbar.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.main.IContentLoadingListener;

public class UserPostsActivity extends BaseActivity implements IContentLoadingListener {

    private static final String CHANNEL_ID = "CHANNEL_ID";
    private static final String USER_NAME = "USER_NAME";

    private static final String FRAGMENT_TAG = UserPostsActivity.class.getSimpleName();

    public static Intent createIntent(Context context, String channelId, String userName) {
        Intent intent = new Intent(context, UserPostsActivity.class);
        intent.putExtra(CHANNEL_ID, channelId);
        intent.putExtra(USER_NAME, userName);
        return intent;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and the tag lookup stops a second copy from being stacked.
        if (savedInstanceState == null) {
            if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, PostMessagesFragment.newInstance(getIntent().getStringExtra(CHANNEL_ID)), FRAGMENT_TAG);
                transaction.commit();
            }
        }
        // The toolbar is set on every creation, restored or not.
        setupToolbarWithBack(getString(R.string.str_act_profile_posts));
    }
}
