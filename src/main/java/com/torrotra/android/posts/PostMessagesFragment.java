/*
 * Shows a channel's posts in a list by plugging two row delegates, an empty-state template and a
 * presenter factory into BasePostMessagesFragment. The channel id goes from newInstance into the
 * fragment arguments and from there, through the channelId field, into the factory that builds a
 * PostMessagesPresenter.
 */
package com.torrotra.android.posts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.signals.SuppressedMessageAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.layout.EmptyCollectionView;

import java.util.List;

public class PostMessagesFragment extends BasePostMessagesFragment<PostMessagesPresenter> {

    public static BaseFragment newInstance(String channelId) {
        PostMessagesFragment fragment = new PostMessagesFragment();
        // The channel id is stored in the fragment arguments through the base helper, because
        // Android keeps arguments when it recreates a fragment.
        BasePostMessagesFragment.setArguments(fragment, channelId);
        return fragment;
    }

    @NonNull
    @Override
    public List<RecyclerViewAdapterDelegate<? extends MessageDetail, ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> configureAdapterDelegates() {
        // Lists the suppressed-message delegate before the post-row delegate, which accepts only
        // messages of the post thread type.
        return Lists.<RecyclerViewAdapterDelegate<? extends MessageDetail, ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>>newArrayList(
                new SuppressedMessageAdapterDelegate(),
                new UserPostsAdapterDelegate());
    }

    @Nullable
    @Override
    public IPresenterFactory<PostMessagesPresenter> createPresenterFactory() {
        return new PostMessagesFragment.PresenterFactory(channelId);
    }

    @NonNull
    @Override
    public EmptyCollectionView.Templates getEmptyCollectionTemplate() {
        return EmptyCollectionView.Templates.EMPTY_POSTS;
    }

    /**
     * Holds only the channel id, so a presenter for the same channel can be built again whenever
     * the factory is asked.
     */
    public static class PresenterFactory implements IPresenterFactory<PostMessagesPresenter> {
        @NonNull
        private final String channelId;

        public PresenterFactory(@NonNull String channelId) {
            this.channelId = channelId;
        }

        @Override
        public PostMessagesPresenter createPresenter() {
            return new PostMessagesPresenter(channelId);
        }
    }
}
