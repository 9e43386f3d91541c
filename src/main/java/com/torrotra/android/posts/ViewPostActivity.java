/*
 * Opens a single post full screen. createIntent stores the message id as EXTRA_MESSAGE_ID. On
 * creation the activity reads the id back, sets a close toolbar and, on a fresh start only, shows
 * a ViewPostFragment for that id under a fixed tag.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;

public class ViewPostActivity extends BaseActivity {
    private static final String FRAGMENT_TAG = "ViewPostFragment";

    public static final int REQUEST_VIEW_POST_ACTIVITY = 13;

    public static @NonNull Intent createIntent(@NonNull Context context, @NonNull String messageId) {
        return new Intent(context, ViewPostActivity.class).putExtra("EXTRA_MESSAGE_ID", messageId);
    }

    private String messageId;

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_view_post);
        // A restored activity reads the id from its saved state bundle instead of from the intent.
        if (savedInstanceState != null) {
            messageId = savedInstanceState.getString("EXTRA_MESSAGE_ID");
        } else {
            messageId = getIntent().getStringExtra("EXTRA_MESSAGE_ID");
        }

        setupToolbarWithClose(getString(R.string.str_post_post));
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // made only on a fresh start.
        if (savedInstanceState == null) {
            BaseFragment fragment = ViewPostFragment.newInstance(messageId);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment, fragment, FRAGMENT_TAG);
            fragmentTransaction.commit();
        }
    }

}
