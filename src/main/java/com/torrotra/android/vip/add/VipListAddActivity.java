/*
 * Hosts the screen for choosing people, and where supported rooms, to add to the priority list. It
 * inflates its layout and sets a toolbar with back navigation, with a title chosen by a feature
 * check.
 */
package com.torrotra.android.vip.add;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.vip.VipUtils;

public final class VipListAddActivity extends BaseActivity {

    @Override
    public void onInitializedCreate(@Nullable final Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_list_add);

        // The title mentions rooms only when conversation exclusions are supported, which matches
        // the fragment sending search queries to the view model only under that same check.
        final String title = VipUtils.doesSupportDoNotDisturbConversationExclusions()
                ? getString(R.string.settings_priority_notifications_add_people_or_rooms)
                : getString(R.string.settings_priority_notifications_add_people);

        setupToolbarWithBack(title);
    }

    /**
     * Returns false, so this screen does not ask to always block screenshots.
     */
    @Override
    public boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
