/*
 * Shows the details of one stream as swipeable tabs, set up from intent extras: the stream id, the
 * tab to open first and the thread type. The stream id and thread type are stored before the base
 * class finishes creating the screen, and getTabDefinitions reads the thread type to add the room
 * details tab only for team threads. Each tab's tag then decides in onCreateTabFragment which
 * fragment is built for the same stream id. The screen closes itself when an event bus update
 * reports that the stream was hidden or left.
 */
package com.torrotra.android.conversation.details;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsListFragment;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.base.DummyTabViewViewModel;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.eventbus.StreamUpdateEvent;
import com.torrotra.android.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity to show conversation details. It encloses a view pager with 3 tabs.
 * - Members.
 * - Attachments.
 * - (for teams only) Room details.
 */
public class ConversationDetailsActivity
        extends BaseTabViewActivity<BasePresenter, DummyTabViewViewModel> {
    /**
     * Intent extra keys read in onInitializedCreate: the stream id, the index of the tab to select
     * first, and the thread type passed as a ThreadType ordinal.
     */
    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";
    public static final String EXTRA_DETAIL_TYPE_SELECTION = "EXTRA_DETAIL_TYPE_SELECTION";
    public static final String EXTRA_THREAD_TYPE = "EXTRA_THREAD_TYPE";

    /**
     * Each tag identifies one TabDefinition and is switched on in onCreateTabFragment to pick the
     * fragment for that tab.
     */
    private static final String MEMBERS_TAB_TAG = "MEMBERS_TAB_TAG";
    private static final String ATTACHMENTS_TAB_TAG = "ATTACHMENTS_TAB_TAG";
    private static final String ROOM_DETAILS_TAB_TAG = "ROOM_DETAILS_TAB_TAG";

    @NonNull
    @Override
    public DummyTabViewViewModel createViewModel() {
        return new DummyTabViewViewModel();
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    /** Defines the types of details a user can view. */
    public enum DetailType {
        MEMBERS,
        ATTACHMENTS,
        ROOM
    }

    private String mStreamId;
    private int mThreadType;
    private List<TabDefinition> mTabDefinitions;

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        mStreamId = intent.getStringExtra(EXTRA_STREAM_ID);
        // A missing extra falls back to the ThreadNone ordinal, so only the members and
        // attachments tabs are built and the tab mode is left as it is.
        mThreadType = intent.getIntExtra(EXTRA_THREAD_TYPE,
                ConversationThread.ThreadType.ThreadNone.ordinal());
        // Both fields are set before this call, so any tab setup done from here on sees the right
        // stream and thread type.
        super.onInitializedCreate(savedInstanceState);

        String toolbarTitle = getString(R.string.str_conversation_details);
        setupToolbarWithBack(toolbarTitle);
        // Give the toolbar title view its own ID.
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        ViewUtils.setIdForTextViewOf(toolbar, toolbarTitle, R.id.toolbar_title_chat_detail);

        // Defaults to 0, which is always the members tab because that tab is added first.
        mCurrentTabIndex = intent.getIntExtra(EXTRA_DETAIL_TYPE_SELECTION, 0);
        mViewPager.setCurrentItem(mCurrentTabIndex);

        if (mThreadType == ConversationThread.ThreadType.ConversationThreadTeam.ordinal()) {
            // Only team threads, the ones that get a third tab, switch the tab mode to 0.
            setTabMode(0);
        }
    }

    @NonNull
    @Override
    public List<TabDefinition> getTabDefinitions() {
        // Built once and cached, so the thread type read in onInitializedCreate decides the tabs
        // for the life of the activity.
        if (mTabDefinitions == null) {
            TabDefinition membersTabDefinition = new TabDefinition(
                    MEMBERS_TAB_TAG, getString(R.string.str_conversation_members_tab_desc),
                    null, getString(R.string.str_conversation_members_tab_desc),
                    R.id.tab_label_members);
            TabDefinition attachmentsTabDefinition = new TabDefinition(
                    ATTACHMENTS_TAB_TAG, getString(R.string.str_attachments_tab_desc),
                    null, getString(R.string.str_attachments_tab_desc), R.id.tab_label_attachments);
            TabDefinition roomDetailsTabDefinition = new TabDefinition(
                    ROOM_DETAILS_TAB_TAG, getString(R.string.str_room_details_tab_desc),
                    null, getString(R.string.str_room_details_tab_desc), R.id.tab_label_details);

            // A capacity of 3 covers the largest case: members and attachments always, plus room
            // details for team threads.
            mTabDefinitions = new ArrayList<>(3);
            mTabDefinitions.add(membersTabDefinition);
            mTabDefinitions.add(attachmentsTabDefinition);
            if (mThreadType == ConversationThread.ThreadType.ConversationThreadTeam.ordinal()) {
                mTabDefinitions.add(roomDetailsTabDefinition);
            }
            // One color state list is shared by every tab label so they all change color the same
            // way when selected.
            ColorStateList colorStateList = ContextCompat.getColorStateList(this,
                    R.color.conversation_details_tab_text);
            for (TabDefinition tabDefinition : mTabDefinitions) {
                tabDefinition.setTextColorStateList(colorStateList);
            }
        }
        return mTabDefinitions;
    }

    @Nullable
    @Override
    public BaseFragment onCreateTabFragment(@NonNull TabDefinition tabDefinition) {
        BaseFragment fragment;
        switch (tabDefinition.getTag()) {
            case MEMBERS_TAB_TAG:
                fragment = ConversationMembersFragment.newInstance(mStreamId);
                break;
            case ATTACHMENTS_TAB_TAG:
                fragment = AttachmentsListFragment.newInstance(mStreamId);
                break;
            case ROOM_DETAILS_TAB_TAG:
                fragment = RoomDetailsFragment.newInstance(mStreamId);
                break;
            default:
                // An unrecognised tag yields null, which the @Nullable return allows.
                fragment = null;
        }
        return fragment;
    }

    /**
     * The eventbus event emitted when stream information is updated.
     * @param event The event instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamUpdateEvent(StreamUpdateEvent event) {
        // Updates for other streams are ignored; hiding or leaving this stream closes the whole
        // details screen, not just one tab.
        if (event.streamId.equals(mStreamId)) {
            if (event.hidden || event.left) {
                finish();
            }
        }
    }
}
