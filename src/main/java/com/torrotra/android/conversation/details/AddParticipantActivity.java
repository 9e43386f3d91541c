/*
 * Hosts AddParticipantFragment under a toolbar with a close action. It passes the fragment the
 * stream id read from the "stream_id" extra of the launching intent, or from the saved state
 * bundle when the activity is recreated.
 */
package com.torrotra.android.conversation.details;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;

public class AddParticipantActivity extends BaseActivity {

    public static final int CODE_ADD_PARTICIPANTS = 1;
    private static final String FRAGMENT_TAG = "AddParticipantFragment";

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_appbar_base);
        setupToolbarWithClose(getString(R.string.str_members_add_participants));

        String streamId;
        if (savedInstanceState != null) {
            streamId = savedInstanceState.getString("stream_id");
        } else {
            streamId = getIntent().getStringExtra("stream_id");
        }


        // The fragment is only created and committed on a first start; after recreation the
        // FragmentManager restores the tagged one, and replacing it again would throw away the
        // restored fragment and its state.
        if (savedInstanceState == null) {
            BaseFragment fragment = AddParticipantFragment.newInstance(streamId);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment, fragment, FRAGMENT_TAG);
            transaction.commit();
        }
    }

    /**
     * Screenshots are not forced off for this screen, and final keeps subclasses from changing
     * that.
     */
    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
