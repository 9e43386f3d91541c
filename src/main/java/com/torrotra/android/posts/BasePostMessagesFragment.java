/*
 * Shows one channel's posts in a RecyclerView and relays the user's actions on them to the
 * presenter. The presenter calls back into this fragment through BasePostMessagesView. Loaded
 * messages are joined with their streams into MessageDetail items and then shown in the adapter.
 * Reaching the end of the list asks the presenter for more posts through the scroll listener. Like
 * and share clicks go out to the presenter, and their results come back as adapter updates or
 * dialogs.
 */
package com.torrotra.android.posts;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.signals.OnPostMessageClickListener;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.VerticalSpaceItemDecoration;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.List;

/**
 * Base fragment displaying a list of posts.
 *
 * <p>Subclasses must:
 * <ul>
 *     <li>Implement {@link #getEmptyCollectionTemplate()} and return template for empty page result</li>
 *     <li>Config a list of {@link RecyclerViewAdapterDelegate}</li>
 *     <li>Manually install {@link BasePostMessagesPresenter}, presenter should provides its own
 *     {@link com.torrotra.android.channels.BaseChannelMessagesManager}</li>
 * </ul>
 */
public abstract class BasePostMessagesFragment<P extends BasePostMessagesPresenter> extends
    BaseReactiveFragment<P> implements BasePostMessagesView, OnPostMessageClickListener, OnLoadMoreListener {

  /**
   * Created in initPostList; it calls onLoadMore when the list nears its end, and it must be told
   * onLoadingFinished before it will ask again.
   */
  private OnInfiniteScrollListener onInfiniteScrollListener;

  /**
   * Built from the delegates that configureAdapterDelegates returns; setItems replaces its content
   * and updateItem refreshes one post after a like or share.
   */
  protected BaseRecyclerViewListDelegatingAdapter<MessageDetail> adapter;

  private RecyclerView postList;
  private EmptyCollectionView emptyCollection;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Runs before super.onCreate, so channelId is already set while the superclass does its own
    // setup.
    processArguments(getArguments());
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The views must be looked up before initPostList runs, because initPostList uses postList.
    final View view = inflater.inflate(R.layout.fragment_signals, container, false);
    initUIComponents(view);
    initPostList();
    return view;
  }

  private void initPostList() {
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    // getItemDecoration is called twice here. The default version builds a new object on each
    // call, so the decoration that gets added is the second instance.
    if (getItemDecoration() != null) {
      postList.addItemDecoration(getItemDecoration());
    }
    postList.setLayoutManager(layoutManager);

    List<RecyclerViewAdapterDelegate<? extends MessageDetail,
        ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>> adapterDelegates =
        configureAdapterDelegates();
    adapter = new MultipleRecyclerViewListDelegatingAdapter<>(requireContext(), adapterDelegates);
    // Item clicks reach onItemClick below; the like and share callbacks of
    // OnPostMessageClickListener are also implemented in this class.
    adapter.setOnItemClickListener(this);
    postList.setAdapter(adapter);

    // The listener keeps the layout manager so it can work out the scroll position. This fragment
    // is its OnLoadMoreListener.
    onInfiniteScrollListener = new OnInfiniteScrollListener(layoutManager, this);
    postList.addOnScrollListener(onInfiniteScrollListener);
  }

  private void initUIComponents(@NonNull View view) {
    postList = view.findViewById(R.id.signal_list);
    emptyCollection = view.findViewById(R.id.empty_disclaimer);
    // The empty template is set with TRUE at first; after that onChannelMessagesLoaded passes its
    // own isForceRefresh flag.
    emptyCollection.setTemplate(getEmptyCollectionTemplate(), Boolean.TRUE);
  }

  /**
   * Provide the template shown when there are no posts
   *
   * @return template for empty page result
   */
  @NonNull
  public abstract EmptyCollectionView.Templates getEmptyCollectionTemplate();

  /**
   * Provide a list of adapter delegates
   *
   * @return a list of {@link RecyclerViewAdapterDelegate}
   */
  @NonNull
  public abstract List<RecyclerViewAdapterDelegate<? extends MessageDetail,
      ? extends RecyclerViewBaseAdapter.ViewHolder<? extends MessageDetail>>>
  configureAdapterDelegates();

  private void processArguments(@Nullable Bundle arguments) {
    if (arguments == null) {
      return;
    }
    // Uses the same key that setArguments writes. With no arguments, channelId stays null.
    channelId = arguments.getString("EXTRA_CHANNEL_ID");
  }

  @Override
  public void onLoadMore(int totalItemsCount) {
    // totalItemsCount is ignored; each scroll-triggered request is a plain page load with
    // isForceRefresh false.
    getPresenter().loadMore(false);
  }

  @Override
  public void onLoadingFinished(boolean isAllLoaded) {
    super.onLoadingFinished(isAllLoaded);
    // Resets the scroll listener so it can trigger another load once the user scrolls on.
    onInfiniteScrollListener.onLoadingFinished();
  }

  @Override
  public void onReselected() {
    super.onReselected();
    postList.smoothScrollToPosition(0);
  }

  /**
   * The channel id read from the fragment arguments.
   */
  protected String channelId;

  @Override
  public void onChannelMessagesLoaded(@NonNull List<Message> messages, boolean isForceRefresh) {
    // Stream lookup is asynchronous and the subscription is owned by addSubscription. The mapping
    // pairs each message with its streams into MessageDetail objects, and the adapter's items are
    // replaced with the result rather than appended to.
    addSubscription(DataServer.instance()
        .getStreamsForMessagesAsync(messages)
        .map(streams -> MessageUtil.toMessageDetails(messages, streams))
        .subscribe(messageDetails -> {
          // Called before the view check, so that infinite scroll is released even if the view has
          // been destroyed in the meantime.
          onInfiniteScrollListener.onLoadingFinished();
          adapter.setItems(messageDetails);

          // The result can arrive after the view is torn down; the empty view and the list are
          // only touched while a view exists.
          if (getView() != null) {
            if (adapter.getItemCount() != 0) {
              emptyCollection.hide();
              postList.setVisibility(View.VISIBLE);
            } else {
              // An empty result hides the list and shows the empty template, passing
              // isForceRefresh through.
              emptyCollection.setTemplate(getEmptyCollectionTemplate(), isForceRefresh);
              postList.setVisibility(View.GONE);
            }
          }
        }, throwable -> {
          // On a failed stream lookup, the failure text is set but list visibility stays as it
          // was.
          onInfiniteScrollListener.onLoadingFinished();
          if (getView() != null) {
            emptyCollection.setText(R.string.str_main_tab_failed_to_load);
          }
        }));
  }

  @Override
  public void onChannelMessagesLoadFailed() {
    // Unlike the async path, this does not check getView() before touching emptyCollection.
    onInfiniteScrollListener.onLoadingFinished();
    emptyCollection.setText(R.string.str_main_tab_failed_to_load);
  }

  @Override
  public void showPost(@NonNull String messageId) {
    // The post is opened for a result, keyed by its message id.
    Router.startViewPostActivityForResult(this, messageId);
  }

  @Override
  public void onShareClickListener(@NonNull MessageDetail messageDetail) {
    // A first share attempt does not ignore warnings; showEFViolation may retry it with
    // ignoreWarnings true.
    getPresenter().sharePost(messageDetail, false);
  }

  @Override
  public void onLikeClickListener(@NonNull MessageDetail messageDetail) {
    getPresenter().likePost(messageDetail);
  }

  @Override
  public void likePostAcked(@NonNull MessageDetail messageDetail) {
    adapter.updateItem(messageDetail);
  }

  @Override
  public void sharePostAskForConfirmation(Message message, DialogUtil.Listener listener) {
    DialogUtil.showSharePostConfirmationDialog(requireContext(), listener);
  }

  @Override
  public void sharePostFailedEntitlementCheck(Message message) {
    DialogUtil.showSharePostFailedEntitlementCheckDialog(requireContext());
  }

  @Override
  public void sharePostFailedProfanityCheck(Spanned spanned) {
    DialogUtil.showSharePostFailedProfanityCheckDialog(requireContext(), spanned);
  }

  @Override
  public void sharePostFailedEmojiBanCheck() {
    DialogUtil.showEmojiBanViolationDialog(requireContext());
  }

  @Override
  public void sharePostAcked(@NonNull MessageDetail messageDetail) {
    adapter.updateItem(messageDetail);
  }

  @Override
  public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String messageContent) {
    SharePostEFInteractionHandler interactionHandler = new SharePostEFInteractionHandler();

    EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(messageContent);
    BaseEFInteractionHandler.EFActionItem[] efActionItems = interactionHandler.getEFActionItems(efResponse);
    // actionId is used as an index into efActionItems, so it must match the order of the items
    // passed to the dialog. Only IGNORE_AND_SEND triggers a second share, this time with warnings
    // ignored; any other action ends the share here.
    interactionHandler.showEFDialog(this, efResponse, efActionItems, (dialog, text, actionId, metaData) -> {
      BaseEFInteractionHandler.EFAction action = efActionItems[actionId].efAction;
      if (action == BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND) {
        getPresenter().sharePost(messageDetail, true);
      }
    });
  }

  /**
   * set arguments
   *
   * @param fragment fragment to attach arguments
   * @param channelId channel id to set
   */
  public static void setArguments(BaseFragment fragment, String channelId) {
    Bundle parameters = new Bundle();
    // Written under the key that processArguments reads back in onCreate.
    parameters.putString("EXTRA_CHANNEL_ID", channelId);
    fragment.setArguments(parameters);
    // The fragment is also flagged as having an options menu.
    fragment.setHasOptionsMenu(true);
  }

  @Override
  public void showCannotReadPosts() {
    emptyCollection.setText(R.string.str_act_not_allowed_view_posts);
    emptyCollection.show();
    // The permission message replaces the list, which is hidden until a later successful load
    // makes it visible again.
    postList.setVisibility(View.GONE);
  }

  @Override
  public void onItemClick(View v, int position) {
    MessageDetail messageDetail = adapter.getItem(position);
    // A position with no item is ignored, so no post is opened.
    if (null == messageDetail) {
      return;
    }
    showPost(messageDetail.getMessage().messageId);
  }

  /**
   * Returns the {@link RecyclerView.ItemDecoration} item decoration of the underlying {@link
   * androidx.recyclerview.widget.RecyclerView}.
   * Subclasses can override this to change the item decoration.
   *
   * @return the {@link RecyclerView.ItemDecoration} item decoration of the underlying {@link
   * androidx.recyclerview.widget.RecyclerView}
   */
  @NonNull
  public RecyclerView.ItemDecoration getItemDecoration(){
    // Spaces items vertically by the recycler_view_item_vertical_margin dimension, converted to
    // pixels.
    return new VerticalSpaceItemDecoration(getResources()
        .getDimensionPixelOffset(R.dimen.recycler_view_item_vertical_margin));
  }
}
