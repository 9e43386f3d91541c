/*
 * Declares the calls a follow-info screen accepts from its presenter: start loading, receive the
 * contact list or a load failure, report a follow-status change for one row, and hand out the
 * network manager. The nested Proxy implements each method by passing a lambda or method reference
 * to the inherited invoke. getNetworkManager is the only method that returns a value, so it uses
 * the two-argument invoke form with null.
 */
package com.torrotra.android.profile.contract;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.profile.followinfo.FollowInfoManager;

import java.util.List;

public interface IFollowInfoView extends IBaseView {

  void startLoading();

  void onContactListLoad(List<Contact> contactList);

  void onContactListLoadFail();

  void onFollowStatusChanged(FollowingStatus status, int position);

  /**
   * The presenter registers itself as listener on the returned manager and sends every follower,
   * following, follow and unfollow request through it.
   */
  FollowInfoManager getNetworkManager();

  /**
   * FOLLOWING is reported after a successful follow request and UNFOLLOWING after a successful
   * unfollow request.
   */
  enum FollowingStatus {
    FOLLOWING,
    UNFOLLOWING
  }

  final class Proxy extends IBaseView.Proxy<IFollowInfoView> implements IFollowInfoView {

    @Override
    public void startLoading() {
      invoke(IFollowInfoView::startLoading);
    }

    @Override
    public void onContactListLoad(List<Contact> contactList) {
      invoke(view -> view.onContactListLoad(contactList));
    }

    @Override
    public void onContactListLoadFail() {
      invoke(IFollowInfoView::onContactListLoadFail);
    }

    @Override
    public void onFollowStatusChanged(FollowingStatus status, int position) {
      invoke(view -> view.onFollowStatusChanged(status, position));
    }

    @Override
    public FollowInfoManager getNetworkManager() {
      return invoke(IFollowInfoView::getNetworkManager, null);
    }

    @NonNull
    @Override
    public IFollowInfoView returnThis() {
      return this;
    }
  }
}
