/*
 * Hosts MessageStatusFragment and sets a toolbar with a close button whose title shows either the
 * message status or the pinned message heading. On first creation it copies the intent extras into
 * the fragment's arguments, picks the title from the pinned-message flag and commits the fragment.
 * On recreation it restores only the title resource id saved in onSaveInstanceState.
 */
package com.torrotra.android.conversation.status;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;

/**
 * Activity that presents information related to delivery, read status and messages from other pods
 * related to a particular message
 */
public class MessageStatusActivity extends BaseActivity {

    public static final String EXTRA_MESSAGE = "com.torrotra.android.extra.EXTRA_MESSAGE";
    public static final String EXTRA_DISPLAY_PINNED_MESSAGE = "DISPLAY_PINNED_MESSAGE";


    private static final String EXTRA_TITLE_SCREEN = "EXTRA_TITLE_SCREEN";
    private int mTitleResourceId = R.string.str_message_status_title;


    @NonNull
    public static String getTransitionName(@NonNull Context context, @NonNull String messageId) {
        // For message id "abc" this yields the transition_message_row string, then "_abc"; the
        // adapter sets this same name on its message row so the shared-element transition can
        // match both ends.
        return context.getString(R.string.transition_message_row) + "_" + messageId;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_message_status);
        // The enter transition is held back here so it does not run before the message row
        // carrying the shared transition name exists.
        ActivityCompat.postponeEnterTransition(this);
        // Only on first creation; on recreation the fragment manager restores the fragment, and
        // replacing it here would discard its restored state.
        if (savedInstanceState == null) {
            Fragment messageStatusFragment = new MessageStatusFragment();

            if (getIntent() != null && getIntent().getExtras() != null) {
                // The fragment receives its own Bundle holding the intent's extras, not the
                // intent's bundle object.
                Bundle extras = new Bundle();
                extras.putAll(getIntent().getExtras());
                Boolean displayPinnedMessage = (Boolean) extras.get(EXTRA_DISPLAY_PINNED_MESSAGE);
                // Boolean.TRUE.equals treats a missing extra (null) as false, so the default
                // status title stays.
                if (Boolean.TRUE.equals(displayPinnedMessage)) {
                    mTitleResourceId = R.string.str_pinned_message_title;
                }
                setupToolbarWithClose(getString(mTitleResourceId));
                messageStatusFragment.setArguments(extras);

            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.message_status_fragment, messageStatusFragment);
            ft.commit();

        } else {
            // The title id saved below is used instead of re-reading the intent's pinned flag.
            mTitleResourceId = savedInstanceState.getInt(EXTRA_TITLE_SCREEN);
            setupToolbarWithClose(getString(mTitleResourceId));
        }
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // Always false, so this screen is never forced to block screenshots.
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that recreation can rebuild the same toolbar title.
        outState.putInt(EXTRA_TITLE_SCREEN, mTitleResourceId);
    }

}
