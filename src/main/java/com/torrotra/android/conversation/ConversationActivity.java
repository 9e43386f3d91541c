/*
 * Hosts one conversation fragment for a stream and keeps the stream id, message id and title
 * across recreation. On first creation these come from intent extras, which are read and removed;
 * after recreation they come from the saved bundle. Only on first creation is the fragment built,
 * with those values plus a forwarded message, forwarded stream and execution trace from the
 * intent, and added under a fixed tag. Permission results are passed on to that fragment by
 * looking it up through the same tag. The status banner delay is set on create and again on every
 * resume.
 */
package com.torrotra.android.conversation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.main.IContentLoadingListener;
import com.torrotra.android.utils.Utils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

/**
 * ConversationActivity is a basic Conversation Screen, it takes messages from a given stream and renders
 * them.
 */
public class ConversationActivity extends BaseActivity implements IContentLoadingListener,
        ConversationFragment.IConversationFragmentListener {
    /**
     * Used both when adding the fragment and when looking it up for permission results; if the two
     * uses differ, results are no longer forwarded.
     */
    private static final String CONVERSATION_FRAGMENT_TAG = "ConversationFragment";

    /**
     * Intent extra keys for a serialized Message and StreamData that are handed to the fragment;
     * they are read only on first creation.
     */
    public static final String ACT_COMM_FORWARDED_MESSAGE = "forwardedmessage";
    public static final String ACT_COMM_FORWARD_STREAM = "forwardedstream";

    /**
     * Kept in fields so that onSaveInstanceState can write them back under the same keys they are
     * read from here.
     */
    private String mStreamId;
    private String mMessageId;
    private String mStreamTitle;

    private View mXPodIndicatorView;

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        mXPodIndicatorView = findViewById(R.id.xpod_indicator_view);
        setTitle("");

        // After recreation these extras have already been removed from the intent, so the saved
        // bundle is the only source.
        if (savedInstanceState != null) {
            mStreamId = savedInstanceState.getString("stream_id");
            mMessageId = savedInstanceState.getString("message_id");
            mStreamTitle = savedInstanceState.getString("stream_title");
        } else {
            mStreamId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "stream_id");
            mMessageId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "message_id");
            mStreamTitle = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "stream_title");
        }

        // On recreation the fragment manager restores the existing fragment, and replacing it
        // again would throw away that restored instance and its state.
        if (savedInstanceState == null) {
            Message message = (Message) Utils.getAndRemoveSerializableFromIntentExtras(getIntent(), ACT_COMM_FORWARDED_MESSAGE);
            StreamData streamData = (StreamData) Utils.getAndRemoveSerializableFromIntentExtras(getIntent(), ACT_COMM_FORWARD_STREAM);
            // Unlike the two extras above, the trace is a Parcelable read from the bundle extras.
            ExecutionTrace trace = (ExecutionTrace) Utils.getAndRemoveParcelableFromIntentBundleExtras(getIntent(), "execution_trace");
            ConversationFragment conversationFragment
                    = ConversationFragment.newInstance(mStreamId, mMessageId, mStreamTitle, message, streamData, trace);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.conversation_fragment, conversationFragment, CONVERSATION_FRAGMENT_TAG).commit();
        }

        setupToolbarWithBack(null);
        setStatusBarInitialDelay();
        addGlobalLayoutListener(findViewById(R.id.activity_root));
    }

    /**
     * The keys must match those read in onInitializedCreate, or a recreated screen loses its
     * stream.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("stream_id", mStreamId);
        outState.putString("message_id", mMessageId);
        outState.putString("stream_title", mStreamTitle);
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // Conversations allow screenshots as normal
        return false;
    }

    /**
     * The indicator is only ever made visible; nothing in this class hides it again.
     */
    @Override
    public void showXPodBar() {
        mXPodIndicatorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarInitialDelay();
    }

    @Override
    public void onDestroy() {
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If no fragment is found under the tag, the result is dropped.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(CONVERSATION_FRAGMENT_TAG);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uses a delay of 0 when mFromBackground is set and 2000 otherwise, and does nothing when
     * there is no banner manager.
     */
    private void setStatusBarInitialDelay() {
        if (mStatusBannerManager != null) {
            mStatusBannerManager.setInitialDelay(mFromBackground ? 0 : 2000);
        }
    }

    public String getStreamId() {
        return mStreamId;
    }
}
