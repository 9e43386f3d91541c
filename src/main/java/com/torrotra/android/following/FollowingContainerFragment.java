/*
 * Shows the followed posts of one channel as a list, built on the shared post-message fragment.
 * newInstance stores the channel id through setArguments; createPresenterFactory later hands the
 * channelId field to PresenterFactory, which builds a FollowingContainerPresenter for that
 * channel. Rows are rendered through two adapter delegates, one for suppressed messages and one
 * for posts, and the empty-followers template is used when there is nothing to show.
 */
package com.torrotra.android.following;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.posts.BasePostMessagesFragment;
import com.torrotra.android.signals.SuppressedMessageAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.layout.EmptyCollectionView;

import java.util.List;

public class FollowingContainerFragment extends BasePostMessagesFragment<FollowingContainerPresenter> {

    /**
     * Passes the channel id through setArguments instead of a constructor parameter, since Android
     * re-creates fragments through their no-argument constructor.
     */
    @NonNull
    public static BaseFragment newInstance(@NonNull String channelId) {
        FollowingContainerFragment fragment = new FollowingContainerFragment();
        FollowingContainerFragment.setArguments(fragment, channelId);
        return fragment;
    }

    @NonNull
    @Override
    public List<RecyclerViewAdapterDelegate<? extends MessageDetail, ? extends RecyclerViewBaseAdapter
        .ViewHolder<? extends MessageDetail>>> configureAdapterDelegates() {
        // Each delegate decides for itself which items it takes: suppressed messages get their own
        // row type and thread posts go to FollowingPostAdapterDelegate.
        return Lists.newArrayList(new RecyclerViewAdapterDelegate[]{
            new SuppressedMessageAdapterDelegate(),
            new FollowingPostAdapterDelegate()
        });
    }

    @NonNull
    @Override
    public EmptyCollectionView.Templates getEmptyCollectionTemplate() {
        return EmptyCollectionView.Templates.EMPTY_FOLLOWERS;
    }

    @Override
    public String getTitle() {
        return getString(R.string.str_main_tab_follows);
    }

    @Nullable
    @Override
    public Integer getToolbarTitleId() {
        return R.id.toolbar_title_follows_home_page;
    }

    @Nullable
    @Override
    public IPresenterFactory<FollowingContainerPresenter> createPresenterFactory() {
        return new FollowingContainerFragment.PresenterFactory(channelId);
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Keeps the channel id so a presenter for the same channel can be built whenever the base
     * fragment asks for one.
     */
    public static class PresenterFactory implements IPresenterFactory<FollowingContainerPresenter> {

        @NonNull
        private final String channelId;

        public PresenterFactory(@NonNull String channelId) {
            this.channelId = channelId;
        }

        @Override
        public FollowingContainerPresenter createPresenter() {
            return new FollowingContainerPresenter(channelId);
        }
    }
}
