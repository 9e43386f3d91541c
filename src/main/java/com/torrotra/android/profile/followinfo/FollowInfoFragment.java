/*
 * Shows the followers or followed accounts of one user in a RecyclerView and acts as the
 * IFollowInfoView for FollowInfoPresenter. newInstance stores the user id and follower flag as
 * arguments, which onCreateView reads before building the list. When the presenter takes the view
 * it calls startLoading, which asks for followers or following and sets the toolbar title. It then
 * reports results back through onContactListLoad, onContactListLoadFail and onFollowStatusChanged.
 * Clicks on a row's follow button go to the presenter's onFollowClick. The fragment owns the
 * FollowInfoManager that the presenter uses for every request.
 */
package com.torrotra.android.profile.followinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.profile.contract.IFollowInfoView;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.modules.logging.Log;

import java.util.List;

public class FollowInfoFragment extends BaseFragment<FollowInfoPresenter> implements IFollowInfoView {

  private static final String EXTRA_IS_FOLLOWER = "EXTRA_IS_FOLLOWER";
  private static final String EXTRA_USER_ID = "EXTRA_USER_ID";

  private boolean mIsFollower;
  private String mUserId;
  protected RecyclerView mRecyclerView;
  protected BaseRecyclerViewListDelegatingAdapter<Contact> mAdapter;
  /**
   * Created with the fragment and handed to the presenter through getNetworkManager; the presenter
   * adds itself as its listener in takeView.
   */
  private FollowInfoManager mNetworkManager = new FollowInfoManager();

  public static FollowInfoFragment newInstance(String userId, boolean isFollower) {
    FollowInfoFragment fragment = new FollowInfoFragment();
    Bundle args = new Bundle();
    args.putBoolean(EXTRA_IS_FOLLOWER, isFollower);
    args.putString(EXTRA_USER_ID, userId);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getArguments is assumed non-null, so the fragment must be created through newInstance.
    mIsFollower = getArguments().getBoolean(EXTRA_IS_FOLLOWER);
    mUserId = getArguments().getString(EXTRA_USER_ID);

    final View rootView = inflater.inflate(R.layout.fragment_peoplesearch, container, false);
    mRecyclerView = (RecyclerView) rootView.findViewById(R.id.search_result);
    setUpRecyclerView(rootView);

    return rootView;
  }

  private void setUpRecyclerView(View rootView) {
    final LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
    mRecyclerView.setLayoutManager(layoutManager);

    // The list adapter wraps a single FollowInfoAdapter delegate, so every row is a Contact row.
    mAdapter = new SingleRecyclerViewListDelegatingAdapter<>(getContext(), getAdapterDelegate());
    mRecyclerView.setAdapter(mAdapter);
  }

  public FollowInfoAdapter getAdapterDelegate() {
    FollowInfoAdapter delegate = new FollowInfoAdapter();

    // Forwards each follow button click to the presenter. For example, a click on a row with
    // isFollowing true becomes an unfollow request for that contact's user id, with the position
    // kept.
    delegate.onClick((contact, adapterPosition, isFollowing) -> getPresenter().onFollowClick(contact, adapterPosition, isFollowing));

    return delegate;
  }

  @Override
  public void onContactListLoad(List<Contact> contactList) {
    // Replaces the whole list with the loaded contacts.
    mAdapter.setItems(contactList);
  }

  @Override
  public void onContactListLoadFail() {
    // Only a generic error toast is shown; the current list is left as it was.
    ToastUtils.showDefaultToast(getContext(), R.string.str_generic_error);
  }

  @Override
  public void onFollowStatusChanged(IFollowInfoView.FollowingStatus status, int position) {
    Log.i("Successfully received notification that FollowingStatus has changed to: " +
        status + " on item position: " + position);
    // The status is only logged; only the row at the given position is redrawn so it can pick up
    // the new state.
    mAdapter.notifyItemChanged(position);
  }

  @Override
  public void startLoading() {
    // Needs the hosting activity to provide a toolbar with id toolbar_actionbar, otherwise
    // setTitle fails on null.
    Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_actionbar);
    String followInfoType = getActivity().getResources().getString(R.string.str_act_profile_followers);

    // Starts from the followers title and replaces it only when the following list is requested,
    // so each branch both starts the right request and ends with the right title.
    if (mIsFollower) {
      getPresenter().getFollowers(mUserId);
    } else {
      getPresenter().getFollowing(mUserId);
      followInfoType = getActivity().getResources().getString(R.string.str_act_profile_following);
    }

    toolbar.setTitle(followInfoType);
  }

  @Nullable
  @Override
  public IPresenterFactory<FollowInfoPresenter> createPresenterFactory() {
    return new PresenterFactory();
  }

  @Override
  public FollowInfoManager getNetworkManager() {
    return mNetworkManager;
  }

  /**
   * The private constructor still lets the outer fragment create instances in
   * createPresenterFactory, while other classes cannot.
   */
  public static class PresenterFactory implements IPresenterFactory<FollowInfoPresenter> {

    private PresenterFactory() {
    }

    @Override
    public FollowInfoPresenter createPresenter() {
      return new FollowInfoPresenter();
    }
  }
}
