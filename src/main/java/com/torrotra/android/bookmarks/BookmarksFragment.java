/*
 * Shows bookmarked messages in a scrolling list and forwards user actions to the presenter. The
 * presenter pushes the whole merged list through onFetchBookmarksCompleted or reports a failure,
 * and the fragment switches between the list and an empty-state view. Scroll-driven loads arrive
 * at onLoadMore, which asks the presenter for older bookmarks. A tap opens the message. A long
 * press shows a one-item dialog whose answer returns through onClick, with the row position
 * carried in the dialog data.
 */
package com.torrotra.android.bookmarks;

import android.content.DialogInterface;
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
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.notifications.MentionsAdapterDelegate;
import com.torrotra.android.signals.SuppressedMessageAdapterDelegate;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.VerticalSpaceItemDecoration;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BookmarksFragment extends BaseFragment<BookmarksPresenter>
    implements IBookmarksView, OnMessageClickListener, AlertDialogFragment.OnClickListener, OnLoadMoreListener {

    /**
     * Dialog tag that onClick checks, so callbacks carrying any other tag cannot trigger an
     * unbookmark.
     */
    private static final String DIALOG_BOOKMARKS_ACTIONS = "DIALOG_BOOKMARKS_ACTIONS";

    private BaseRecyclerViewListDelegatingAdapter<MessageDetail> mAdapter;

    private RecyclerView mBookmarksList;
    /**
     * Kept so that both a completed and a failed fetch can report onLoadingFinished to it.
     */
    private OnInfiniteScrollListener mOnInfiniteScrollListener;
    private EmptyCollectionView mEmptyCollectionView;
    @NonNull
    public static BookmarksFragment newInstance() {
        return new BookmarksFragment();
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);

        mEmptyCollectionView = view.findViewById(R.id.empty_disclaimer);
        // Starts on the empty-bookmarks template, passing true for the flag that later results set
        // from chatroomModeEnabled, until the first result replaces or hides it.
        mEmptyCollectionView.setTemplate(EmptyCollectionView.Templates.EMPTY_BOOKMARKS, true);

        // Raw list holding delegates for different item kinds; the method's unchecked suppression
        // covers passing it to the adapter.
        List delegates = new ArrayList<>();
        delegates.add(new SuppressedMessageAdapterDelegate());
        delegates.add(new MentionsAdapterDelegate());

        mAdapter = new MultipleRecyclerViewListDelegatingAdapter<>(requireContext(), delegates);
        // Registers this fragment as click listener; onItemClick and onMessageLongClick map the
        // adapter position back to a message.
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        mBookmarksList = view.findViewById(R.id.bookmarks_list);
        mBookmarksList.setLayoutManager(layout);
        mBookmarksList.addItemDecoration(new VerticalSpaceItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.recycler_view_item_vertical_margin)));

        mBookmarksList.setAdapter(mAdapter);
        // Takes the list's layout manager and this fragment as its OnLoadMoreListener, so
        // scroll-driven loads arrive at onLoadMore.
        mOnInfiniteScrollListener = new OnInfiniteScrollListener(layout, this);

        mBookmarksList.addOnScrollListener(mOnInfiniteScrollListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the views while the fragment instance may live on. The result callbacks check
        // getView() before using them, so a late result does not reach these nulled fields.
        mEmptyCollectionView = null;
        mBookmarksList = null;
        super.onDestroyView();
    }

    @Nullable
    @Override
    public IPresenterFactory<BookmarksPresenter> createPresenterFactory() {
        // The base fragment builds the presenter through this factory.
        return BookmarksPresenter::newInstance;
    }

    @Override
    public String getTitle() {
        return getString(R.string.str_main_tab_bookmarks);
    }

    @Nullable
    @Override
    public Integer getToolbarTitleId() {
        return R.id.toolbar_title_bookmarks_home_page;
    }

    @Override
    public void onFetchBookmarksCompleted(@NonNull List<MessageDetail> bookmarks, boolean chatroomModeEnabled) {
        // Runs before the view check, so the scroll listener leaves its loading state whether or
        // not the views still exist.
        mOnInfiniteScrollListener.onLoadingFinished();
        // The adapter receives the presenter's whole merged list each time, not only the newest
        // page.
        mAdapter.setItems(bookmarks);
        boolean hasItems = false;
        if (getView() != null) {
            // With no items the empty-state template is shown and the list hidden; with items the
            // empty view hides and the list shows.
            hasItems = mAdapter.getItemCount() != 0;
            if (!hasItems) {
                mEmptyCollectionView.setTemplate(EmptyCollectionView.Templates.EMPTY_BOOKMARKS,
                    chatroomModeEnabled);
            } else {
                mEmptyCollectionView.hide();
            }

            ViewUtils.setVisibility(mBookmarksList, hasItems);
        }
    }

    @Override
    public void onFetchBookmarksFailed() {
        mOnInfiniteScrollListener.onLoadingFinished();

        if (getView() != null) {
            // Only the empty-state text changes; items already in the adapter and the list's
            // visibility stay as they were.
            mEmptyCollectionView.setText(R.string.str_main_tab_failed_to_load);
        }
    }

    @Override
    public void showPost(@NonNull String postId) {
        Router.startViewPostActivity(requireContext(), postId);
    }

    @Override
    public void showConversation(@NonNull String threadId, @NonNull String messageId) {
        Router.startConversationActivity(requireContext(), threadId, messageId);
    }

    @Override
    public void onItemClick(View v, int position) {
        Message message = getMessage(position);
        if (message == null) {
            return;
        }
        getPresenter().viewMessage(message);
    }

    @Override
    public boolean onMessageLongClick(int position) {
        Message message = getMessage(position);
        if (message == null) {
            return false;
        }
        // Offers a single unbookmark action; the row position travels in the dialog data so
        // onClick can find the message again.
        DialogUtil.showAlertDialogWithItems(
            this,
            DIALOG_BOOKMARKS_ACTIONS,
            new CharSequence[]{ getString(R.string.str_menu_unbookmark) },
            new ParcelUtils.Persistent(position));
        return true;
    }

    @Override
    public void onLoadMore(int totalItemsCount) {
        // totalItemsCount is not used; the presenter pages from the oldest bookmark date it
        // already holds.
        getPresenter().loadMore();
    }

    @Override
    public void onReselected() {
        super.onReselected();

        // Reselecting the tab scrolls the list back to its first row.
        mBookmarksList.smoothScrollToPosition(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(DialogInterface dialogInterface, String tag, int which,
            @Nullable ParcelUtils.Persistent[] data) {
        // Returns without acting for other tags or when no position was passed along.
        if (data == null || data.length <= 0 || !DIALOG_BOOKMARKS_ACTIONS.equals(tag)) {
            return;
        }

        // If multiple options exist, we can use the 'which' parameter
        ParcelUtils.Persistent pos = data[0];
        // Reads back the position stored by onMessageLongClick; the cast expects the Integer
        // placed there.
        Message message = getMessage((Integer) pos.getValue());
        if (message == null) {
            return;
        }
        getPresenter().unbookmarkMessage(message);
    }

    @Nullable
    private Message getMessage(int position) {
        // A null item gives a null message, and every caller then returns without acting.
        MessageDetail messageDetail = mAdapter.getItem(position);
        return messageDetail != null ? messageDetail.getMessage() : null;
    }
}
