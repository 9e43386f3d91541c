/*
 * Declares the calls a profile screen accepts from its presenter: dialogs, connection-request
 * status, chat and stream entry points, profile upload results, access and lookup errors,
 * following state, virtual phone number and avatar picking. The nested Proxy implements each
 * method by passing a lambda or method reference for that call to the inherited invoke. Every
 * declared method returns void, so each Proxy method uses the single-argument invoke form and
 * returns nothing.
 */
package com.torrotra.android.profile.contract;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;

public interface IProfileView extends IBaseView {

  // Dialog
  void showDialog(@StringRes int title, @StringRes int message);

  // Connection Button
  void hideConnectionRequestStatus();

  /**
   * The declined and pending variants, together with hideConnectionRequestStatus, give three
   * separate states for the connection status area.
   */
  void showConnectionRequestStatusDeclined();

  void showConnectionRequestStatusPending();

  /**
   * The contact must not be null.
   */
  void updateUserInfo(@NonNull Contact contact);

  void showConnectionRequest(RequestedConnection connection);

  void showChatButton(boolean show);

  void showChatInterface();

  void showConnectRequestInterface();

  /**
   * Success carries no data, while failure carries the error text to show.
   */
  void showUploadProfileSuccess();

  void showUploadProfileFail(String error);

  void setUserProfileButtonsVisibility(boolean isVisible);

  /**
   * This variant and the one for another user take the same non-null Contact, so the caller says
   * which side lacks the entitlement by choosing the method.
   */
  void onCurrentUserMissingCrossPodIMEntitlement(@NonNull Contact contact);

  void onAnotherUserMissingCrossPodIMEntitlement(@NonNull Contact contact);

  void startStream(StreamData streamData);

  void profileAccessRestricted();

  void profileNotFound();

  /**
   * Receives the raw status code of the failed follow request, so the view decides the message for
   * each code.
   */
  void showFollowingError(int statusCode);

  void showIBError();

  void showCreateStreamError();

  void updateVirtualPhoneNumber(String phone);

  /**
   * true shows the profile as followed, false as not followed.
   */
  void updateFollowingView(boolean isFollowing);

  /**
   * The menu, image picker and camera are separate calls, so the presenter decides when to show
   * the menu and which picker to open next.
   */
  void showAvatarPickerMenu();

  /**
   * Denied and forbidden are reported by separate methods.
   */
  void showAvatarUpdateDenied();

  void showAvatarUpdateForbidden();

  void showImagePicker();

  void showCamera();

  void forceHideLoadingView();

  /**
   * Each override only wraps its arguments in a lambda for invoke; none adds logic. A new
   * interface method needs a matching override here, because the class is concrete and implements
   * IProfileView.
   */
  final class Proxy extends IBaseView.Proxy<IProfileView> implements IProfileView {

    @Override
    public void showDialog(int title, int message) {
      invoke(view -> view.showDialog(title, message));
    }

    @Override
    public void hideConnectionRequestStatus() {
      invoke(IProfileView::hideConnectionRequestStatus);
    }

    @Override
    public void showConnectionRequestStatusDeclined() {
      invoke(IProfileView::showConnectionRequestStatusDeclined);
    }

    @Override
    public void showConnectionRequestStatusPending() {
      invoke(IProfileView::showConnectionRequestStatusPending);
    }

    @Override
    public void showConnectionRequest(RequestedConnection connection) {
      invoke(view -> view.showConnectionRequest(connection));
    }

    @Override
    public void showChatButton(boolean show) {
      invoke(view -> view.showChatButton(show));
    }

    @Override
    public void updateUserInfo(@NonNull Contact contact) {
      invoke(view -> view.updateUserInfo(contact));
    }

    @Override
    public void showChatInterface() {
      invoke(IProfileView::showChatInterface);
    }

    @Override
    public void showConnectRequestInterface() {
      invoke(IProfileView::showConnectRequestInterface);
    }

    @Override
    public void showUploadProfileSuccess() {
      invoke(IProfileView::showUploadProfileSuccess);
    }

    @Override
    public void showUploadProfileFail(String error) {
      invoke(view -> view.showUploadProfileFail(error));
    }

    @Override
    public void setUserProfileButtonsVisibility(boolean isVisible) {
      invoke(view -> view.setUserProfileButtonsVisibility(isVisible));
    }

    @Override
    public void onCurrentUserMissingCrossPodIMEntitlement(@NonNull Contact contact) {
      invoke(view -> view.onCurrentUserMissingCrossPodIMEntitlement(contact));
    }

    @Override
    public void onAnotherUserMissingCrossPodIMEntitlement(@NonNull Contact contact) {
      invoke(view -> view.onAnotherUserMissingCrossPodIMEntitlement(contact));
    }

    @Override
    public void startStream(StreamData streamData) {
      invoke(view -> view.startStream(streamData));
    }

    @Override
    public void profileAccessRestricted() {
      invoke(IProfileView::profileAccessRestricted);
    }

    @Override
    public void profileNotFound() {
      invoke(IProfileView::profileNotFound);
    }

    @Override
    public void showFollowingError(int statusCode) {
      invoke(view -> view.showFollowingError(statusCode));
    }

    @Override
    public void showIBError() {
      invoke(IProfileView::showIBError);
    }

    @Override
    public void showCreateStreamError() {
      invoke(IProfileView::showCreateStreamError);
    }

    @Override
    public void updateFollowingView(boolean isFollowing) {
      invoke(view -> view.updateFollowingView(isFollowing));
    }

    @Override
    public void showAvatarPickerMenu() {
      invoke(IProfileView::showAvatarPickerMenu);
    }

    @Override
    public void showAvatarUpdateDenied() {
      invoke(IProfileView::showAvatarUpdateDenied);
    }

    @Override
    public void showAvatarUpdateForbidden() {
      invoke(IProfileView::showAvatarUpdateForbidden);
    }

    @Override
    public void showImagePicker() {
      invoke(IProfileView::showImagePicker);
    }

    @Override
    public void showCamera() {
      invoke(IProfileView::showCamera);
    }

    @Override
    public void forceHideLoadingView() {
      invoke(IProfileView::forceHideLoadingView);
    }

    @Override
    public void updateVirtualPhoneNumber(String phone) {
      invoke(view -> view.updateVirtualPhoneNumber(phone));
    }

    /**
     * Returns the proxy itself rather than any attached view.
     */
    @NonNull
    @Override
    public IProfileView returnThis() {
      return this;
    }
  }
}
