/*
 * Hosts the message list of one signal channel, with a toolbar and a line of rules text. The
 * channel id comes from the launch intent on first creation and from saved state after recreation,
 * and the list fragment is added only on first creation. onResume looks the channel up again and
 * fills the toolbar title and the rules text, leaving each empty when the channel or its rule
 * group is missing.
 */
package com.torrotra.android.signals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.utils.ViewUtils;

public class SignalMessagesActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "SignalMessagesFragment";

    private TextView mSignalRulesTextView;

    private String mChannelId;

    /**
     * The extra key must match the one read in onInitializedCreate and saved in
     * onSaveInstanceState.
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context, @NonNull final String channelId) {
        return new Intent(context, SignalMessagesActivity.class)
                .putExtra("EXTRA_CHANNEL_ID", channelId);
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onInitializedCreate(final Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_signal_messages);

        mSignalRulesTextView = findViewById(R.id.signal_rules);

        if (savedInstanceState != null) {
            mChannelId = savedInstanceState.getString("EXTRA_CHANNEL_ID");
        } else {
            mChannelId = getIntent().getStringExtra("EXTRA_CHANNEL_ID");
        }

        // On recreation the fragment manager restores the existing fragment, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            BaseFragment fragment = SignalMessagesFragment.newInstance(mChannelId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, fragment, FRAGMENT_TAG);
            transaction.commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null id is not saved, so a recreated activity then reads null from the bundle.
        if (mChannelId != null) {
            outState.putString("EXTRA_CHANNEL_ID", mChannelId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String channelName = null;
        String rulesText = null;

        Channel channel = DataServer.instance().getChannelForId(mChannelId);
        if (channel != null) {
            channelName = channel.getName();
        }
        if (channel != null && channel.getRuleGroup() != null) {
            rulesText = channel.getRuleGroup().rulesText(" ");
        }

        setupToolbarWithClose(channelName);
        ViewUtils.setIdForTextViewOf((Toolbar) findViewById(R.id.toolbar_actionbar), channelName, R.id.toolbar_title_signal_name);
        // A null rules text leaves the label empty.
        mSignalRulesTextView.setText(rulesText);
    }

}
