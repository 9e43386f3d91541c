/*
 * Shows a channel's signal messages as a scrolling list and forwards user actions to a presenter.
 * The channel id comes in through the fragment arguments, decides whether the options menu gets an
 * edit item, and is handed to PresenterFactory, which builds a MySignalsPresenter. The presenter
 * pushes loaded messages back through SignalMessagesView. The fragment then resolves their stream
 * data asynchronously, turns them into MessageDetail rows and switches between the list and an
 * empty-state view. Scrolling near the end asks the presenter for more, and like, share,
 * item-click and conversation calls travel the same route to the presenter and back.
 */
package com.torrotra.android.signals;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.posts.SharePostEFInteractionHandler;
import com.torrotra.android.posts.ViewPostActivity;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.VerticalSpaceItemDecoration;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.List;

public class SignalMessagesFragment extends BaseReactiveFragment<SignalMessagesPresenter> implements
    SignalMessagesView,
    OnPostMessageClickListener,
    OnLoadMoreListener {
  /**
   * Fragment tag shared by showOpeningConversationDialog and hideOpeningConversationDialog, so the
   * dismiss finds the dialog that the show added.
   */
  private static final String DIALOG_OPENING_CONVERSATION = "DIALOG_OPENING_CONVERSATION";

  /**
   * Channel id read from the arguments. It stays null when the fragment has no arguments; then no
   * edit menu appears and the presenter is created with a null id.
   */
  private String channelId;

  private RecyclerView signalList;
  private BaseRecyclerViewListDelegatingAdapter<MessageDetail> adapter;
  /**
   * Kept so every load result, success or failure, can tell the scroll listener that loading ended
   * and that further pages may be requested.
   */
  private OnInfiniteScrollListener onInfiniteScrollListener;

  private EmptyCollectionView emptyCollection;

  @NonNull
  public static BaseFragment newInstance(@NonNull String channelId) {
    BaseFragment fragment = new SignalMessagesFragment();
    setArguments(fragment, channelId);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Arguments are read before super.onCreate because createPresenterFactory uses channelId.
    processArguments(getArguments());
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View v = inflater.inflate(R.layout.fragment_signals, container, false);
    // initUIComponents must run before initSignalList, which uses the signalList field that it
    // assigns.
    initUIComponents(v);
    initSignalList();
    return v;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
    // When a post opened for result returns, the list is reloaded so that changes made on that
    // screen show up; this is done only for a MySignalsPresenter.
    if (requestCode == ViewPostActivity.REQUEST_VIEW_POST_ACTIVITY && getPresenter() instanceof MySignalsPresenter) {
      getPresenter().load();
    }

    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    // The edit item is added only when channelId is set, the data server knows that channel and
    // the channel reports itself editable.
    if (channelId != null) {
      Channel mChannel = getDependenciesContainer().getDataServer().getChannelForId(channelId);
      if (mChannel != null && mChannel.isEditable()) {
        inflater.inflate(R.menu.menu_goto_edit_signal, menu);
      }
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.menu_goto_edit_signal) {
      Router.startEditSignalActivity(requireContext(), channelId);
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  private void initSignalList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    signalList.setLayoutManager(layoutManager);

    List<RecyclerViewAdapterDelegate<? extends MessageDetail,
        ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> delegates = configureAdapterDelegates();
    adapter = new MultipleRecyclerViewListDelegatingAdapter<>(requireContext(), delegates);
    adapter.setOnItemClickListener(this);
    signalList.addItemDecoration(getItemDecoration());
    signalList.setAdapter(adapter);

    // The scroll listener gets the same layout manager as the list and calls onLoadMore on this
    // fragment.
    onInfiniteScrollListener = new OnInfiniteScrollListener(layoutManager, this);
    signalList.addOnScrollListener(onInfiniteScrollListener);
  }

  @NonNull
  private List<RecyclerViewAdapterDelegate<? extends MessageDetail,
      ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> configureAdapterDelegates() {
    // Delegates for suppressed messages, plain signal messages and posts; the multi-delegate
    // adapter chooses among them for each MessageDetail row.
    List<RecyclerViewAdapterDelegate<? extends MessageDetail,
        ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> delegates = Lists.newArrayList(
        new SuppressedMessageAdapterDelegate(),
        new SignalMessageAdapterDelegate(),
        new SignalPostAdapterDelegate());
    return delegates;
  }

  private void initUIComponents(@NonNull View v) {
    signalList = v.findViewById(R.id.signal_list);
    emptyCollection = v.findViewById(R.id.empty_disclaimer);
    // Shows the empty-signals template with its disclaimer until the first load result decides
    // what is visible.
    emptyCollection.setTemplate(getEmptyCollectionTemplate(), true);
  }

  @NonNull
  private RecyclerView.ItemDecoration getItemDecoration() {
    return new VerticalSpaceItemDecoration(
        getResources().getDimensionPixelOffset(R.dimen.recycler_view_item_vertical_margin));
  }

  private void processArguments(@Nullable Bundle arguments) {
    if (arguments == null) {
      return;
    }
    // Same key that setArguments writes.
    channelId = arguments.getString("EXTRA_CHANNEL_ID");
  }

  @Override
  public void onLoadMore(int page) {
    // The page number is not used; every page request becomes loadMore(false).
    getPresenter().loadMore(false);
  }

  @Override
  public void onLoadingFinished(boolean showDisclaimer) {
    super.onLoadingFinished(showDisclaimer);
    // Also resets the scroll listener so that it can trigger the next page.
    onInfiniteScrollListener.onLoadingFinished();
  }

  @Override
  public void onReselected() {
    super.onReselected();
    // Reselecting scrolls back to the first row.
    signalList.smoothScrollToPosition(0);
  }

  @Override
  public void onChannelMessagesLoaded(@NonNull final List<Message> messages, final boolean showDisclaimer) {
    // Stream data for the messages is fetched asynchronously and combined with them into
    // MessageDetail rows, under a subscription registered with addSubscription. The adapter
    // contents are replaced, not appended. Visibility is switched only while the fragment still
    // has a view: with zero rows the empty template is shown with the given showDisclaimer flag
    // and the list is hidden. Any error in the chain goes to onChannelMessagesLoadFailed.
    addSubscription(getDependenciesContainer().getDataServer().getStreamsForMessagesAsync(messages).map(
        streamIdToStreamDataMap -> MessageUtil.toMessageDetails(messages, streamIdToStreamDataMap)).subscribe(
        messageDetails -> {
          onInfiniteScrollListener.onLoadingFinished();
          adapter.setItems(messageDetails);
          if (SignalMessagesFragment.this.getView() != null) {
            if (adapter.getItemCount() != 0) {
              emptyCollection.hide();
              signalList.setVisibility(View.VISIBLE);
            } else {
              emptyCollection.setTemplate(getEmptyCollectionTemplate(), showDisclaimer);
              signalList.setVisibility(View.GONE);
            }
          }
        }, throwable -> onChannelMessagesLoadFailed()));
  }

  @Override
  public void onChannelMessagesLoadFailed() {
    onInfiniteScrollListener.onLoadingFinished();
    // The list and its rows are left as they are; only the empty view's text changes to the
    // failure message.
    emptyCollection.setText(R.string.str_main_tab_failed_to_load);
  }

  @Override
  public void showPost(String postId) {
    // Started for result so that onActivityResult can reload the list once the post screen closes.
    Router.startViewPostActivityForResult(this, postId);
  }

  @Override
  public void onShareClickListener(@NonNull MessageDetail messageDetail) {
    // First share attempt, without overriding the EF check; showEFViolation may retry with the
    // override.
    getPresenter().sharePost(messageDetail, false);
  }

  @Override
  public void onLikeClickListener(@NonNull MessageDetail messageDetail) {
    getPresenter().likePost(messageDetail);
  }

  @Override
  public void likePostAcked(@NonNull MessageDetail messageDetail) {
    // Replaces the matching row with the updated detail once the like is acknowledged.
    adapter.updateItem(messageDetail);
  }

  @Override
  public void sharePostAskForConfirmation(@NonNull Message message,
                                          @NonNull DialogUtil.Listener listener) {
    // The message is not used; the listener receives the user's answer.
    DialogUtil.showSharePostConfirmationDialog(requireContext(), listener);
  }

  @Override
  public void sharePostFailedEntitlementCheck(@NonNull Message message) {
    DialogUtil.showSharePostFailedEntitlementCheckDialog(requireContext());
  }

  @Override
  public void sharePostFailedProfanityCheck(@NonNull Spanned warningText) {
    DialogUtil.showSharePostFailedProfanityCheckDialog(requireContext(), warningText);
  }

  @Override
  public void sharePostFailedEmojiBanCheck() {
    DialogUtil.showEmojiBanViolationDialog(requireContext());
  }

  @Override
  public void sharePostAcked(@NonNull MessageDetail messageDetail) {
    adapter.updateItem(messageDetail);
  }

  public static void setArguments(@NonNull BaseFragment fragment, @NonNull String channelId) {
    Bundle args = new Bundle();
    // Key read back by processArguments.
    args.putString("EXTRA_CHANNEL_ID", channelId);
    fragment.setArguments(args);
    // Also enables the options menu on whatever fragment is passed in.
    fragment.setHasOptionsMenu(true);
  }

  @NonNull
  private EmptyCollectionView.Templates getEmptyCollectionTemplate() {
    return EmptyCollectionView.Templates.EMPTY_SIGNALS;
  }

  @Nullable
  @Override
  public IPresenterFactory<SignalMessagesPresenter> createPresenterFactory() {
    return new PresenterFactory(channelId);
  }

  @Override
  public void onItemClick(View view, int position) {
    MessageDetail item = adapter.getItem(position);
    // A position with no item is ignored.
    if (item == null) {
      return;
    }
    getPresenter().viewMessage(item.getMessage());
  }

  @Override
  public void showConversation(@NonNull String threadId, @Nullable String messageId) {
    Router.startConversationActivity(requireContext(), threadId, messageId);
  }

  @Override
  public void showOpeningConversationDialog() {
    DialogUtil.showProgressDialog(this, DIALOG_OPENING_CONVERSATION, R.string.str_conversation_loading);

  }

  @Override
  public void hideOpeningConversationDialog() {
    DialogUtil.dismissDialog(requireFragmentManager(), DIALOG_OPENING_CONVERSATION);
  }

  @Override
  public void showOpeningConversationError() {
    ToastUtils.showToastNoNetwork(requireContext(), R.string.str_conversation_loading_error);
  }

  @Override
  public void showEFViolation(@NonNull final MessageDetail messageDetail, @Nullable String responseData) {
    SharePostEFInteractionHandler handler = new SharePostEFInteractionHandler();
    // responseData may be null. It is parsed into the EFResponse whose action items fill the
    // dialog.
    EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(responseData);
    final BaseEFInteractionHandler.EFActionItem[] efActionItems = handler.getEFActionItems(efResponse);

    handler.showEFDialog(this, efResponse, efActionItems, (dialog, label, which, persistent) -> {
      // which indexes the same efActionItems array that was given to the dialog. Only
      // IGNORE_AND_SEND acts here, re-sharing with overrideEf true; other choices do nothing in
      // this callback.
      if (efActionItems[which].efAction == BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND) {
        getPresenter().sharePost(messageDetail, true);
      }
    });
  }

  /**
   * Creates the presenter for a channel id that may be null. It always builds a
   * MySignalsPresenter, which is the type that onActivityResult checks for.
   */
  public static class PresenterFactory implements IPresenterFactory<SignalMessagesPresenter> {
    @Nullable
    private final String channelId;

    public PresenterFactory(@Nullable String streamId) {
      this.channelId = streamId;
    }

    @NonNull
    @Override
    public SignalMessagesPresenter createPresenter() {
      return new MySignalsPresenter(channelId);
    }
  }
}
