/*
 * Sends follow, unfollow, followers and following requests through the DataServer singleton and
 * passes each result to all registered listeners. Follow and unfollow put the list row position
 * into the request, and the callback reads it back from the response under ARG_TAG, so the success
 * event can name the row to redraw. A successful followers or following request reports only the
 * user id read from ARG_USER_ID; the listener gets the contact list itself separately.
 */
package com.torrotra.android.profile.followinfo;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.follow.FollowersRequest;
import com.torrotra.android.core.api.request.follow.FollowingRequest;
import com.torrotra.android.core.api.request.follow.StartFollowingRequest;
import com.torrotra.android.core.api.request.follow.StopFollowingRequest;
import com.torrotra.android.core.api.response.DataResponse;

public class FollowInfoManager extends NonObservingBaseManager<FollowInfoManager.IFollowInfoManagerListener> {

  public FollowInfoManager() {
    super(IFollowInfoManagerListener.class);
  }

  /**
   * Callbacks come in success and error pairs for each of the four request kinds; only follow and
   * unfollow errors carry an HTTP status code.
   */
  public interface IFollowInfoManagerListener {
    void onStartedFollowingSuccess(int position);

    void onStoppedFollowingSuccess(int position);

    void onGetFollowersSuccess(String userId);

    void onGetFollowersError();

    void onGetFollowingsSuccess(String userId);

    void onGetFollowingError();

    void onStartedFollowingError(int httpErrorCode);

    void onStoppedFollowingError(int httpErrorCode);
  }

  public void followUser(String userId, int position) {
    // The position travels inside the request so the response can return it, rather than being
    // stored in this manager.
    StartFollowingRequest request = new StartFollowingRequest(userId, position);
    DataServer.instance().execute(request)
        .subscribe(this::processFollowUserCallback);
  }

  public void unFollowUser(String userId, int position) {
    StopFollowingRequest request = new StopFollowingRequest(userId, position);
    DataServer.instance().execute(request)
        .subscribe(this::processUnFollowUserCallback);
  }

  public void getFollowers(String userId) {
    FollowersRequest request = new FollowersRequest(userId);
    DataServer.instance().execute(request)
        .subscribe(this::processGetFollowersCallback);
  }

  public void getFollowing(String userId) {
    FollowingRequest request = new FollowingRequest(userId);
    DataServer.instance().execute(request)
        .subscribe(this::processGetFollowingCallback);
  }

  private void processFollowUserCallback(DataResponse response) {
    if (!response.isError()) {
      // Falls back to -1 when the response has no ARG_TAG value.
      int position = response.getInt("ARG_TAG", -1);
      allListeners().onStartedFollowingSuccess(position);
    } else {
      // Error branch passes only the status code; the position is not reported.
      int statusCode = response.getStatusCode();
      allListeners().onStartedFollowingError(statusCode);
    }
  }

  private void processUnFollowUserCallback(DataResponse response) {
    if (!response.isError()) {
      int position = response.getInt("ARG_TAG", -1);
      allListeners().onStoppedFollowingSuccess(position);
    } else {
      int statusCode = response.getStatusCode();
      allListeners().onStoppedFollowingError(statusCode);
    }
  }

  private void processGetFollowersCallback(DataResponse response) {
    if (!response.isError()) {
      // Passes on only the user id from the response, not a contact list.
      String userId = response.getString("ARG_USER_ID");
      allListeners().onGetFollowersSuccess(userId);
    } else {
      allListeners().onGetFollowersError();
    }
  }

  private void processGetFollowingCallback(DataResponse response) {
    if (!response.isError()) {
      String userId = response.getString("ARG_USER_ID");
      allListeners().onGetFollowingsSuccess(userId);

    } else {
      allListeners().onGetFollowingError();
    }
  }
}
