/*
 * Shows the signals list for the user whose id arrives in the fragment arguments. newInstance
 * stores that id, and createPresenterFactory reads it back to build a SignalsPresenter. The
 * presenter then reports back through onSignalsLoaded and onSignalsLoadFailed. onCreateView finds
 * the list and the empty-state views and wires up a single-delegate adapter. The adapter outlives
 * the view, while the view references are dropped in onDestroyView. Tapping a row opens that
 * signal's messages by channel id.
 */
package com.torrotra.android.signals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.VerticalSpaceItemDecoration;
import com.torrotra.android.views.layout.EmptyCollectionView;

import java.util.List;

public class SignalsFragment extends BaseFragment<SignalsPresenter> implements RecyclerViewBaseAdapter.OnItemClickListener, ISignalsView {

    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    private RecyclerView mSignalList;
    private EmptyCollectionView mEmptyCollection;

    /**
     * Kept across view recreation so loaded items survive a return from the back stack; only the
     * view fields are cleared in onDestroyView.
     */
    private BaseRecyclerViewListDelegatingAdapter<SignalsPresenter.ChannelWithMessages> mAdapter;

    @NonNull
    public static BaseFragment newInstance(@NonNull String userId) {
        SignalsFragment signalsFragment = new SignalsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        signalsFragment.setArguments(args);
        return signalsFragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.str_main_tab_signals);
    }

    @Nullable
    @Override
    public Integer getToolbarTitleId() {
        return R.id.toolbar_title_signals_home_page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_signals, container, false);
        initUIComponents(view);

        // Must run after initUIComponents, which assigns the mSignalList this method configures.
        initSignalsList();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The view hierarchy is gone after this point, so these references are cleared while the
        // adapter and its items are kept.
        mSignalList = null;
        mEmptyCollection = null;
        super.onDestroyView();
    }

    private void initSignalsList() {
        // The existing adapter is reused when the view is recreated, so its items are not lost.
        if (mAdapter == null) {
            mAdapter = new SingleRecyclerViewListDelegatingAdapter<>(requireContext(), new SignalsAdapterDelegate());
        }
        mAdapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mSignalList.setLayoutManager(layoutManager);
        mSignalList.setAdapter(mAdapter);
        // Each new view gets a fresh RecyclerView, so one decoration is added per view creation.
        mSignalList.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.recycler_view_item_vertical_margin)));
    }

    private void initUIComponents(View parentView) {
        mSignalList = parentView.findViewById(R.id.signal_list);
        mEmptyCollection = parentView.findViewById(R.id.empty_disclaimer);
        // The template is first set with true here and set again with false in onSignalsLoaded
        // when the list turns out empty.
        mEmptyCollection.setTemplate(EmptyCollectionView.Templates.EMPTY_SIGNALS, true);
    }

    @Nullable
    @Override
    public IPresenterFactory<SignalsPresenter> createPresenterFactory() {
        // requireArguments throws if the fragment has no arguments, so the fragment must be
        // created through newInstance.
        String userId = requireArguments().getString(EXTRA_USER_ID);
        return new PresenterFactory(userId);
    }

    public static class PresenterFactory implements IPresenterFactory<SignalsPresenter> {

        @NonNull
        private final String userId;

        public PresenterFactory(@NonNull String userId) {
            this.userId = userId;
        }

        @Override
        public SignalsPresenter createPresenter() {
            return new SignalsPresenter(userId);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        SignalsPresenter.ChannelWithMessages item = mAdapter.getItem(position);
        // The adapter position of the tapped row picks the item, and its channel id selects which
        // signal's messages open.
        Router.startSignalMessagesActivity(requireContext(), item.getChannel().getChannelId());
    }

    @Override
    public void onSignalsLoaded(List<SignalsPresenter.ChannelWithMessages> channels) {
        // A null or empty result leaves the adapter's current items unchanged, and the check below
        // uses whatever count the adapter holds.
        if (channels != null && channels.size() > 0) {
            mAdapter.setItems(channels);
        }

        // The adapter can be updated without a view, but the visibility changes need the views,
        // which are null once the view is destroyed.
        if (getView() == null) {
            return;
        }

        // With zero items the list is hidden and the empty-signals template shows; otherwise the
        // list shows and the empty view is hidden.
        if (mAdapter.getItemCount() == 0) {
            mSignalList.setVisibility(View.GONE);
            mEmptyCollection.setTemplate(EmptyCollectionView.Templates.EMPTY_SIGNALS, false);
        } else {
            mSignalList.setVisibility(View.VISIBLE);
            mEmptyCollection.hide();
        }
    }

    @Override
    public void onSignalsLoadFailed() {
        ToastUtils.showDefaultToast(requireContext(), R.string.str_main_tab_signals_fetch_failed);
    }

    @Override
    public void onReselected() {
        super.onReselected();
        // Reselecting the tab scrolls the list back to the top.
        mSignalList.smoothScrollToPosition(0);
    }
}
