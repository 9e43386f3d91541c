/*
 * Fragment listing a stream's attachments, with paging when the list scrolls. The stream id lives
 * in the arguments and feeds both the presenter factory and the stream data lookup. Scrolling
 * calls onLoadMore, which asks the presenter to load. The presenter answers through the
 * IAttachmentListView callbacks, which reset the scroll listener, hide the progress bar and
 * replace the adapter's rows. Row taps go to the presenter, which can call openAttachment or
 * showOpenUrlAndAttachmentNotAllowed.
 */
package com.torrotra.android.attachments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.List;

/**
 * A fragment representing a list of attachments
 */
public class AttachmentsListFragment extends BaseFragment<AttachmentListPresenter> implements IAttachmentListView, OnLoadMoreListener {

    public static final String EXTRA_STREAM_ID = "EXTRA_STREAM_ID";

    private RecyclerView mRecyclerView;
    private EmptyCollectionView mEmptyListView;

    private AttachmentsListAdapter mAdapter;

    private ProgressBar mLoadMoreProgressBar;
    /**
     * Starts as true so the progress bar can show before the first result says whether more pages
     * exist.
     */
    private boolean mHasMoreAttachments = true;
    private OnInfiniteScrollListener mOnInfiniteScrollListener;
    /**
     * Looked up once in onCreateView. Its content key type is needed when an attachment is opened.
     */
    private StreamData streamData;

    public AttachmentsListFragment() {
        // Required empty public constructor
    }

    public static AttachmentsListFragment newInstance(String streamId) {
        AttachmentsListFragment fragment = new AttachmentsListFragment();

        Bundle arguments = new Bundle();
        // The stream id is stored in the arguments so that it survives fragment recreation, and
        // getStreamId reads it back.
        arguments.putString(EXTRA_STREAM_ID, streamId);
        fragment.setArguments(arguments);

        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshToolBar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(R.layout.fragment_attachments_list, container, false);
        mRecyclerView = rootView.findViewById(R.id.attachments_list);
        mEmptyListView = rootView.findViewById(R.id.empty_list);
        mLoadMoreProgressBar = rootView.findViewById(R.id.load_more_progress_bar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        streamData = DataServer.instance().getStream(getStreamId());

        // Taps are passed to the presenter instead of opening the attachment directly, so the
        // presenter can allow or refuse the open.
        mAdapter = new AttachmentsListAdapter(getActivity(), streamData, (listAdapter, attachment) -> getPresenter().onAttachmentClick(attachment));
        mRecyclerView.setAdapter(mAdapter);

        // The scroll listener calls onLoadMore as the user nears the end, and it must be told
        // through onLoadingFinished before it will trigger another load.
        mOnInfiniteScrollListener = new OnInfiniteScrollListener(layoutManager, this);
        mRecyclerView.addOnScrollListener(mOnInfiniteScrollListener);

        return rootView;
    }

    @Override
    public void showLoading() {
        showLoadMoreProgressBar(true);
    }

    @Override
    public void hideLoading() {
        showLoadMoreProgressBar(false);
    }

    @Override
    public void onLoadMore(int currentPage) {
        // The page number is ignored. false lets the presenter skip the request once no more
        // attachments exist.
        getPresenter().loadMore(false);
    }

    @Override
    public void onLoadingFinished(boolean success) {
        super.onLoadingFinished(success);
        mOnInfiniteScrollListener.onLoadingFinished();
        showLoadMoreProgressBar(false);
    }

    @Nullable
    @Override
    public IPresenterFactory<AttachmentListPresenter> createPresenterFactory() {
        return new PresenterFactory(getStreamId());
    }

    @Nullable
    private String getStreamId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString(EXTRA_STREAM_ID);
        }

        return null;
    }

    @Override
    public void onAttachmentsLoaded(@NonNull String streamId, @NonNull List<AttachmentDetail> attachmentDetails, boolean hasMoreAttachments) {
        // This is stored before the progress bar is hidden, because showLoadMoreProgressBar reads
        // it.
        mHasMoreAttachments = hasMoreAttachments;
        mOnInfiniteScrollListener.onLoadingFinished();
        showLoadMoreProgressBar(false);
        // attachmentDetails is the complete list, so the adapter replaces its rows rather than
        // appending.
        mAdapter.setAttachmentDetails(attachmentDetails);
        refreshToolBar();

        showAttachmentList(CollectionUtils.isNotEmpty(attachmentDetails), hasMoreAttachments);
    }

    private void showAttachmentList(boolean show, boolean hasMore) {
        if (show) {
            mEmptyListView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mEmptyListView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // The empty view gets hasMore, so its template can tell "nothing yet" apart from
            // "nothing at all".
            mEmptyListView.setTemplate(EmptyCollectionView.Templates.EMPTY_ATTACHMENTS, hasMore);
        }
    }

    private void showLoadMoreProgressBar(boolean show) {
        // The bar appears only while more pages can exist. For example, once a page comes back
        // empty and hasMore becomes false, showLoading no longer shows it.
        ViewUtils.setVisibility(mLoadMoreProgressBar, show && mHasMoreAttachments);
    }

    @Override
    public void onAttachmentsLoadFailed() {
        // The scroll listener is reset before the visibility check, so scrolling can retry a load
        // even if the failure arrived while the view was hidden.
        mOnInfiniteScrollListener.onLoadingFinished();
        showLoadMoreProgressBar(false);
        if (!isViewVisible()) {
            return;
        }

        ToastUtils.showDefaultToast(getContext(), R.string.str_attachments_fetch_failed);
        // Rows already shown stay visible. With none, the empty view appears with hasMore set to
        // false.
        showAttachmentList(mAdapter.getItemCount() != 0, false);
    }

    @Override
    public void showOpenUrlAndAttachmentNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_open_url_and_attachment_not_allow);
    }

    @Override
    public void openAttachment(@NonNull Attachment attachment) {
        AttachmentsManager.openAttachment(getActivity(), streamData.getContentKeyType(), attachment);
    }

    public static class PresenterFactory implements IPresenterFactory<AttachmentListPresenter> {

        private String mStreamId;

        public PresenterFactory(String streamId) {
            this.mStreamId = streamId;
        }

        @Override
        public AttachmentListPresenter createPresenter() {
            return new AttachmentListPresenter(mStreamId);
        }
    }
}
