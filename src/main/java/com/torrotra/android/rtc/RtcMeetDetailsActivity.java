/*
 * Shows a two-tab screen for one meeting stream, where one tab lists the members now connected and
 * the other lists the rest. onInitializedCreate reads the stream id and total count from the
 * intent and takes the connected count from the RTC manager before calling super.
 * getTabDefinitions then builds and caches the tab titles from those counts. Each tab's fragment
 * is chosen by its tag and told which side of the split to show. A StreamUpdateEvent for this same
 * stream that marks it hidden or left closes the screen.
 */
package com.torrotra.android.rtc;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.base.DummyTabViewViewModel;
import com.torrotra.android.eventbus.StreamUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtcMeetDetailsActivity extends BaseTabViewActivity<BasePresenter, DummyTabViewViewModel> {

    private static final String JOINED_TAB_TAG = "JOINED_TAB_TAG";
    private static final String NOT_JOINED_TAB_TAG = "NOT_JOINED_TAB_TAG";

    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";
    public static final String EXTRA_JOINED_MEMBERS = "EXTRA_JOINED_MEMBERS";
    public static final String EXTRA_TOTAL_MEMBERS_COUNT = "EXTRA_TOTAL_MEMBERS_COUNT";

    private String mStreamId;
    private int uniqueMembersJoined;
    private int total;
    private List<TabDefinition> mTabDefinitions;

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @NonNull
    @Override
    public DummyTabViewViewModel createViewModel() {
        return new DummyTabViewViewModel();
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mStreamId = intent.getStringExtra(EXTRA_STREAM_ID);

        // The connected count is taken once, when the screen opens, so tab titles do not follow
        // later joins or leaves.
        uniqueMembersJoined = BaseApp.getCoreComponentFactory().getRTCManager().getUniqueIdsForConnectedParticipantsInMeeting(mStreamId).size();
        // The not-joined count is total minus connected, so a total of 5 with 3 connected gives a
        // title count of 2. A missing extra counts as 0.
        total = intent.getIntExtra(EXTRA_TOTAL_MEMBERS_COUNT, 0);

        super.onInitializedCreate(savedInstanceState);
        setupToolbarWithBack(getString(R.string.str_rtc_meet_details_title, total));
        // The screen always opens on the joined tab, whatever tab was shown before recreation.
        mCurrentTabIndex = 0;
        mViewPager.setCurrentItem(0);
    }

    @NonNull
    @Override
    public List<TabDefinition> getTabDefinitions() {

        // Tabs are built on the first call and then reused, so their titles keep the counts from
        // that first call.
        if (mTabDefinitions == null) {

            // The same formatted string is passed as both the second and fourth arguments.
            TabDefinition joinedTabDefinition = new TabDefinition(JOINED_TAB_TAG, getString(R.string.str_rtc_meet_details_tab_joined,
                    uniqueMembersJoined),
                    null, getString(R.string.str_rtc_meet_details_tab_joined,
                    uniqueMembersJoined)
            );

            TabDefinition notJoinedTabDefinition = new TabDefinition(NOT_JOINED_TAB_TAG, getString(R.string.str_rtc_meet_details_tab_not_joined,
                    total - uniqueMembersJoined),
                    null, getString(R.string.str_rtc_meet_details_tab_not_joined,
                    total - uniqueMembersJoined)
            );

            mTabDefinitions = new ArrayList<>(2);
            mTabDefinitions.add(joinedTabDefinition);
            mTabDefinitions.add(notJoinedTabDefinition);

            // Both tabs share one color state list.
            ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.conversation_details_tab_text);
            for (TabDefinition tabDefinition : mTabDefinitions) {
                tabDefinition.setTextColorStateList(colorStateList);
            }
        }
        return mTabDefinitions;
    }

    @Nullable
    @Override
    public BaseFragment onCreateTabFragment(@NonNull TabDefinition tab) {
        String tag = tab.getTag();

        // A tag matching neither constant gets no fragment.
        switch (tag) {
            case JOINED_TAB_TAG:
                return RtcMeetMembersFragment.newInstance(mStreamId, true);
            case NOT_JOINED_TAB_TAG:
                return RtcMeetMembersFragment.newInstance(mStreamId, false);
        }

        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamUpdateEvent(StreamUpdateEvent event) {

        // Events for other streams are ignored. Hiding or leaving this stream closes the screen.
        if (event.streamId.equals(mStreamId)) {
            if (event.hidden || event.left) {
                finish();
            }
        }
    }

}
