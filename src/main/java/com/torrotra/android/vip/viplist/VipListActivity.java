/*
 * Hosts the VIP list screen: it sets the VIP list layout and a toolbar with a back action titled
 * with the priority-notifications string.
 */
package com.torrotra.android.vip.viplist;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;

public final class VipListActivity extends BaseActivity {

    @Override
    public boolean shouldAlwaysBlockScreenshots() {
        // Opts this screen out of the base class's always-block-screenshots behaviour.
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        setupToolbarWithBack(getString(R.string.settings_priority_notifications_title));
    }
}
