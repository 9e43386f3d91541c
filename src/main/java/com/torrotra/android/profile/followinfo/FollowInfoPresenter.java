/*
 * Drives the follow-info screen through IFollowInfoView and listens to FollowInfoManager results.
 * takeView starts loading through the view and then registers the presenter as listener on the
 * view's manager. A successful followers or following request then leads to a second asynchronous
 * fetch of the contact list, which is passed to the view before loading is marked finished. Follow
 * button clicks become follow or unfollow requests carrying the row position, and a success
 * redraws that row.
 */
package com.torrotra.android.profile.followinfo;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.profile.contract.IFollowInfoView;

public class FollowInfoPresenter extends BaseReactivePresenter<IFollowInfoView> implements FollowInfoManager.IFollowInfoManagerListener {

  public FollowInfoPresenter() {
    // Every view call goes through IFollowInfoView.Proxy rather than straight to a fragment.
    super(new IFollowInfoView.Proxy());
  }

  @Override
  public void takeView(@NonNull IFollowInfoView view) {
    // super.takeView runs first so getView returns the attached view in the next two calls.
    super.takeView(view);
    getView().startLoading();
    getView().getNetworkManager().addListener(this);
  }

  public void getFollowers(String userId) {
    // Loading is marked started here and finished in the success or error callback.
    getView().onLoadingStarted();
    getView().getNetworkManager().getFollowers(userId);
  }

  public void getFollowing(String userId) {
    getView().onLoadingStarted();
    getView().getNetworkManager().getFollowing(userId);
  }

  public void followUser(@NonNull String userId, int position) {
    getView().getNetworkManager().followUser(userId, position);
  }

  public void unFollowUser(@NonNull String userId, int position) {
    getView().getNetworkManager().unFollowUser(userId, position);
  }

  /**
   * isFollowing describes the current state, so true leads to unfollow and false to follow. For
   * example, a click at position 3 on a followed contact calls unFollowUser with that contact's id
   * and position 3.
   */
  public void onFollowClick(Contact contact, int adapterPosition, boolean isFollowing) {
    if (isFollowing) {
      unFollowUser(contact.getUserId(),adapterPosition);
    } else {
      followUser(contact.getUserId(), adapterPosition);
    }
  }

  @Override
  public void onStartedFollowingSuccess(int position) {
    // Forwards the position returned in the response so only that row is redrawn.
    getView().onFollowStatusChanged(IFollowInfoView.FollowingStatus.FOLLOWING, position);
  }

  @Override
  public void onStartedFollowingError(int httpErrorCode) {

  }

  @Override
  public void onStoppedFollowingSuccess(int position) {
    getView().onFollowStatusChanged(IFollowInfoView.FollowingStatus.UNFOLLOWING, position);
  }

  @Override
  public void onStoppedFollowingError(int httpErrorCode) {

  }

  @Override
  public void onGetFollowersSuccess(String userId) {
    // The request's success only signals that the list is ready; the contacts are fetched here
    // through getFollowersAsync, and the subscription is kept through addSubscription.
    addSubscription(DataServer.instance().getFollowersAsync(userId)
        .subscribe(contactList -> {
              getView().onContactListLoad(contactList);
              // Loading is reported finished with true only after the list has been passed to the
              // view.
              getView().onLoadingFinished(true);
            }
        ));
  }

  @Override
  public void onGetFollowersError() {
    // Loading is ended with false before the failure toast is shown.
    getView().onLoadingFinished(false);
    getView().onContactListLoadFail();
  }

  @Override
  public void onGetFollowingsSuccess(String userId) {
    // Same two-step flow as followers, using getFollowingAsync for the accounts the user follows.
    addSubscription(DataServer.instance().getFollowingAsync(userId)
        .subscribe(contactList -> {
              getView().onContactListLoad(contactList);
              getView().onLoadingFinished(true);
            }
        ));
  }

  @Override
  public void onGetFollowingError() {
    // Same order as the followers error: end loading with false, then report the failure.
    getView().onLoadingFinished(false);
    getView().onContactListLoadFail();
  }
}
