/*
 * Shows one user's rooms in a vertical RecyclerView, with an empty-state view when there are none.
 * The user id travels through the fragment arguments into PresenterFactory, which builds the
 * RoomListPresenter. The presenter calls back displayRooms with the room rows and onJoinRoom once
 * a join goes through. Row taps reach onItemClick, which hands the tapped entity to the presenter,
 * and a host activity that implements OnRoomsLoadedListener is told when a non-empty list arrives.
 */
package com.torrotra.android.profile.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.profile.contract.IRoomListView;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.adapters.SingleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.modules.ui.core.ViewExtension;

import java.util.List;

public class RoomListFragment extends BaseFragment<RoomListPresenter>
    implements IRoomListView, RecyclerViewBaseAdapter.OnItemClickListener {

  private static final String USER_ID = "user_id";

  private RecyclerView mRoomListView;
  private EmptyCollectionView mEmptyCollection;
  private BaseRecyclerViewListDelegatingAdapter<RoomListPresenter.RoomEntity> mAdapter;

  public interface OnRoomsLoadedListener {
    void onRoomsLoaded(boolean hasRooms);
  }

  /**
   * Stores the id under USER_ID so createPresenterFactory can read it back, including after the
   * fragment is recreated from its arguments.
   */
  public static RoomListFragment newInstance(String userId) {
    RoomListFragment fragment = new RoomListFragment();
    Bundle args = new Bundle();
    args.putString(USER_ID, userId);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View view = inflater.inflate(R.layout.fragment_rooms, container, false);
    mRoomListView = view.findViewById(R.id.room_list);

    mEmptyCollection = view.findViewById(R.id.empty_disclaimer);
    // The EMPTY_CHATS template is set before any data arrives; displayRooms sets it again with
    // false when the list turns out empty.
    mEmptyCollection.setTemplate(EmptyCollectionView.Templates.EMPTY_CHATS, true);

    mAdapter = new SingleRecyclerViewListDelegatingAdapter<>(
        getContext(), new RoomsAdapterDelegate());
    // Row taps on the adapter are routed to onItemClick on this fragment.
    mAdapter.setOnItemClickListener(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mRoomListView.setLayoutManager(layoutManager);
    mRoomListView.setAdapter(mAdapter);
    ViewExtension.addDivider(mRoomListView, R.drawable.divider_with_padding);
    return view;
  }

  @Nullable
  @Override
  public IPresenterFactory<RoomListPresenter> createPresenterFactory() {
    Bundle args = getArguments();
    // Without arguments the presenter is still created, with a null user id.
    String userId = args != null ? args.getString(USER_ID) : null;
    return new PresenterFactory(userId);
  }

  @Override
  public void displayRooms(List<RoomListPresenter.RoomEntity> streams) {
    // A null or empty result leaves the adapter's items as they were, so rows from an earlier call
    // stay on screen. Because of this guard, the activity callback is only reached with a
    // non-empty list and always receives true.
    if (streams != null && streams.size() > 0) {
      FragmentActivity activity = getActivity();
      if (activity != null && activity instanceof OnRoomsLoadedListener) {
        ((OnRoomsLoadedListener) activity).onRoomsLoaded(CollectionUtils.isNotEmpty(streams));
      }

      mAdapter.setItems(streams);
    }
    // The view is null once the fragment's view is gone, and the visibility changes are then
    // skipped.
    View view = getView();
    if (view != null) {
      // The decision uses the adapter's count, not the incoming list, so the empty state shows
      // only if no rooms were ever set.
      if (mAdapter.getItemCount() == 0) {
        // show empty state when you don't have any rooms
        mEmptyCollection.setTemplate(EmptyCollectionView.Templates.EMPTY_CHATS, false);
        mRoomListView.setVisibility(View.GONE);
      } else {
        mEmptyCollection.hide();
        mRoomListView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onJoinRoom(StreamData streamData) {
    // Opens the conversation for the joined room by its stream's threadId, with null as the third
    // argument.
    Router.startConversationActivity(getContext(), streamData.stream.threadId, null);
  }

  @Override
  public void onItemClick(View view, int position) {
    RoomListPresenter.RoomEntity roomEntity = mAdapter.getItem(position);
    getPresenter().joinRoom(getContext(), roomEntity);
  }

  /**
   * Keeps the user id so the presenter can be built from it when the base fragment asks for one.
   */
  public static class PresenterFactory implements IPresenterFactory<RoomListPresenter> {

    private String mUserId;

    public PresenterFactory(String userId) {
      mUserId = userId;
    }

    @Override
    public RoomListPresenter createPresenter() {
      return new RoomListPresenter(mUserId);
    }
  }
}
