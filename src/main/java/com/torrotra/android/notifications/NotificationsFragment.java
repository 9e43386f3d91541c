/*
 * Shows the notifications tab: one RecyclerView that mixes pending connection requests and mention
 * messages, with an empty-state view when there is nothing to show. The fragment is the passive
 * view of NotificationsPresenter. The presenter pushes merged lists through displayData and
 * reports loading through the loading callbacks. Taps, accept and ignore actions, and scrolling
 * are sent back to the presenter. Views are looked up in onCreateView and dropped in
 * onDestroyView, but the EventBus registration lasts from onCreate to onDestroy, so bus events can
 * arrive while no view exists.
 */
package com.torrotra.android.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.eventbus.ConnectionRequestEvent;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.layout.EmptyCollectionView;
import com.torrotra.android.views.scroll.OnInfiniteScrollListener;
import com.torrotra.android.views.scroll.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsFragment
extends BaseFragment<NotificationsPresenter>
implements NotificationsView, ConnectionActionListener, OnLoadMoreListener
{
    // Class Properties
    // ================
    @Nullable
    private RecyclerView mNotificationList;

    /**
     * Empty-state placeholder shown in place of the list when the adapter has no items; its
     * template is set with true when the view is created and with false when displayData finds
     * nothing.
     */
    @Nullable
    private EmptyCollectionView mEmptyCollection;

    /**
     * Delegating adapter rebuilt on each onCreateView; its items are plain Objects, so callers
     * cast them or check them with instanceof.
     */
    @Nullable
    private BaseRecyclerViewListDelegatingAdapter<?> mAdapter;

    /**
     * Created with the layout manager and this fragment as OnLoadMoreListener, so scrolling can
     * trigger onLoadMore; displayData and onLoadingFinished both call its onLoadingFinished to
     * close the pending load.
     */
    @Nullable
    private OnInfiniteScrollListener mOnInfiniteScrollListener;

    // Fragment Implementation
    // =======================
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration lives with the fragment rather than its view, so onConnectionRequestEvent
        // can be delivered at any point in the fragment's lifetime; onDestroy unregisters it so
        // the bus no longer holds a reference to the fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.fragment_notifications, container, false);

        // Must run before initNotificationList, which dereferences mNotificationList, and that
        // field is only assigned here.
        initUIComponents(rootView);
        initNotificationList();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Views are released because the fragment can outlive its view hierarchy; the adapter and
        // the scroll listener are not cleared here and are rebuilt by the next onCreateView.
        mNotificationList = null;
        mEmptyCollection = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore(final int pageNumber)
    {
        // The page number is not passed on; the presenter's loadMore only takes the
        // clearExistingCache flag, here false.
        getPresenter().loadMore(false);
    }

    private void initNotificationList()
    {
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mNotificationList.setLayoutManager(lm);

        // A raw List lets the connection and mention delegates, which handle different item types,
        // travel together to the adapter.
        final List adapters = new ArrayList<>();
        adapters.add(new ConnectionsAdapterDelegate());
        adapters.add(new MentionsAdapterDelegate());

        mAdapter = new MultipleRecyclerViewListDelegatingAdapter<>(requireContext(), adapters);
        // Taps on items come back to this fragment's onItemClick.
        mAdapter.setOnItemClickListener(this);
        mNotificationList.setAdapter(mAdapter);

        mOnInfiniteScrollListener = new OnInfiniteScrollListener(lm, this);
        mNotificationList.addOnScrollListener(mOnInfiniteScrollListener);
    }

    private void initUIComponents(View v)
    {
        mNotificationList = v.findViewById(R.id.notification_list);

        mEmptyCollection = v.findViewById(R.id.empty_disclaimer);
        // Set up front so the empty state is configured before the presenter delivers its first
        // list.
        mEmptyCollection.setTemplate(EmptyCollectionView.Templates.EMPTY_NOTIFICATIONS, true);
    }

    // BaseFragment Implementation
    // ===========================
    @Nullable
    @Override
    public IPresenterFactory<NotificationsPresenter> createPresenterFactory()
    {
        // Only code inside this fragment can create the factory, because PresenterFactory's
        // constructor is private.
        return new PresenterFactory();
    }

    @Override
    public String getTitle() { return getString(R.string.str_main_tab_notifications); }

    @Nullable
    @Override
    public Integer getToolbarTitleId()
    {
        return R.id.toolbar_title_notifications_home_page;
    }

    // NotificationsView Implementation
    // ================================
    @Override
    @SuppressWarnings("unchecked")
    public void displayData(final List data)
    {
        // Any delivery ends the pending infinite-scroll load, even a null list.
        mOnInfiniteScrollListener.onLoadingFinished();

        // A null list leaves the adapter's previous items in place; an empty one clears them.
        if (data != null)
        {
            mAdapter.setItems(data);
        }

        // Visibility is only touched while the view exists, because onDestroyView nulls
        // mNotificationList and mEmptyCollection; the adapter still takes the items in the
        // meantime.
        if (getView() != null)
        {
            // Example: two pending connections and no mentions give a count of 2, so the list is
            // shown; a count of 0 switches to the empty-state view.
            if (mAdapter.getItemCount() != 0)
            {
                mEmptyCollection.hide();
                mNotificationList.setVisibility(View.VISIBLE);
            }
            else
            {
                mEmptyCollection.setTemplate(EmptyCollectionView.Templates.EMPTY_NOTIFICATIONS, false);
                mNotificationList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadingFinished(boolean successful)
    {
        super.onLoadingFinished(successful);
        mOnInfiniteScrollListener.onLoadingFinished();
    }

    @Override
    public void onReselected()
    {
        super.onReselected();
        // Scrolls back to the top, where the presenter places pending connections ahead of
        // mentions.
        mNotificationList.smoothScrollToPosition(0);
    }

    /**
     * In EventBus a higher priority is delivered before the default of 0 on the same thread mode,
     * so subscribers handled later see the cleared shouldDisplayNotification flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onConnectionRequestEvent(@NonNull final ConnectionRequestEvent event)
    {
        // Only a resumed fragment reloads and claims the event; otherwise the event is left as it
        // arrived.
        if (isResumed())
        {
            getPresenter().load();
            // The list is visible and reloaded, so no separate notification is needed
            event.shouldDisplayNotification = false;
        }
    }

    // Shown when accepting/ignoring a connection request fails
    @Override
    public void showConnectionUpdateError()
    {
        ToastUtils.showToast(requireContext(), R.string.str_notification_connection_update_error,
                Toast.LENGTH_LONG);
    }

    @Override
    public void showOpeningConversationError()
    {
        ToastUtils.showToastNoNetwork(requireContext(), R.string.str_conversation_loading_error);
    }

    @Override
    public void onCurrentUserMissingCrossPodIMEntitlement(Contact otherMember)
    {
        // The contact's pretty name fills the format argument of the message string.
        String resMsg = getString(R.string.str_members_add_participants_failed_current_user_missing_cross_pod_im_entitlement, otherMember.getPrettyName());
        ToastUtils.showToast(requireContext(), resMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onAnotherUserMissingCrossPodIMEntitlement(Contact otherMember)
    {
        String resMsg = getString(R.string.str_members_add_participants_failed_another_user_missing_cross_pod_im_entitlement, otherMember.getPrettyName());
        ToastUtils.showToast(requireContext(), resMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void showConversation(String threadId, @Nullable String messageId)
    {
        Router.startConversationActivity(requireContext(), threadId, messageId);
    }

    @Override
    public void showPost(String messageId)
    {
        Router.startViewPostActivity(requireContext(), messageId);
    }

    @Override
    public void showProfile(String userId)
    {
        Router.startProfileActivity(requireContext(), userId, false);
    }

    @Override
    public void showJoinRoomConfirmation(DialogUtil.Listener listener)
    {
        DialogUtil.showJoinRoomConfirmationDialog(requireContext(), listener);
    }

    // ConnectionActionListener Implementation
    // =======================================
    @Override
    public void onConnectionAccepted(View view, int position)
    {
        // A connection row is cast directly to RequestedConnection, and a null item is ignored.
        RequestedConnection data = (RequestedConnection) mAdapter.getItem(position);
        if (data != null)
        {
            getPresenter().onConnectionAccepted(data);
        }
    }

    @Override
    public void onConnectionIgnored(View view, int position)
    {
        RequestedConnection data = (RequestedConnection) mAdapter.getItem(position);
        if (data != null)
        {
            getPresenter().onConnectionIgnored(data);
        }
    }

    // OnItemClickListener Implementation
    // ==================================
    @Override
    public void onItemClick(View view, int position)
    {
        // The presenter only puts RequestedConnection and MessageDetail items in the list; a null
        // item or any other type does nothing.
        final Object data = mAdapter.getItem(position);
        if (data == null)
        {
            return;
        }

        if (data instanceof MessageDetail)
        {
            // The presenter decides whether the mention opens as a post, opens a conversation,
            // fetches messages first, or asks to join a room.
            getPresenter().viewMessage(((MessageDetail) data).getMessage());
        }
        else if (data instanceof RequestedConnection)
        {
            getPresenter().onConnectionClicked((RequestedConnection) data);
        }
    }

    /**
     * NotificationsPresenter does not forward channel message results through these view methods,
     * so here they do nothing.
     */
    @Override
    public void onChannelMessagesLoadFailed()
    {
    }

    @Override
    public void onChannelMessagesLoaded(List<Message> results, boolean hasSkipped)
    {
    }

    // Inner Classes
    // =============
    public static class PresenterFactory implements IPresenterFactory<NotificationsPresenter>
    {
        private PresenterFactory()
        {
        }

        @Override
        public NotificationsPresenter createPresenter()
        {
            // Each call builds a new presenter, whose constructor registers it with all its
            // managers.
            return new NotificationsPresenter();
        }
    }
}
