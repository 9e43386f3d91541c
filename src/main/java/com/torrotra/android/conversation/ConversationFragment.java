/*
 * Drives one conversation screen: a message list backed by ConversationAdapter, a pinned-message
 * banner, a child rich text editor fragment and a contextual action mode for the selected message.
 * The conversation id and optional extras travel in the fragment arguments built by newInstance,
 * and they feed both the presenter factory and the ViewModel calls made in onCreate. Taps, scroll
 * positions and dialog choices go to ConversationPresenter, which calls back through the
 * IConversationView methods to update views. ConversationFragmentViewModel supplies LiveData for
 * the conversation, entitlements, meeting configuration and pinned message. The adapter and its
 * scroll and swipe helpers are built only when the conversation LiveData first emits, which is why
 * many methods check mConversationAdapter for null. The editor fragment is constructed with this
 * fragment, which acts as a ViewModelProvider.Factory for the editor's ViewModel and wires its
 * send, draft and attachment callbacks.
 */
package com.torrotra.android.conversation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.attachments.AttachmentsManager;
import com.torrotra.android.attachments.BaseAttachmentOptionsFragment;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.conversation.details.ConversationDetailsActivity;
import com.torrotra.android.conversation.rows.OnAvatarClickListener;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.conversation.rows.OnMessageSwipeListener;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.DraftMessage;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.performance.trace.ExecutionTraceUtils;
import com.torrotra.android.rtc.CallActionView;
import com.torrotra.android.utils.AnimationUtil;
import com.torrotra.android.utils.AttachmentUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.PinnedMessageView;
import com.torrotra.android.views.attachmentpicker.AttachmentPickerFragment;
import com.torrotra.android.views.presentationml.PresentationMLWebViewActivity;
import com.torrotra.android.views.scroll.OnInfiniteReverseScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;
import com.torrotra.android.views.widget.WrapContentLinearLayoutManager;
import com.torrotra.modules.common.IdUtils;
import com.torrotra.modules.domain.MessageAndAllDetail;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.torrotra.modules.ui.core.Deferred;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;
import com.torrotra.modules.ui.rich.text.editor.DisabledInputReason;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorFragment;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorFragmentDialogKt;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorFragmentPageKt;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorFragmentTransitionKt;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModel;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModelDependenciesDeprecated;

import java.util.List;
import java.util.Map;

import kotlin.Triple;

import kotlinx.coroutines.ExperimentalCoroutinesApi;
import kotlinx.coroutines.FlowPreview;

/**
 * Hosts the conversation UI and plays many roles at once: presenter view, click and swipe listener
 * for message rows, dialog result receiver, action mode callback for message selection, load-more
 * trigger for reverse infinite scrolling, and ViewModel factory for the embedded editor. The host
 * activity must implement IConversationFragmentListener, which onAttach enforces.
 */
