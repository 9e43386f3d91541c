/*
 * Hosts the new-chat screen. It sets up a toolbar with a back button and a title, and places a
 * CreateConversationFragment in the layout on first creation. When that fragment reports a created
 * stream, the activity opens the conversation for the stream's thread and closes itself.
 */
package com.torrotra.android.conversation.create;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.StatusBanner;

public class CreateConversationActivity extends BaseActivity implements CreateConversationFragment
        .ICreateConversationFragmentListener {

    @Override
    @Nullable
    public StatusBanner getStatusBanner() {
        // This screen supplies no status banner to the base activity.
        return null;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_create_chat);

        String title = getString(R.string.str_chat_new_chat);
        setupToolbarWithBack(title);

        Toolbar actionBar = findViewById(R.id.toolbar_actionbar);
        // Gives the toolbar's title text view a fixed id, finding that view by the title text set
        // just above.
        ViewUtils.setIdForTextViewOf(actionBar, title, R.id.toolbar_title_new_chat);

        // Only runs on a fresh start, because after recreation the fragment manager restores the
        // fragment it already holds; adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            CreateConversationFragment fragment = new CreateConversationFragment();
            fragment.setArguments(new Bundle());

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.create_chat_fragment, fragment);
            ft.commit();
        }
    }

    @Override
    public void onStreamCreated(Fragment fragment, StreamData streamData) {
        // The thread id comes from the created stream, and finishing afterwards keeps this
        // creation screen out of the back stack.
        Router.startConversationActivity(this, streamData.stream.threadId, null);
        finish();
    }
}
