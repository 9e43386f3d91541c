package com.torrotra.android.posts;

import android.text.Spanned;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.channels.BaseChannelMessagesManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;

import java.util.List;

import rx.Observable;

/**
 * Base presenter for showing posts
 *
 * Implementation needs to:
 * <ul>
 *   <li>Provides a {@link BaseChannelMessagesManager} from managing messages for
 *   corresponding data source. Its implementations are responsible for pulling
 *   data asynchronously, managing results and distributing results to its listeners
 *   </li>
 *   <li>Register self to {@link BaseChannelMessagesManager} as
 *   {@link com.torrotra.android.channels.BaseChannelMessagesManager.IChannelMessagesListener} to
 *   receive post loading results</li>
 * </ul>
 */
public abstract class BasePostMessagesPresenter extends BaseReactivePresenter<BasePostMessagesView> implements
    BaseChannelMessagesManager.IChannelMessagesListener, PostInteractionManager.Listener {

  /**
   * This is set from the constructor through the abstract getMessagesManager. That override runs
   * before any subclass field initializers, so it must not rely on subclass fields.
   */
  private BaseChannelMessagesManager mMessagesManager;
  private PostInteractionManager mPostInteractionManager;

  /**
   * Constructor
   *
   * @param channelId channel id
   */
  public BasePostMessagesPresenter(@NonNull String channelId) {
    // getView() calls go through this Proxy rather than straight to a view.
    super(new BasePostMessagesView.Proxy());
    mMessagesManager = getMessagesManager(channelId);
    // The presenter is registered with the messages manager once, for its whole life. The
    // interaction listener, by contrast, follows takeView and dropView.
    mMessagesManager.addListener(this);
    mPostInteractionManager = new PostInteractionManager();
  }

  @CallSuper
  @Override
  public void takeView(@NonNull BasePostMessagesView view) {
    super.takeView(view);

    // This is added on each takeView and removed in dropView, so like and share callbacks only
    // arrive while a view is attached.
    mPostInteractionManager.addListener(this);
    // Loading starts only after the read check passes. Otherwise the view shows the cannot-read
    // state and nothing is loaded.
    addSubscription(canReadPostsAsync().subscribe(canRead -> {
      if (canRead) {
        getView().onLoadingStarted();
        mMessagesManager.load();
      } else {
        getView().showCannotReadPosts();
      }
    }));
  }

  @NonNull
  private Observable<Boolean> canReadPostsAsync() {
    // Both the user entitlement and the contact's own flag must be true.
    return ContactUtils.getCurrentUserContactAsync().map(
        contact -> EntitlementProviderBridge.getUserEntitlement().getHasReadPostEnabled()
            && contact.canReadPosts()
    );
  }

  @CallSuper
  @Override
  public void dropView() {
    super.dropView();

    mPostInteractionManager.removeListener(this);
  }

  /**
   * Returns a manager for handling messages for corresponding data source.
   * Its implementations are responsible for pulling data asynchronously,
   * managing results and distributing results to its listeners
   *
   * @param channelId channel id
   * @return messages manager
   */
  @NonNull
  public abstract BaseChannelMessagesManager getMessagesManager(@NonNull String channelId);

  /**
   * Fetch more messages.
   *
   * @param isForceRefresh passed on to the messages manager
   * @see BaseChannelMessagesManager#load()
   * @see BaseChannelMessagesManager#loadMore(boolean)
   */
  public void loadMore(boolean isForceRefresh) {
    // The loading state is shown before the request is made.
    getView().onLoadingStarted();
    mMessagesManager.loadMore(isForceRefresh);
  }

  @Override
  public void onChannelMessagesLoaded(String channelId,
      List<Message> messages,
      boolean isForceRefresh,
      boolean lastPage) {
    // Read permission is checked again for every page. If it is now false, the page is dropped
    // with no view call.
    addSubscription(canReadPostsAsync().subscribe(canRead -> {
      if (canRead) {
        getView().onChannelMessagesLoaded(messages, isForceRefresh);
        // The presenter ends loading only on the last page. For other pages the fragment resets
        // the scroll listener itself.
        if (lastPage) {
          getView().onLoadingFinished(true);
        }
      }
    }));
  }

  @Override
  public void onChannelMessagesLoadFailed(String channelId) {
    // A failed load also ends loading, with false meaning not all loaded.
    getView().onChannelMessagesLoadFailed();
    getView().onLoadingFinished(false);
  }

  @Override
  public void onKeyFetchStarted() {
    getView().onKeyFetchStarted();
  }

  /**
   * Like a post
   *
   * @param messageDetail post to like
   * @see PostInteractionManager#like(MessageDetail)
   */
  public void likePost(@NonNull MessageDetail messageDetail) {
    mPostInteractionManager.like(messageDetail);
  }

  /**
   * Share a post.
   *
   * @param messageDetail post to share
   * @param ignoreWarnings if true, the post is shared despite warnings.
   * @see PostInteractionManager#share(MessageDetail, boolean)
   */
  public void sharePost(@NonNull MessageDetail messageDetail, boolean ignoreWarnings) {
    mPostInteractionManager.share(messageDetail, ignoreWarnings);
  }

  @Override
  public void deletePostAskForConfirmation(@NonNull Message message, @NonNull DialogUtil.Listener listener) {
    // Do nothing, only react to share related callbacks.
  }

  @Override
  public void deletePostAcked(@NonNull Message message) {
    // Do nothing, only react to share related callbacks.
  }

  @Override
  public void deletePostFailed(@NonNull Message message) {
    // Do nothing, only react to share related callbacks for now.
  }

  @Override
  public void deletePostCancelled(@NonNull Message message) {
    // Do nothing, only react to share related callbacks.
  }

  @Override
  public void likePostFailed(@NonNull Message message) {
    // Do nothing.
  }

  @Override
  public void likePostAcked(@NonNull MessageDetail messageDetail) {
    getView().likePostAcked(messageDetail);
  }

  @Override
  public void sharePostAskForConfirmation(@NonNull Message message,
      @NonNull DialogUtil.Listener listener) {
    getView().sharePostAskForConfirmation(message, listener);
  }

  @Override
  public void sharePostCancelled(@NonNull Message message) {
    // Do nothing, only react to share related callbacks for now.
  }

  @Override
  public void sharePostFailedEntitlementCheck(@NonNull Message message) {
    getView().sharePostFailedEntitlementCheck(message);
  }

  @Override
  public void sharePostFailedProfanityCheck(@NonNull Message message,
      @NonNull Spanned coloredText,
      @NonNull String rawText,
      int cutOffPosition) {
    // Only the coloured text reaches the view; rawText and cutOffPosition are dropped.
    getView().sharePostFailedProfanityCheck(coloredText);
  }

  @Override
  public void sharePostFailedEmojiBanCheck(@NonNull Message message) {
    getView().sharePostFailedEmojiBanCheck();
  }

  @Override
  public void sharePostAcked(@NonNull MessageDetail messageDetail) {
    getView().sharePostAcked(messageDetail);
  }

  @Override
  public void sharePostFailed(@NonNull Message message) {
    // Do nothing, only react to share related callbacks for now.
  }

  @Override
  public void showEFViolation(@NonNull MessageDetail messageDetail, @Nullable String messageBody) {
    getView().showEFViolation(messageDetail, messageBody);
  }
}