public class ConversationFragment extends BaseAttachmentOptionsFragment<ConversationPresenter>
    implements IConversationView, OnMessageClickListener, OnMessageSwipeListener,
    AlertDialogFragment.OnClickListener,
    ActionMode.Callback,
    OnAvatarClickListener,
    OnLoadMoreListener, ViewModelProvider.Factory {

  /**
   * Argument keys read back by onCreate, onCreateView, createPresenterFactory, onPrepareActionMode
   * and others; the stream id is the one value most lifecycle paths cannot work without.
   */
  private static final String ARG_STREAM_ID = "ARG_STREAM_ID";
  private static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
  private static final String ARG_STREAM_TITLE = "ARG_STREAM_TITLE";
  private static final String ARG_FORWARDED_MESSAGE = "FORWARDED_MESSAGE";
  private static final String ARG_FORWARD_STREAM = "FORWARD_STREAM";
  /**
   * Holds a Parcelable trace that showMessages stops and then removes, so the trace covers the
   * time until messages are first shown.
   */
  private static final String ARG_EXECUTION_TRACE = "ARG_EXECUTION_TRACE";

  /**
   * Dialog tags; onClick switches on these to decide what a button press means, so a dialog shown
   * with a tag not listed there has no effect when clicked.
   */
  private static final String DIALOG_MESSAGE_DELETE = "DIALOG_MESSAGE_DELETE";
  private static final String DIALOG_MESSAGE_RESEND = "DIALOG_MESSAGE_RESEND";
  private static final String DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS =
      "DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS";
  private static final String DIALOG_XPOD_WARNING = "DIALOG_XPOD_WARNING";
  /**
   * Request code checked in onActivityResult; a result with this code reloads the initial messages
   * instead of being treated as a forwarding target.
   */
  public static final int REQUEST_DISPLAY_MESSAGE_DETAILS = 98;
  private static final String DIALOG_UPLOAD_LIMIT = "DIALOG_UPLOAD_LIMIT";
  private static final String TAG_REQUEST_CONNECTION = "DIALOG_REQUEST_CONNECTIONS";
  /**
   * Delay before the load-more spinner starts fading in, so a fetch that is hidden again within
   * this time does not flash the spinner.
   */
  private static final long SHOW_PROGRESS_LOADER_START_DELAY_MILLIS = 3000;
  private RecyclerView mMessagesList;
  private View mAttachmentUploadProgressContainer;


  private PinnedMessageView mPinnedMessageView;
  private IConversationFragmentListener mListener;
  private Button mGoToLatestMessageButton;
  private Button mUnreadMessagesButton;
  /**
   * Null until the conversation LiveData first emits and initAdapter runs; every use outside
   * initAdapter either checks for null or relies on the adapter already existing.
   */
  @Nullable private ConversationAdapter mConversationAdapter;
  private WrapContentLinearLayoutManager mLayoutManager;
  /**
   * Reverse infinite-scroll listener created in initAdapter; it calls onLoadMore and is told when
   * loading ends through onLoadingFinished and showMessages.
   */
  @Nullable private OnInfiniteReverseScrollListener onInfiniteReverseScrollListener;

  /**
   * Last RecyclerView scroll state seen by the scroll listener, kept so the next state change can
   * tell a programmatic settle from a user fling.
   */
  private int mMessageListScrollState = 0;
  private ConversationEFInteractionHandler mEFInteractionHandler;
  private Animation mUnreadMessageAnim;
  /**
   * Created in initAdapter; enableConversationControls and the pod entitlement observer toggle its
   * reply flags later.
   */
  @Nullable private SwipeToReplyCallback swipeToReplyCallback;
  /**
   * Non-null only while the message options action mode is active; onDestroyActionMode resets it
   * to null.
   */
  private ActionMode mActionMode;
  private ProgressBar mAttachmentUploadProgressBar;

  /**
   * Created in onCreate from the dependency container's factory; every read checks it for null,
   * and a null ViewModel makes features like pinning, bookmarks and replies appear disabled.
   */
  @Nullable private ConversationFragmentViewModel conversationFragmentViewModel;

  private ProgressBar mLoadMoreProgressBar;

  /**
   * Packs every constructor value into the arguments Bundle so the fragment can be recreated by
   * the framework; only the conversation id is required, the others may be null and are then read
   * back as null.
   */
  @NonNull
  public static ConversationFragment newInstance(@NonNull String conversationId,
      @Nullable String initialMessageId, @Nullable String streamTitle,
      @Nullable Message forwardMessage, @Nullable StreamData fromStreamInfo,
      @Nullable ExecutionTrace executionTrace) {
    ConversationFragment instance = new ConversationFragment();
    Bundle arguments = new Bundle();
    arguments.putString(ARG_STREAM_ID, conversationId);
    arguments.putString(ARG_MESSAGE_ID, initialMessageId);
    arguments.putString(ARG_STREAM_TITLE, streamTitle);
    arguments.putSerializable(ARG_FORWARDED_MESSAGE, forwardMessage);
    arguments.putSerializable(ARG_FORWARD_STREAM, fromStreamInfo);
    arguments.putParcelable(ARG_EXECUTION_TRACE, executionTrace);
    instance.setArguments(arguments);

    return instance;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The host activity is the listener for showXPodBar; a host that does not implement the
    // interface fails here with a message naming the context instead of failing later at the first
    // call.
    try {
      mListener = (IConversationFragmentListener) context;
    } catch (ClassCastException castException) {
      throw new ClassCastException(
          context + " must implement IConversationFragmentListener");
    }
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // One handler is kept for the fragment lifetime and reused by showEFError.
    mEFInteractionHandler = new ConversationEFInteractionHandler();

    // Built directly from the factory instead of through a ViewModelProvider, so this instance
    // belongs to this fragment object and is recreated whenever onCreate runs again.
    this.conversationFragmentViewModel = this.getDependenciesContainer().getViewModelFactory()
        .create(ConversationFragmentViewModel.class);

    Bundle args = requireArguments();

    String conversationId = args.getString(ARG_STREAM_ID);

    // Without an id nothing can be unhidden or fetched; onCreateView and createPresenterFactory
    // make the same check and close the activity.
    if (conversationId == null) {
      Log.e("Cannot unhide conversation from old conversation view, conversation remote ID is null.");
      return;
    }

    // Unhides the conversation, forces a member refresh and requests the conversation; the last
    // call is what eventually makes getConversation() emit and triggers initAdapter.
    if (this.conversationFragmentViewModel != null) {
      this.conversationFragmentViewModel.unhideConversation(conversationId);
      this.conversationFragmentViewModel.refreshConversationMembers(conversationId, true);
      this.conversationFragmentViewModel.getConversation(conversationId);
    }
  }


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Binds every view the fragment touches later; the cancel button stops in-progress attachment
    // uploads.
    View view = inflater.inflate(R.layout.fragment_conversation, container, false);

    mMessagesList = view.findViewById(R.id.conversation_messages);
    mPinnedMessageView = view.findViewById(R.id.pin_message_view);
    mGoToLatestMessageButton = view.findViewById(R.id.conversation_go_to_latest_message_button);
    mUnreadMessagesButton = view.findViewById(R.id.conversation_unread_message);
    mAttachmentUploadProgressContainer = view.findViewById(R.id.attachment_upload_progress_container);
    mAttachmentUploadProgressBar = view.findViewById(R.id.attachment_upload_progress_bar);
    view.findViewById(R.id.cancel_btn)
        .setOnClickListener(v -> cancelAttachmentUploads());

    // A missing conversation id closes the activity; the view is still returned so the framework
    // gets a valid hierarchy during teardown.
    if (requireArguments().getString(ARG_STREAM_ID) == null) {
      Log.e(
          new IllegalArgumentException("Conversation view created without a conversation ID"),
          "Error while creating conversation view");
      finishActivity();
      return view;
    }
    mLoadMoreProgressBar = view.findViewById(R.id.load_more_progress_bar);
    return view;
  }

  @FlowPreview
  @ExperimentalCoroutinesApi
  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The editor is added as a child fragment under the tag "RTE"; getRte later finds it by
    // container id, so the editor methods below do nothing until this transaction has been
    // committed and run.
    getChildFragmentManager().beginTransaction()
      .replace(R.id.rich_text_editor_fragment, new RichTextEditorFragment(this), "RTE")
      .commit();

    // Both steps register LiveData observers bound to the view lifecycle, so they must run after
    // the view exists.
    initConversation();
    initPinnedMessageView();
  }

  /**
   * Creates ViewModels using ViewModelFactory.
   * @param modelClass A Class whose instance is requested
   * @param <T> The type parameter for the ViewModel.
   * @return ViewModel to be consumed
   * @throws IllegalArgumentException if modelClass is not registered in this Factory
   */
  @SuppressWarnings("ConstantConditions")
  @NonNull
  @Override
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // Only the editor's ViewModel is served; its dependencies are built for the stream id from the
    // arguments, and any other class requested from this factory throws.
    if (RichTextEditorViewModel.class.isAssignableFrom(modelClass)) {
      return (T) getDependenciesContainer().getViewModelFactory()
          .createRichTextEditorViewModel(createRichTextEditorViewModelDependenciesDeprecated(requireArguments().getString(ARG_STREAM_ID)));
    } else {
      throw new IllegalArgumentException(String.format(
          "ViewModel with class=%s is not registered in ConversationFragment#ViewModelFactory", modelClass));
    }
  }

  @NonNull
  private RichTextEditorViewModelDependenciesDeprecated createRichTextEditorViewModelDependenciesDeprecated(@NonNull String streamId) {
    // Bundles the stream id with five callbacks in constructor order: send, image URI lookup,
    // draft save, draft load and attachment icon click. Each lambda implements a Kotlin function
    // type, which is why those returning Unit end with return null.
    return new RichTextEditorViewModelDependenciesDeprecated(
        streamId,
        (body, contextPayload) -> {
          // Send callback: converts the editor body into the older draft type and routes it
          // through oldSendMessage.
          OldMessageDraft oldMessageDraft = ConversationBridge.INSTANCE.toOldMessageDraft(body);

          // When the editor carries a quote, the quoted message is loaded from DataServer by its
          // remote id; a REPLY quote is passed as the reply argument and every other quote type as
          // the forward argument.
          if (contextPayload != null) {
            Message quoteMessage = DataServer.instance().getMessage(contextPayload.getQuote().getMessage().getRemoteId());

            if (contextPayload.getType() == com.torrotra.modules.domain.Message.Quote.Type.REPLY) {
              oldSendMessage(oldMessageDraft, quoteMessage, null);
            } else {
              oldSendMessage(oldMessageDraft, null, quoteMessage);
            }
          } else {
            oldSendMessage(oldMessageDraft, null,null);
          }

          return null;
        },
        AttachmentUtils::getImageAttachmentEncryptedUri,
        (newMessage, replyQuotedMessageId, replyQuotedMessageType) -> {
          getPresenter().saveTypedMessage(new DraftMessage(newMessage, replyQuotedMessageId, replyQuotedMessageType));
          return null;
        },
          () -> {
            DraftMessage storedDraftMessage = DataServer.instance().getTypedMessage(streamId);

            if (storedDraftMessage.getQuoteMessageId() == null || storedDraftMessage.getQuoteMessageType() == null) {
              return new Triple<>(storedDraftMessage.getDraftMessageBody(), null ,null);
            } else {
              Message quotedMessage = storedDraftMessage.getQuoteMessage();

              if (quotedMessage != null) {
                return new Triple<>(
                    storedDraftMessage.getDraftMessageBody(),
                    ConversationBridge.INSTANCE.toMessageAndAllDetail(quotedMessage),
                    storedDraftMessage.getQuoteMessageType());
              } else {
                return new Triple<>(storedDraftMessage.getDraftMessageBody(), null ,null);
              }
            }
          },
        clickedView -> {
          getPresenter().handleAttachmentIconClicked(clickedView);
          return null;
        });
  }

  private void initConversation() {
    if (this.conversationFragmentViewModel != null) {
      // Every emission calls initAdapter, which returns early after the first call, so the adapter
      // is built once per fragment instance.
      this.conversationFragmentViewModel.getConversation().observe(getViewLifecycleOwner(), conversation -> initAdapter());
    }
  }

  /**
   * The first-run guard keeps later conversation emissions from rebuilding the list and re-adding
   * listeners.
   */
  private void initAdapter() {
    if (mConversationAdapter != null) {
      return;
    }
    // Bookmark and voice flags are read once here for the adapter constructor; bookmarks are
    // updated later by the entitlement observer.
    boolean hasMessageBookmarkEnabled =
        this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.hasMessageBookmarkEnabled();

    boolean isVoiceDirect = this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.isVoiceDirect();
    mConversationAdapter =
        new ConversationAdapter(requireActivity(), hasMessageBookmarkEnabled, isVoiceDirect);
    mConversationAdapter.setOnItemClickListener(this);
    mMessagesList.setAdapter(mConversationAdapter);

    mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
    // Stacking from the end anchors the list to the bottom so the newest messages sit above the
    // editor, and older pages load when scrolling up.
    mLayoutManager.setStackFromEnd(true);

    mMessagesList.setLayoutManager(mLayoutManager);
    // With no item animator, list updates from setItems or removeItem happen without change
    // animations.
    mMessagesList.setItemAnimator(null);

    // Visible-range updates to the presenter come from every global layout as well as from
    // scrolls, so the presenter sees the range after content changes, not only after user scrolls.
    mMessagesList.getViewTreeObserver().addOnGlobalLayoutListener(this::onMessageListLayoutChanged);

    // Added before the other listeners; it calls onLoadMore when the user nears the top of the
    // reversed list.
    onInfiniteReverseScrollListener = new OnInfiniteReverseScrollListener(mLayoutManager, this);
    mMessagesList.addOnScrollListener(onInfiniteReverseScrollListener);

    // Reports any touch to the presenter as a sign of user scrolling; returning false never
    // intercepts, so row clicks, long clicks and swipes still reach their handlers.
    mMessagesList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        getPresenter().userInteractedWithScroll();
        return false;
      }

      @Override
      public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Ignore since we don't need to intercept touch events here
      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Ignore since we don't need to intercept touch events here
      }
    });

    mMessagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Skipped while RecyclerView is laying out; the global layout listener covers that case
        // once layout finishes.
        if (!recyclerView.isInLayout()) {
          onMessageListLayoutChanged();
        }
      }

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Auto-scrolling means the list went straight from IDLE to SETTLING, as with
        // smoothScrollToPosition. A finger fling goes IDLE to DRAGGING to SETTLING, so when
        // SETTLING arrives the stored state is DRAGGING and the flag is false.
        boolean autoScrolling = mMessageListScrollState == RecyclerView.SCROLL_STATE_IDLE
            && newState == RecyclerView.SCROLL_STATE_SETTLING;
        getPresenter().updateMessageListAutoScrollingState(autoScrolling);

        // Stored after the check so the next callback compares against this state.
        mMessageListScrollState = newState;
      }
    });

    boolean hasMessageReplyEnabled =
        this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.hasMessageReplyEnabled();

    // Replies start enabled or disabled from the ViewModel; swipes are reported to
    // onMessageSwipeRight.
    swipeToReplyCallback = new SwipeToReplyCallback(
        requireContext(),
        this,
        hasMessageReplyEnabled);

    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToReplyCallback);
    itemTouchHelper.attachToRecyclerView(mMessagesList);

    mGoToLatestMessageButton.setOnClickListener(
        v -> getPresenter().onGoToLatestMessagesButtonClicked());

    mUnreadMessagesButton.setOnClickListener(
        v -> getPresenter().onUnreadMessagesButtonClicked());

    // Entitlement updates can arrive after the adapter is built, so reply swipes and bookmark
    // display are switched on or off as they change.
    if (this.conversationFragmentViewModel != null) {
      this.conversationFragmentViewModel.getPodEntitlement().observe(getViewLifecycleOwner(), entitlement -> {
        swipeToReplyCallback.setFeatureRepliesEnabled(entitlement.getHasMessageReplyEnabled());

        mConversationAdapter.setFeatureBookmarksEnabled(entitlement.getHasMessageBookmarkEnabled());
      });
    }

    // A meeting configuration change redraws every row for the screen-share flag, rebuilds the
    // menu so the call button reflects it, then checks whether the screen was opened from a
    // meeting deep link.
    if (this.conversationFragmentViewModel != null) {
      this.conversationFragmentViewModel.getConversationMeetingConfiguration()
          .observe(getViewLifecycleOwner(), conversationMeetingConfiguration -> {
            mConversationAdapter.setIsScreenShareOnly(
                    conversationMeetingConfiguration.isScreenShareOnly());
            mConversationAdapter.notifyDataSetChanged();
            invalidateOptionsMenu();
            handleMeetingDeepLink();
          });
    }
  }

  /**
   * Wires the pinned-message banner to the ViewModel and sets up go-to and unpin actions.
   */
  private void initPinnedMessageView() {
    if (this.conversationFragmentViewModel != null) {
      this.conversationFragmentViewModel.getPinnedMessage().observe(getViewLifecycleOwner(), message -> {
        // The banner is shown only for a message with a non-zero id and inflated fields; anything
        // else, including null, hides it and clears the adapter's pinned marker.
        if (message != null && message.getId() != 0 && message.getInflatedFields() != null) {
          // The unpin control is offered only when the user may pin, based on the ViewModel's
          // canPinMessage.
          mPinnedMessageView.setAllowUnpin(this.conversationFragmentViewModel.canPinMessage());
          mPinnedMessageView.setPinnedMessage(message.getRemoteId());
          mPinnedMessageView.setVisibility(View.VISIBLE);
          // The adapter may not exist yet when the first pinned value arrives, so the marker is
          // set only if it does.
          if (mConversationAdapter != null) {
            mConversationAdapter.setPinnedMessageId(message.getRemoteId());
          }
        } else {
          mPinnedMessageView.setVisibility(View.GONE);
          if (mConversationAdapter != null) {
            mConversationAdapter.setPinnedMessageId(null);
          }
        }

      });

      // Pin or unpin failures and suppression failures each show a toast; see
      // handlePinningUnpinningMessageError for how the two pin messages are chosen.
      this.conversationFragmentViewModel.getUpdatePinnedMessageError().observe(getViewLifecycleOwner(), errorMessage -> handlePinningUnpinningMessageError(errorMessage));
      this.conversationFragmentViewModel.getSuppressMessageError().observe(getViewLifecycleOwner(), error -> showMessageSuppressionError());
    } else {
      if (mConversationAdapter != null) {
        mConversationAdapter.setPinnedMessageId(null);
      }
    }
    // Banner taps go to the presenter with the pinned message id; the Kotlin-typed listener needs
    // return null.
    mPinnedMessageView.setGoToPinnedMessageClickListener(messageId -> {
      getPresenter().onGoToPinnedMessageClick(messageId);
      return null;
    });

    // Unpinning always asks for confirmation; confirming sets the pinned message to null through
    // the ViewModel, and cancel does nothing.
    mPinnedMessageView.setUnpinClickListener(v -> {
      SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(requireContext());

      builder
          .setTitle(R.string.str_message_unpin_message_dialog_title)
          .setMessage(R.string.str_message_unpin_message_dialog_content)
          .setPositiveButton(R.string.str_unpin, (dialog, which) -> {
            if (this.conversationFragmentViewModel != null) {
              this.conversationFragmentViewModel.updatePinnedMessage(null);
            }
          })
          .setNegativeButton(R.string.str_generic_button_cancel, (dialog, which) -> {
            // Dummy listener
          }).create()
          .show();

      return null;
    });
  }

  @Override
  public void showLoading() {
    // Both loading callbacks reuse the delayed fade-in and fade-out of the load-more spinner.
    showLoadingMoreProgress();
  }

  @Override
  public void hideLoading() {
    hideLoadingMoreProgress();
  }

  @Override
  public void onLoadMore(int totalItemsCount) {
    getPresenter().loadMore();
  }

  @Override
  public void onLoadingFinished(boolean initial) {
    super.onLoadingFinished(initial);

    // Tells the reverse scroll listener its pending load is over.
    if (onInfiniteReverseScrollListener != null) {
      onInfiniteReverseScrollListener.onLoadingFinished();
    }
  }

  /**
   * Adds or updates the join-meeting toolbar action; does nothing until a presenter exists.
   */
  private void setCallButtonVisibility(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
    if (!hasPresenter()) {
      return;
    }

    MenuItem joinMeetingMenuItem = menu.findItem(R.id.menu_join_meeting);

    if (this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.canParticipateInMeetings()) {
      // The meeting menu is inflated only when its item is absent, so rebuilding the options menu
      // does not add a second copy.
      if (joinMeetingMenuItem == null) {
        menuInflater.inflate(R.menu.menu_meeting, menu);

        joinMeetingMenuItem = menu.findItem(R.id.menu_join_meeting);
      }

      joinMeetingMenuItem.setVisible(true);

      CallActionView callActionView = (CallActionView) joinMeetingMenuItem.getActionView();
      final MenuItem joinMeetingMenuItemFinal = joinMeetingMenuItem;
      // The item uses a custom action view, so taps on it are routed back through
      // onOptionsItemSelected with the same item to reach the join logic.
      callActionView
          .setOnClickListener(v -> onOptionsItemSelected(joinMeetingMenuItemFinal));
      callActionView.setToolTip((String) joinMeetingMenuItem.getTitle());
      // The button is enabled only with a ViewModel, below the maximum conference size and with
      // network. E.g. offline gives disabled, until setNoNetworkBannerVisible invalidates the menu
      // and this runs again.
      callActionView.setEnabled(
          this.conversationFragmentViewModel != null && !this.conversationFragmentViewModel.isMaxConferenceSizeReached() && NetworkUtils.isOnline(BaseApp.getContext()));

      if (this.conversationFragmentViewModel != null) {
        // Screen-share-only conversations get the screen-share icon and accept-call color instead
        // of the default icon.
        if (this.conversationFragmentViewModel.isScreenShareOnly()) {
          callActionView.setIcon(R.drawable.ic_xshare_medium);
          callActionView.setIconColor(R.color.rtc_accept_call_color);
        }

        switch (this.conversationFragmentViewModel.getCallStatus()) {
          case RINGING:
            callActionView.showPulseAnimation();
            break;
          // When already joined the button is forced enabled even if offline or at max size, so
          // the user can return to the ongoing meeting.
          case JOINED:
            callActionView.setEnabled(true);
            callActionView.showArrowRotationAnimation(true);
            break;
          default:
            break;
        }
      }
    } else if (joinMeetingMenuItem != null) {
      joinMeetingMenuItem.setVisible(false);
    }
  }

  /**
   * Inflate Menu Resource.
   *
   * @param menu MenuItem
   * @param menuInflater MenuInflater.
   */
  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
    // The call button is placed before the base class adds its items, and the attachment option is
    // shown after them.
    this.setCallButtonVisibility(menu, menuInflater);

    super.onCreateOptionsMenu(menu, menuInflater);

    showAttachmentMenuOption();
  }

  @NonNull
  @Override
  public AttachmentPickerFragment buildAttachmentPickerFragment() {
    // The picker is scoped to this conversation and uses the content-key encryption type.
    return AttachmentPickerFragment.newInstance(ContentKeyType.CONTENT_KEY,
        requireArguments().getString(ARG_STREAM_ID));
  }

  /**
   * Joins the meeting when the join meeting option is selected.
   *
   * @param item MenuItem
   * @return boolean
   */
  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.menu_join_meeting) {
      // The join request goes through the presenter, which decides whether and how to call
      // joinMeeting.
      getPresenter().onJoinMeeting();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Whenever forwarding activity ends, we need to reset the forwarding message status
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Returning from message details reloads messages, since the detail screen may have changed
    // them. Any other result is passed to the forwarding handler with the currently selected
    // message, and is ignored when nothing is selected.
    if (requestCode == REQUEST_DISPLAY_MESSAGE_DETAILS) {
      getPresenter().loadInitialMessages();

    } else {
      Message message = mConversationAdapter != null ? mConversationAdapter.getSelectedItem() : null;
      if (message != null) {
        addSubscription(
            ForwardingMessageHandler.handleSelectedTarget(this, message, requestCode, resultCode, data,
                getPresenter().getStream()).subscribe());
      }
    }
    // Closing the action mode after any result clears the selection used for forwarding, so the
    // next long press starts fresh.
    if (mActionMode != null) {
      getPresenter().finishMessageSelection();
      if (mConversationAdapter != null) {
        mConversationAdapter.clearSelection();
      }
      mActionMode.finish();
    }
  }

  @Nullable
  @Override
  public IPresenterFactory<ConversationPresenter> createPresenterFactory() {
    // The presenter is built from the same arguments written by newInstance; the serialized
    // message and stream are cast back to their types.
    Bundle args = requireArguments();
    String conversationId = args.getString(ARG_STREAM_ID);
    String initialMessageId = args.getString(ARG_MESSAGE_ID);
    String streamTitle = args.getString(ARG_STREAM_TITLE);
    Message forwardMessage = (Message) args.getSerializable(ARG_FORWARDED_MESSAGE);
    StreamData forwardStream = (StreamData) args.getSerializable(ARG_FORWARD_STREAM);

    // Without a conversation id no presenter is created; the activity is closed and null is
    // returned to the base class.
    if (conversationId == null) {
      Log.e(
          new IllegalArgumentException("Conversation view created without a conversation ID"),
          "Error while creating conversation presenter");
      finishActivity();
      return null;
    }

    return new PresenterFactory(conversationId, initialMessageId, streamTitle, forwardMessage,
        forwardStream);
  }

  /**
   * on Message list view item Layout changed event.
   */
  private void onMessageListLayoutChanged() {
    // Reports the visible range, e.g. 10 to 24, so the presenter can decide on read state and
    // button visibility.
    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

    getPresenter().onMessageLayoutChange(firstVisibleItemPosition, lastVisibleItemPosition);
  }

  // region IConversationView

  @Override
  public boolean isAtBottom() {
    // True when the list cannot scroll further down, meaning the bottom of the list is already
    // visible.
    return !mMessagesList.canScrollVertically(1);
  }

  @Override
  public boolean isLastMessageVisible() {
    // Before the adapter exists the view counts as showing the latest message.
    if (mConversationAdapter == null) {
      return true;
    }
    int lastPosition = mLayoutManager.findLastVisibleItemPosition();
    // E.g. 30 items and last visible position 29 gives true; 28 gives false.
    return lastPosition >= mConversationAdapter.getItemCount() - 1;
  }

  @Override
  public void setConversationTitle(@NonNull Deferred<String> roomName,
      @NonNull ConversationThread.RoomType roomType, int memberCount) {
    Toolbar bar = requireActivity().findViewById(R.id.toolbar_actionbar);

    // The subtitle is filled only when a member count is known; the text combines the count and
    // the room type label.
    if (memberCount > 0) {
      TextView subtitle = bar.findViewById(R.id.toolbar_subtitle);
      subtitle.setVisibility(View.VISIBLE);
      subtitle.setText(getResources().getString(R.string.str_conversation_info, memberCount,
          getRoomTypeString(roomType)));
    }

    TextView textViewTitle = bar.findViewById(R.id.toolbar_title);
    // The title is deferred and resolved with the current context when shown.
    textViewTitle.setText(roomName.invoke(requireContext()));

    bar.setOnClickListener(v -> getPresenter().onTitleClicked());
  }

  /**
   * Show messages list in conversation.
   *
   * @param messages available list of messages to be displayed
   * @param replace if list should replace any existing items
   */
  @Override
  public void showMessages(@NonNull List<MessageDetail> messages, boolean replace) {
    // New data ends any pending page load so the reverse scroll listener can request more later.
    if (onInfiniteReverseScrollListener != null) {
      onInfiniteReverseScrollListener.onLoadingFinished();
    }

    if (mConversationAdapter != null) {
      mConversationAdapter.setItems(messages);
    }
    // The selected message may have changed with the new data, so the action mode menu is
    // recomputed.
    if (mActionMode != null) {
      onPrepareActionMode(mActionMode, mActionMode.getMenu());
    }

    // The launch trace is stopped once and removed from the arguments, so later calls find null
    // and skip it.
    ExecutionTrace executionTrace = (ExecutionTrace) requireArguments().getParcelable(ARG_EXECUTION_TRACE);

    if (executionTrace != null) {
      executionTrace.stop();
      requireArguments().remove(ARG_EXECUTION_TRACE);
    }
  }

  @Override
  public void showLoadingMoreProgress(boolean isLoadingMore) {
    if (isLoadingMore) {
      showLoadingMoreProgress();
    } else {
      hideLoadingMoreProgress();
    }
  }

  public void showLoadingMoreProgress() {
    // Starts a 1 second fade-in after a 3 second delay. The bar becomes visible at alpha 0 only
    // when the animation actually starts, so a load that ends before then never shows the spinner.
    mLoadMoreProgressBar.clearAnimation();
    mLoadMoreProgressBar
        .animate()
        .setStartDelay(SHOW_PROGRESS_LOADER_START_DELAY_MILLIS)
        .setDuration(1000)
        .alpha(1f)
        .setListener(
            new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mLoadMoreProgressBar.setAlpha(0f);
                mLoadMoreProgressBar.setVisibility(View.VISIBLE);
              }

              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
              }
            }).start();
  }

  public void hideLoadingMoreProgress() {
    // Fades out at once over 1 second and sets the bar GONE at the end; setListener replaces the
    // listener of the shared view animator set by the show call.
    mLoadMoreProgressBar.clearAnimation();
    mLoadMoreProgressBar
        .animate()
        .setStartDelay(0)
        .setDuration(1000)
        .alpha(0f)
        .setListener(
            new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
              }

              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLoadMoreProgressBar.setAlpha(0f);
                mLoadMoreProgressBar.setVisibility(View.GONE);
              }
            }).start();
  }

  @SuppressWarnings("squid:MethodCyclomaticComplexity")
  private String getRoomTypeString(ConversationThread.RoomType roomType) {
    String roomtype = "";
    switch (roomType) {
      case InternalPrivateRoom:
        roomtype = getString(R.string.room_type_internal_private);
        break;
      case InternalPublicRoom:
        roomtype = getString(R.string.room_type_internal_public);
        break;
      case ExternalPrivateRoom:
        roomtype = getString(R.string.room_type_external_private);
        break;
      case ExternalPublicRoom:
        roomtype = getString(R.string.room_type_external_public);
        break;
      default:
        roomtype = "";
      }
    return roomtype;
  }

  /**
   * Removes an item at a position from adapter collection.
   *
   * @param position position of item/message to be removed.
   * */
  @Override
  public void removeMessageAtIndex(int position) {
    // Removal is skipped before the adapter exists.
    if (mConversationAdapter != null) {
      mConversationAdapter.removeItem(position);
    }
  }

  /**
   * Set Message Option at a position.
   *
   * @param position position of message/item selected
   * */
  @Override
  public void selectMessageAtIndex(int position) {
    // Marks the row and then either starts the action mode or, if one is already running, rebuilds
    // its menu for the new selection.
    if (mConversationAdapter != null) {
      mConversationAdapter.selectItemAtPosition(position);
    }

    if (mConversationAdapter != null && mActionMode == null) {
      mActionMode = ((AppCompatActivity) requireActivity()).startSupportActionMode(this);
    } else {
      onPrepareActionMode(mActionMode, mActionMode.getMenu());
    }
  }

  @Override
  public void showOpenUrlAndAttachmentNotAllowed() {
    DialogUtil.showAlertDialog(this, null, R.string.str_open_url_and_attachment_not_allow);
  }

  @Override
  public void showCopyUrlNotAllowed() {
    DialogUtil.showAlertDialog(this, null, R.string.str_copy_url_not_allow);
  }

  @Override
  public void showFailedMessageOptions(String messageId) {
    // Uses the generic "not sent" title; showDlpBadRequest reuses the same dialog with a server
    // message as title.
    showFailedMessageOptions(getText(R.string.str_message_not_sent), messageId);
  }

  private void showFailedMessageOptions(CharSequence title, final String messageId) {
    // Offers resend, delete and cancel as list items; the click index maps 0 to resend, 1 to
    // delete and 2 to dismiss. The message id is stored as a persistent extra with the dialog.
    DialogUtil.showMessageFailedDialog(this, DIALOG_MESSAGE_RESEND,
        title,
        new CharSequence[]{
            getText(R.string.str_message_resend),
            getText(R.string.str_message_delete),
            getText(R.string.str_generic_button_cancel)},
        ((dialog, tag, which, extras) -> {

          switch (which) {

            case 0:
              getPresenter().resendMessage(messageId);
              break;

            case 1:
              getPresenter().deleteMessage(messageId);
              break;

            case 2:
              dialog.dismiss();
              break;

            default:
              // do nothing
              break;
          }
        }), new ParcelUtils.Persistent(messageId));
  }

  @Override
  public void showFailedMessageNoAttachmentsOptions(String messageId) {
    // Positive button resends without attachments, negative deletes; onClick handles the tag
    // DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS.
    DialogUtil.showAlertDialog(this, DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS,
        R.string.str_message_not_sent,
        R.string.str_message_resend_no_attachment,
        R.string.str_message_delete,
        true,
        new ParcelUtils.Persistent(messageId));
  }

  @Override
  public void showFailedMessageDeleteOptions(String messageId) {
    // A single delete item; onClick deletes for any press and also closes the action mode.
    DialogUtil.showAlertDialogWithItems(this, DIALOG_MESSAGE_DELETE,
        new String[]{requireContext().getString(R.string.str_message_delete)},
        new ParcelUtils.Persistent(messageId));
  }

  // Sets the reply message with an optional callback
  private void setReplyToMessage(@Nullable Message replyMessage, @Nullable Runnable onFinish) {
    // Null hides the quote; in both cases onFinish runs after the editor has been updated.
    if (replyMessage != null) {
      showReplyToMessage(replyMessage, onFinish);
    } else {
      hideReplyToMessage(onFinish);
    }
  }

  @Override
  public void showReplyToMessage(@NonNull Message replyMessage) {
    showReplyToMessage(replyMessage, null);
  }

  @Override
  public void showReplyToMessage(@NonNull Message replyMessage, @Nullable Runnable onFinish) {
    // The old Message model is converted to the domain type the editor expects.
    MessageAndAllDetail messageAndAllDetail = ConversationBridge.INSTANCE.toMessageAndAllDetail(replyMessage);

    RichTextEditorFragment rte = getRte();

    // The callback passed to the editor runs onFinish once the quote is added; if the editor is
    // not attached, nothing is shown and onFinish is never run.
    if (rte != null) {
      rte.onReplyQuotedMessageAdded(
          messageAndAllDetail,
          () -> {
            if (onFinish != null) {
              onFinish.run();
            }
            return null;
          }
      );
    }
  }

  private void hideReplyToMessage() {
    hideReplyToMessage(null);
  }

  /**
   * Unlike showReplyToMessage, onFinish runs here even when the editor is missing.
   */
  private void hideReplyToMessage(@Nullable Runnable onFinish) {
    RichTextEditorFragment rte = getRte();

    if (rte != null) {
      rte.onQuotedMessageRemoved();
    }

    if (onFinish != null) {
      onFinish.run();
    }
  }

  @Override
  public void showXPodWarning() {
    DialogUtil.showAlertDialog(this, DIALOG_XPOD_WARNING, R.string.str_room_xpod_warning);
  }

  @Override
  public void showAttachmentUploadError(@Nullable AttachmentUploadObserver.AttachmentErrorType type) {
    // A FileType error gets its own message; every other type, including null, uses the generic
    // upload failure text.
    int msgId = R.string.str_attachment_upload_failed;

    if (type == AttachmentUploadObserver.AttachmentErrorType.FileType) {
      msgId = R.string.str_attachment_upload_failed_type;
    }

    Snackbar.make(requireView(), msgId, Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void showAttachmentLimitExceededError(List<String> attachmentNames) {
    // The plural form follows the number of files, and the names are joined into one localized
    // list string.
    String message = getResources()
        .getQuantityString(R.plurals.attachment_is_bigger_than_12mb, attachmentNames.size(),
            Utils.getLocalisedStringFromList(requireContext(), attachmentNames));

    DialogUtil.showAlertDialog(this, DIALOG_UPLOAD_LIMIT, null, message);
  }

  @Override
  public void showMessageSuppressionError() {
    ToastUtils.showDefaultToast(requireContext(), R.string.str_message_suppression_error);
  }

  @Override
  public void joinMeeting(String streamId) {
    // Meetings start through the app's RTC manager with the current activity.
    IRTCManager manager = BaseApp.getCoreComponentFactory().getRTCManager();

    manager.startMeetingForStreamId(requireActivity(), streamId, null);
  }

  @Override
  public void showIncomingCall(String streamId, String screenName) {
  }

  @Override
  public void hangupCall(String streamId) {
  }

  @Override
  public void onAttachmentIconClicked() {
  }

  @Override
  public void onSelectedAttachments(@NonNull List<AttachmentFile> attachmentFiles, @Nullable Bundle extras) {
  }

  @Override
  public void showConversationDetails(StreamData streamInfo, ConversationDetailsActivity.DetailType detailType) {
    Router.startConversationDetailsActivity(requireContext(), streamInfo.stream.threadId,
            streamInfo.stream.type, detailType);
  }

  @Override
  public void showMessageStatus(Message message) {
    Router.startMessageStatusActivity(this, null, message);
  }

  @Override
  public void showUserProfile(String userId) {
    Router.startProfileActivity(requireContext(), userId, false);
  }

  @Override
  public void showAttachment(@NonNull Attachment attachment) {
    AttachmentsManager.openAttachment(requireContext(), ContentKeyType.CONTENT_KEY, attachment);
  }

  @Override
  public void setAttachmentUploadProgress(@Nullable Integer progress) {
    // A non-null value shows the upload bar with that progress; null hides the whole upload
    // container.
    if (progress != null) {
      mAttachmentUploadProgressContainer.setVisibility(View.VISIBLE);
      mAttachmentUploadProgressBar.setProgress(progress);
    } else {
      mAttachmentUploadProgressContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void showGoToLatestMessageButton(boolean show) {
    if (show) {
      // The go-to-latest button and the load-more spinner share the screen area, so the spinner is
      // hidden when the button appears.
      mLoadMoreProgressBar.setVisibility(View.GONE);
    }
    ViewUtils.setVisibility(mGoToLatestMessageButton, show);
  }

  @Override
  public void setUnreadMessagesButtonVisible(boolean visible) {
    if (visible) {
      mLoadMoreProgressBar.setVisibility(View.GONE);

      // The bounce animation is created once and reused for every later show.
      if (mUnreadMessageAnim == null) {
        mUnreadMessageAnim = AnimationUtil.bounceAnimation(2500, 0.1f);
      }
      mUnreadMessagesButton.startAnimation(mUnreadMessageAnim);
    } else {
      // Hiding clears the running bounce before the button goes out of view.
      mUnreadMessagesButton.clearAnimation();
    }

    ViewUtils.setVisibility(mUnreadMessagesButton, visible);
  }

  @Override
  public void setNoNetworkBannerVisible(boolean visible) {
    // Rebuilding the menu re-runs setCallButtonVisibility, which rechecks network state for the
    // call button.
    invalidateOptionsMenu();
  }

  @Override
  public void scrollToIndex(int position, boolean smoothScroll) {
    Log.e("scrollToIndex - index:" + position + " smooth:" + smoothScroll);
    // Smooth scrolling leads to IDLE to SETTLING, which the scroll listener reports as
    // auto-scrolling.
    if (smoothScroll) {
      mMessagesList.smoothScrollToPosition(position);
    } else {
      mMessagesList.scrollToPosition(position);
    }
  }

  @Override
  public void closeConversation() {
    // Shown before the activity closes so the user learns why the conversation disappeared.
    ToastUtils.showToast(requireContext(), R.string.str_conversation_hidden, Toast.LENGTH_LONG);
    finishActivity();
  }

  // endregion

  @Override
  public void userJoinedConversation() {
    // A join triggers a forced refresh of the member list for this conversation.
    final String conversationId = requireArguments().getString(ARG_STREAM_ID);

    if (conversationId == null) {
      return;
    }
    if (this.conversationFragmentViewModel != null) {
      this.conversationFragmentViewModel
      .refreshConversationMembers(conversationId, true);
    }
  }

  @Override
  public void onMessageSwipeRight(int position) {
    Message message = null;
    // A swipe on a position with no message, or before the adapter exists, is ignored.
    if (mConversationAdapter != null) {
      message = mConversationAdapter.getMessage(position);
    }


    if (message != null) {
      getPresenter().replyMessage(message);
    }
  }

  @Override
  public boolean onMessageLongClick(int position) {
    // Returning false before the adapter exists leaves the long press unhandled.
    if (mConversationAdapter == null) {
      return false;
    }

    Message msg = mConversationAdapter.getMessage(position);
    // The presenter decides whether the long press is consumed, for example by selecting the
    // message.
    return (getPresenter().onMessageLongClick(msg, position));
  }

  @Override
  public boolean onOriginalMessageClick(@Nullable String cmid) {
    return getPresenter().onOriginalMessageClick(cmid);
  }

  @Override
  public void onAttachmentClick(@NonNull Attachment attachment) {
    getPresenter().onAttachmentClick(attachment);
  }

  @Override
  public void onEntityClick(@NonNull Entity entity) {
    getPresenter().onEntityClick(entity);
  }

  @Override
  public void onUrlClick(@NonNull String url) {
    getPresenter().onUrlClick(url);
  }

  @Override
  public void onUrlLongClick(@NonNull String url) {
    getPresenter().onUrlLongClick(url);
  }

  @Override
  public void onDeepLinkClick(@NonNull DeepLink deepLink) {
    // Links to a user open that profile and keep the conversation open; any other deep link
    // navigates and closes this activity.
    if (deepLink.getUserId() != null) {
      Router.startProfileActivity(requireContext(), deepLink.getUserId(), false);
    } else {
      Router.goToDeepLinkForChat(requireContext(), deepLink);
      finishActivity();
    }
  }

  @Override
  public void onEmailClick(@NonNull String email) {
    getPresenter().onEmailClick(email);
  }

  @Override
  public void copyUrlToClipboard(String url) {
    // Builds clip data from the URL, sets it as the primary clip and confirms with a toast.
    BaseApp.CoreComponentFactory coreComponentFactory = BaseApp.getCoreComponentFactory();
    ClipData clip = coreComponentFactory.getClipDataFactory().createClipDataFromUrl(url, requireContext());
    coreComponentFactory.getClipboardManager().setPrimaryClip(clip);
    ToastUtils.showDefaultToast(requireContext(), R.string.str_copy_url_allow);
  }

  @Override
  public void showMessageCopied() {
    ToastUtils.showDefaultToast(requireContext(), R.string.str_message_copied);
  }

  @Override
  public void showMeetingDeepLinkNotAllowed() {
    DialogUtil.showMeetingAccessDeepLinkNotAllowedDialog(requireContext());
  }

  @Override
  public void showMeetingDeepLinkStartJoin() {
    // Rooms (team threads) and direct chats use different join dialogs; with no stream loaded
    // nothing is shown.
    final StreamData streamData = getPresenter().getStream();
    if (streamData != null) {
      if (streamData.stream.type.equals(ConversationThread.ThreadType.ConversationThreadTeam)) {
        showMeetingAccessDialogRoom(streamData);
      } else {
        showMeetingAccessDialogIM(streamData);
      }
    }
  }

  private void showMeetingAccessDialogRoom(@NonNull final StreamData streamData) {
    // Whether a meeting already exists for the stream is passed to the dialog; confirming joins
    // the meeting for this stream.
    boolean existingMeeting =  BaseApp.getCoreComponentFactory().getRTCManager()
        .meetingExistsForStreamId(streamData.stream.threadId);
    DialogUtil.showMeetingAccessDeepLinkStartJoinDialogRoom(requireContext(),
        streamData.getTitle(), existingMeeting,
        new DialogUtil.Listener() {
          @Override
          public void didConfirm() {
            joinMeeting(streamData.stream.threadId);
          }

          @Override
          public void didCancel() {
            // no action
          }
        });
  }

  private void showMeetingAccessDialogIM(@NonNull final StreamData streamData) {
    // Same flow as the room dialog but with the direct-chat wording.
    boolean existingMeeting =  BaseApp.getCoreComponentFactory().getRTCManager()
        .meetingExistsForStreamId(streamData.stream.threadId);
    DialogUtil.showMeetingAccessDeepLinkStartJoinDialogIM(requireContext(),
        streamData.getTitle(), existingMeeting,
        new DialogUtil.Listener() {
          @Override
          public void didConfirm() {
            joinMeeting(streamData.stream.threadId);
          }

          @Override
          public void didCancel() {
            // no action
          }
        });
  }

  /**
   * Called on every meeting configuration emission; the intent flag is read through a helper named
   * for removing it, and only a true flag shows a dialog.
   */
  private void handleMeetingDeepLink() {
    final boolean isFromMeetingDeepLink =
        Utils.getAndRemoveBooleanFromIntentExtras(requireActivity().getIntent(),
            "from_meeting_access_deep_link", false);

    if (isFromMeetingDeepLink) {
      // Users allowed to join meetings get the start or join dialog; others get the not-allowed
      // dialog.
      if (this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.canParticipateInMeetings()) {
        showMeetingDeepLinkStartJoin();
      } else {
        showMeetingDeepLinkNotAllowed();
      }
    }
  }

  @Override
  public void setTypedMessage(@Nullable DraftMessage typedMessage) {
    RichTextEditorFragment rte = getRte();

    if (rte != null) {
      // A null draft clears the editor; otherwise the body is restored and the quote is shown or
      // hidden to match the draft.
      if (typedMessage == null) {
        rte.setSpanned(null);
      } else {
        rte.setSpanned(new SpannedString(typedMessage.getDraftMessageBody()));
        setReplyToMessage(typedMessage.getQuoteMessage(), null);
      }
    }
  }

  @Override
  public void setSpannableTypedMessage(@NonNull Spanned spanned) {
    // Sets styled text directly, keeping spans that a plain draft body would not carry.
    RichTextEditorFragment rte = getRte();

    if (rte != null) {
      rte.setSpanned(spanned);
    }
  }

  @Override
  public void onAvatarClick(String userId) {
    getPresenter().onAvatarClick(userId);
  }

  @Override
  public void onSendErrorClick(@NonNull Message message) {
    getPresenter().onSendErrorClick(message);
  }

  @Override
  public void onPresentationMLClick(@NonNull String messageId) {
    StreamData stream = getPresenter().getStream();

    // The viewer needs the stream's content key type; with no stream loaded the click is ignored.
    if (stream != null) {
      startActivity(PresentationMLWebViewActivity.createIntent(requireContext(), stream.getContentKeyType(), messageId));
    }
  }

  @Override
  public void onItemClick(View view, int position) {
    if (mConversationAdapter != null) {
      // Passes both the message and its position so the presenter can act on the row.
      getPresenter().onMessageClick(mConversationAdapter.getMessage(position), position);
    }
  }

  /**
   * Sends through the presenter with a performance trace attached. The trace is stored under a
   * random UUID and only that tag is passed on, so later stages can look it up by tag.
   */
  private void oldSendMessage(@NonNull OldMessageDraft oldMessageDraft, @Nullable Message replyQuoteMessage, @Nullable Message forwardQuoteMessage) {
    StreamData streamData = getPresenter().getStream();
    String streamId = streamData != null ? streamData.stream.threadId : null;
    boolean sendReply = replyQuoteMessage != null;
    // The attachment flag reflects only the reply quote's attachments; a forward quote sets
    // neither this flag nor the reply flag.
    boolean hasAttachment = replyQuoteMessage != null && CollectionUtils.isNotEmpty(replyQuoteMessage.attachments);

    ExecutionTrace executionTrace = SymphonyExecutionTraceManager.startTraceSendMessage(streamId, ExecutionTraceUtils.getConversationType(streamData),
        hasAttachment, sendReply);

    String executionTag = IdUtils.randomUUID();

    ExecutionTraceManager.INSTANCE.set(executionTag, executionTrace);

    getPresenter().sendMessage(executionTag, oldMessageDraft, replyQuoteMessage, forwardQuoteMessage);

    // The editor and any quote are cleared right after handing off the send, without waiting for
    // the result.
    clearConversationToolbar();
  }

  @Override
  public void showProfanityErrorDialog(Spanned message) {
    DialogUtil.showProfanityAlert(this, message);
  }

  @Override
  public void showEmojiBanViolationDialog() {
    DialogUtil.showEmojiBanViolationDialog(requireContext());
  }

  @Override
  public void onClick(DialogInterface dialog, String dialogTag, int which,
                      @Nullable ParcelUtils.Persistent[] persistents) {
    // Routes dialog buttons by tag; for the message dialogs the first persistent holds the message
    // id stored when the dialog was shown.
    switch (dialogTag) {
      case DIALOG_MESSAGE_RESEND_NO_ATTACHMENTS:
        String messageId = (String) persistents[0].getValue();
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            getPresenter().resendMessageNoAttachments(messageId);
            break;
          case DialogInterface.BUTTON_NEGATIVE:
            getPresenter().deleteMessage(messageId);
            break;
          default:
            break;
        }
        break;

      // The delete dialog deletes for any press, then closes the message options.
      case DIALOG_MESSAGE_DELETE:
        messageId = (String) persistents[0].getValue();
        getPresenter().deleteMessage(messageId);
        hideMessageOptionsMenu();
        break;

      // Connection request choices are handed to the forwarding handler.
      case TAG_REQUEST_CONNECTION:
        if (which == DialogInterface.BUTTON_POSITIVE) {
          ForwardingMessageHandler.handleRequestConnectionPositive();
        } else {
          ForwardingMessageHandler.handleRequestConnectionNegative();
        }
        break;

      case DIALOG_MESSAGE_RESEND:
        messageId = (String) persistents[0].getValue();
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            getPresenter().resendMessage(messageId);
            break;
          case DialogInterface.BUTTON_NEGATIVE:
            getPresenter().deleteMessage(messageId);
            break;
          default:
            break;
        }
        break;

      default:
        // Do nothing
    }
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    // On API levels above 27 the toolbar padding is turned off while the action mode shows and
    // turned back on in onDestroyActionMode.
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O_MR1) {
      ((BaseActivity) requireActivity()).setToolbarPadding(false);
    }
    MenuInflater menuInflater = mode.getMenuInflater();
    menuInflater.inflate(R.menu.menu_message_options, menu);

    // Copy is hidden when the presenter disallows copy and forward; forward stays in the menu and
    // is blocked in onActionItemClicked instead.
    if (!getPresenter().isCopyOrForwardEnabled()) {
      menu.findItem(R.id.menu_message_copy).setVisible(false);
    }

    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // Returning false leaves the menu unchanged when there is no conversation id or no selected
    // message.
    final String streamId = requireArguments().getString(ARG_STREAM_ID);

    if (streamId == null) {
      return false;
    }

    Message message = null;

    if (mConversationAdapter != null) {
      message = mConversationAdapter.getSelectedItem();
    }

    if (message == null) {
      return false;
    }

    // Bookmark, reply, forward, pin and remove are shown only for sent messages, each also gated
    // by its own feature flag.
    boolean isMessageSent = MessageUtil.isMessageSent(message);
    boolean canPinMessage = this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.canPinMessage();
    boolean hasMessageBookmarkEnabled = this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.hasMessageBookmarkEnabled();
    boolean hasMessageSuppressionEnabled = this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.hasMessageSuppressionEnabled(getPresenter().isCrossPod(), message);
    boolean hasMessageReplyEnabled = this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.hasMessageReplyEnabled();
    menu.findItem(R.id.menu_message_remove).setVisible(isMessageSent && hasMessageSuppressionEnabled);

    // The bookmark item flips its title and icon between bookmark and unbookmark to match the
    // message.
    menu.findItem(R.id.menu_message_bookmark)
        .setTitle(message.isBookmarked ? R.string.str_menu_unbookmark : R.string.str_menu_bookmark)
        .setIcon(message.isBookmarked ? R.drawable.ic_menu_bookmark_selected : R.drawable.ic_menu_bookmark)
        .setVisible(isMessageSent && hasMessageBookmarkEnabled);

    // Reply also needs input to be enabled, which means no disabled-input reason from the
    // presenter.
    menu.findItem(R.id.menu_message_reply)
        .setVisible(getPresenter().getDisabledInputReason() == null && isMessageSent && hasMessageReplyEnabled);

    // Messages that already contain a quote cannot be forwarded.
    menu.findItem(R.id.menu_message_forward)
        .setVisible(isMessageSent && !MessageUtil.hasQuote(message.customEntities));

    boolean isPinnedMessage = this.conversationFragmentViewModel != null && this.conversationFragmentViewModel.isPinnedMessage(message.messageId);

    // Without a ViewModel the pin item keeps the state from the inflated menu resource.
    if (this.conversationFragmentViewModel != null) {
      menu.findItem(R.id.menu_message_pin)
          .setTitle(isPinnedMessage ? R.string.str_unpin : R.string.str_menu_message_pin)
          .setIcon(isPinnedMessage ? R.drawable.ic_menu_unpin : R.drawable.ic_menu_pin)
          .setVisible(isMessageSent && canPinMessage);
    }
    return true;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    int itemId = item.getItemId();
    Message message = null;

    if (mConversationAdapter != null) {
      message = mConversationAdapter.getSelectedItem();
    }

    if (message == null) {
      return false;
    }

    // Each action works on the adapter's selected message and most close the action mode
    // afterwards.
    if (itemId == R.id.menu_message_bookmark) {
      getPresenter().toggleBookmarked(message);
      mode.finish();
      return true;

    } else if (itemId == R.id.menu_message_pin) {
      if (this.conversationFragmentViewModel != null) {
        // No pinned message pins this one; tapping the pinned message unpins it; a different
        // pinned message requires confirmation before it is replaced.
        if (!this.conversationFragmentViewModel.hasPinnedMessage()) {
          this.conversationFragmentViewModel.updatePinnedMessage(message.messageId);
        } else if (this.conversationFragmentViewModel.isPinnedMessage(message.messageId)) {
          this.conversationFragmentViewModel.updatePinnedMessage(null);
        } else {
          Message finalMessage = message;
          SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(requireContext());

          builder
              .setTitle(R.string.str_message_replace_pin_message_dialog_title)
              .setMessage(R.string.str_message_replace_pin_message_dialog_content)
              .setPositiveButton(R.string.str_replace, (dialog, which) -> this.conversationFragmentViewModel.updatePinnedMessage(finalMessage.messageId))
              .setNegativeButton(R.string.str_generic_button_cancel, (dialog, which) -> {
                // Dummy listener
              }).create()
              .show();
        }
      }
      // The mode closes at once even while the replace dialog is still open; the dialog keeps its
      // own copy of the message.
      mode.finish();
      return true;

    } else if (itemId == R.id.menu_message_remove) {
      // Removal needs confirmation; the mode closes only if the user confirms, and the presenter
      // is told once the ViewModel reports success.
      Message finalMessage1 = message;
      SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(requireContext());

      builder
          .setTitle(R.string.str_message_suppression_dialog_title)
          .setMessage(R.string.str_message_suppression_dialog_message)
          .setPositiveButton(R.string.str_message_suppression_dialog_confirm, (dialog, which) -> {
            if (this.conversationFragmentViewModel != null) {
              this.conversationFragmentViewModel.suppressMessage(finalMessage1.messageId, () -> {
                getPresenter().onSuppressMessageSuccess(finalMessage1);
                return null;
              });
            }
            mode.finish();
          })
          .setNegativeButton(R.string.str_generic_button_cancel, (dialog, which) -> {
            // Dummy listener
          }).create()
          .show();

      return true;

    } else if (itemId == R.id.menu_message_copy) {
      getPresenter().copyMessage(message);
      mode.finish();
      return true;

    } else if (itemId == R.id.menu_message_status) {
      getPresenter().showMessageStatus(message);
      mode.finish();
      return true;

    } else if (itemId == R.id.menu_message_reply) {
      getPresenter().replyMessage(message);
      mode.finish();
      return true;

    } else if (itemId == R.id.menu_message_forward) {
      // Forwarding leaves the action mode open; onActivityResult closes it after the target picker
      // returns.
      if (getPresenter().isCopyOrForwardEnabled()) {
        getPresenter().forwardMessage(message);
      } else {
        showForwardNotAllowed();
      }
      return true;

    }

    // Unknown items return false so other handlers may process them.
    return false;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O_MR1) {
      ((BaseActivity) requireActivity()).setToolbarPadding(true);
    }
    // Ends selection in the presenter and adapter, and clears the field so selectMessageAtIndex
    // starts a new mode next time.
    getPresenter().finishMessageSelection();

    if (mConversationAdapter != null) {
      mConversationAdapter.clearSelection();
    }
    mActionMode = null;
  }

  @Override
  public void showIBWarning() {
    DialogUtil.showAlertDialog(this, null, R.string.str_ib_alert_title, R.string.str_ib_warning);
  }

  @Override
  public void hideMessageOptionsMenu() {
    // Used after deletes; does nothing when no action mode is open.
    if (mActionMode != null) {
      mActionMode.finish();
    }
  }

  @Override
  public void setCrossPod(boolean isCrossPod) {
    // The cross-pod bar is only shown here, never hidden; the adapter receives the flag both ways.
    if (isCrossPod) {
      mListener.showXPodBar();
    }
    if (mConversationAdapter != null) {
      mConversationAdapter.setCrossPod(isCrossPod);
    }
  }

  @Override
  public void enableConversationControls(@Nullable DisabledInputReason disabledInputReason) {
    if (swipeToReplyCallback != null) {
      // Swipe replies follow the input state: allowed only when no disabled reason is given.
      swipeToReplyCallback.setConversationRepliesEnabled(disabledInputReason == null);
    }

    // A reason moves the editor into its disabled state; a null reason does not change the editor
    // here.
    if (disabledInputReason != null) {
      RichTextEditorFragment rte = getRte();

      if (rte != null) {
        RichTextEditorFragmentTransitionKt.transitionToDisabledInput(rte, disabledInputReason);
      }
    }
  }

  @Override
  public void invalidateOptionsMenu() {
    super.invalidateOptionsMenu();
  }

  @Override
  public void setForwardedMessage(@NonNull Message message) {
    RichTextEditorFragment rte = getRte();

    if (rte != null) {
      // The forward quote is shown in the editor with an empty completion callback.
      rte.onForwardQuotedMessageAdded(ConversationBridge.INSTANCE.toMessageAndAllDetail(message), () -> null);
    }
  }

  @Override
  public void goToPinnedMessage(@NonNull Message message) {
    // Opens the message status screen with the extra flag set, used for the pinned message.
    Router.startMessageStatusActivity(this, null, message, true);
  }

  @Override
  public void forwardMessage() {
    ForwardingMessageHandler.onForwardMessageClicked(this);
  }

  @Override
  public void showForwardNotAllowed() {
    DialogUtil.showAlertDialog(this, null, R.string.str_forward_not_allow);
  }

  private void cancelAttachmentUploads() {
    // The bar is hidden before the presenter cancels, so it disappears at once.
    mAttachmentUploadProgressContainer.setVisibility(View.GONE);
    getPresenter().cancelAttachmentUploads();
    ToastUtils.showDefaultToast(
        requireContext(), R.string.str_conversation_upload_canceled);
  }

  /**
   * Implemented by the host activity, as checked in onAttach; used to show the cross-pod bar.
   */
  public interface IConversationFragmentListener {
    void showXPodBar();
  }

  @Override
  public void onRichDataClick(@NonNull RichMessageData richMessageData) {
    Router.startRichDataActivity(requireContext(), richMessageData);
  }
  
  /**
   * Remove the quoted message and text from the input box.
   */
  @Override
  public void clearConversationToolbar() {
    // Clears typed text and then removes any quote; oldSendMessage calls this after every send.
    RichTextEditorFragment rte = getRte();

    if (rte != null) {
      RichTextEditorFragmentPageKt.clearTypedMessage(rte);
    }

    hideReplyToMessage();
  }

  @Override
  public void showEFError(Message message) {
    // Builds the error response from the delivery payload; the dialog's choice index selects from
    // the same action array, so the array order defines what each button does.
    EFResponse efResponse = BaseEFInteractionHandler.createEFResponse(
        message.messageDeliveryResponsePayload);

    final BaseEFInteractionHandler.EFActionItem[] efActionItems = mEFInteractionHandler.getEFActionItems(efResponse, message);
    mEFInteractionHandler.showEFMessageDetails(this, message, efResponse, efActionItems,
        (dialog, tag, which, extras) -> {
          BaseEFInteractionHandler.EFActionItem efAction = efActionItems[which];

          // Edit, ignore-and-send and remove each map to a presenter call; any other action does
          // nothing.
          switch (efAction.efAction) {
            case EDIT:
              getPresenter().onEFEditMessage(message, efResponse);
              break;

            case IGNORE_AND_SEND:
              getPresenter().onEFResendMessageIgnoreWarning(message);
              break;

            case REMOVE:
              getPresenter().onEFDeleteMessage(message);
              break;

            default:
              // Do nothing
          }
        });
  }

  @Override
  public void showDlpBadRequest(Message message) {
    // The server payload is parsed as JSON and its "message" field becomes the dialog title; the
    // dialog acts on the message's cmid.
    Map<String, Object> map =
        JsonConverter.convertJsonToMap(message.messageDeliveryResponsePayload);
    MapParser mapParser = new MapParser(map);
    String messageValue = mapParser.getStringValue("message");
    showFailedMessageOptions(messageValue, message.cmid);
  }

  @Override
  public void showProfanityErrorInConversationToolbar(@NonNull Spanned message,
                                                      @NonNull String post,
                                                      int code,
                                                      @Nullable Message replyMessage,
                                                      @Nullable Message forwardMessage) {
    RichTextEditorFragment rte = getRte();

    if (rte != null) {
      // The reply quote is restored first and the violation dialog opens only from its completion
      // callback, so the dialog appears after the quote; with no reply the quote is hidden and the
      // dialog opens right away.
      setReplyToMessage(replyMessage,
          () -> RichTextEditorFragmentDialogKt.showProfanityViolationDialog(rte, post, code));

      if (forwardMessage != null) {
        setForwardedMessage(forwardMessage);
      }

      // The rejected text is put back so the user can edit and resend it.
      setSpannableTypedMessage(message);
    }
  }

  @Override
  public void openUrl(String url) {
    BaseApp.getCoreComponentFactory().getUrlManager().openWebUrl(requireContext(), url);
  }

  @Override
  public void openPhone(String phoneNumberUri) {
    BaseApp.CoreComponentFactory coreComponentFactory = BaseApp.getCoreComponentFactory();
    // Tries to start a call for the phone number; only an unsuccessful confirmation falls back to
    // opening the URI through the URL manager, while a cancel does nothing.
    coreComponentFactory.getRTCManager().startMeetingForPhoneNumber(requireContext(), phoneNumberUri, new IRTCManager.NewMeetingCallback() {
      @Override
      public void onConfirmed(boolean success) {
        if (!success) {
          coreComponentFactory.getUrlManager().openWebUrl(requireContext(), phoneNumberUri);
        }
      }

      @Override
      public void onCancelled() {
        // Dummy
      }
    });
  }

  @Nullable
  private RichTextEditorFragment getRte() {
    // Looks up the editor by its container id, so null is returned before the child transaction
    // runs or after the child is removed.
    return (RichTextEditorFragment) getChildFragmentManager().findFragmentById(R.id.rich_text_editor_fragment);
  }

  /**
   * Keeps the constructor arguments so the base class can create the presenter when it needs one.
   */
  public static class PresenterFactory implements IPresenterFactory<ConversationPresenter> {

    @NonNull private final String mStreamId;
    @Nullable private final String mMessageId;
    @Nullable private final String mStreamTitle;
    @Nullable private final Message mForwardMessage;
    @Nullable private final StreamData mFromStreamData;

    public PresenterFactory(@NonNull String streamId, @Nullable String messageId,
        @Nullable String streamTitle, @Nullable Message forwardMessage,
        @Nullable StreamData fromStreamData) {
      mStreamId = streamId;
      mMessageId = messageId;
      mStreamTitle = streamTitle;
      mForwardMessage = forwardMessage;
      mFromStreamData = fromStreamData;
    }

    @Override
    public ConversationPresenter createPresenter() {
      return new ConversationPresenter(mStreamId, mMessageId, mStreamTitle, mForwardMessage,
          mFromStreamData);
    }
  }

  /**
   * A non-empty error text shows the pinning error, while a null or empty one shows the unpinning
   * error; no toast is shown once the fragment is detached.
   */
  private void handlePinningUnpinningMessageError(String errorMessage) {
    if (getContext() != null) {
      if (errorMessage != null && !errorMessage.isEmpty()) {
        ToastUtils.showDefaultToast(getContext(), R.string.str_message_pinning_message_error);
      } else {
        ToastUtils.showDefaultToast(getContext(), R.string.str_message_unpinning_message_error);
      }
    }
  }
}
