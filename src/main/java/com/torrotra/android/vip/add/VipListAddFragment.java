/*
 * Runs the add screen and connects the token field, the candidate list and the presenter. The view
 * model delivers contacts and rooms, which go to the presenter, and typed text is debounced into
 * view-model queries. A row click goes to the presenter, which tells this fragment to add or
 * remove a chip. The chip's token callbacks then update both the adapter's checkboxes and the
 * presenter's pick list. The chip therefore drives all selection state. The Save menu item sends
 * the picks to the presenter, and a successful update closes the activity.
 */
package com.torrotra.android.vip.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.android.vip.BaseVipListAdapter;
import com.torrotra.android.vip.VipUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.List;

import rx.Subscription;

public final class VipListAddFragment extends BaseFragment<VipListAddPresenter> implements VipListAddView, TokenCompleteTextView.TokenListener<IGenericItem>, BaseVipListAdapter.OnVipClickListener {

    private VipListAddAdapter mAdapter;
    private VipListAddCompletionView mCompletionView;

    /**
     * Set once in `onCreate`. It stays nullable because the debounced search callback checks it
     * before querying.
     */
    @Nullable
    private VipListViewModel vipListViewModel = null;
    /**
     * Null until the options menu is created, so `setSaveEnableSave` calls that arrive earlier are
     * dropped.
     */
    @Nullable
    private MenuItem mSave;

    /**
     * Non-null only between `onResume` and `onPause`. The null check keeps the field from being
     * subscribed twice.
     */
    @Nullable
    private Subscription mTextDebouncerSubscription;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        vipListViewModel = getDependenciesContainer().getViewModelFactory().create(VipListViewModel.class);

        // Each emission pairs a list with an optional load trace. The trace is stopped only after
        // the presenter has the data, so the measured time includes that hand-off.
        vipListViewModel.getContacts().observe(this, pair -> {
            final List<Contact> contacts = pair.getFirst();
            final ExecutionTrace timeToLoadContactsTrace = pair.getSecond();
            getPresenter().setContacts(contacts);

            if (timeToLoadContactsTrace != null) {
                timeToLoadContactsTrace.stop();
            }
        });

        vipListViewModel.getRooms().observe(this, pair -> {
            final List<StreamData> rooms = pair.getFirst();
            final ExecutionTrace timeToLoadRoomsTrace = pair.getSecond();
            getPresenter().setRooms(rooms);

            if (timeToLoadRoomsTrace != null) {
                timeToLoadRoomsTrace.stop();
            }
        });
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vip_list_add, container, false);

        // Null means no data-set listener. Passing this fragment as the VIP click listener routes
        // row clicks through `onItemClick`.
        mAdapter = new VipListAddAdapter(requireContext(), null, this);

        RecyclerView recyclerView = v.findViewById(R.id.vip_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);

        mCompletionView = v.findViewById(R.id.vip_search);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mTextDebouncerSubscription == null) {
            mTextDebouncerSubscription = SearchableDebouncer.debounceTextWatcher(mCompletionView)
                    .subscribe(ignored -> {
                        final String searchTerm = mCompletionView.currentCompletionText();
                        // Queries go to the view model only when conversation exclusions are
                        // supported. Otherwise the list stays as first loaded.
                        if (vipListViewModel != null && VipUtils.doesSupportDoNotDisturbConversationExclusions()) {
                            vipListViewModel.setQuery(searchTerm);
                        }
                    });
        }

        // Registered on every resume and cleared on pause, so token callbacks reach the adapter
        // and presenter only while the fragment is resumed.
        mCompletionView.setTokenListener(VipListAddFragment.this);
    }

    @Override
    public void onPause() {
        RxUtils.unsubscribeSafely(mTextDebouncerSubscription);
        // Cleared so the next `onResume` creates a new subscription.
        mTextDebouncerSubscription = null;

        mCompletionView.setTokenListener(null);

        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vip_list_add, menu);
        mSave = menu.findItem(R.id.menu_vip_list_add_save);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        if (item.getItemId() == R.id.menu_vip_list_add_save) {
            // The outcome comes back later through `onVipListUpdated` or `onVipListUpdateFailed`.
            getPresenter().addToVipList();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @NonNull
    @Override
    public IPresenterFactory<VipListAddPresenter> createPresenterFactory() {
        return VipListAddPresenter::new;
    }

    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();

        // Starts loading the saved list once the presenter exists. The result arrives through
        // `onVipListLoaded`, which marks those rows as added.
        getPresenter().initialLoad();
    }

    @Override
    public void onVipListLoaded(@NonNull final List<? extends IGenericItem> vips) {
        mAdapter.updateVipsAdded(vips);
    }

    @Override
    public void onVipListLoadFailed() {
        ToastUtils.showDefaultToast(requireContext(), R.string.settings_priority_notifications_error_load);
    }

    @Override
    public void onSearchFinished(@NonNull final List<? extends IGenericItem> items) {
        // Replaces the candidate rows. The presenter sends contacts first, followed by rooms.
        mAdapter.update(items);
    }

    @Override
    public void addVip(@NonNull final IGenericItem vip) {
        // The presenter calls this on a row click, and the resulting chip then fires
        // `onTokenAdded`.
        mCompletionView.performCompletion(mCompletionView.currentCompletionText(), vip);
        mCompletionView.requestFocus();
    }

    @Override
    public void removeVip(@NonNull final IGenericItem vip) {
        mCompletionView.removeObjectAsync(vip);
        mCompletionView.requestFocus();
    }

    @Override
    public void setSaveEnableSave(final boolean enabled) {
        if (mSave != null) {
            mSave.setEnabled(enabled);
        }
    }

    @Override
    public void onVipListUpdated() {
        finishActivity();
    }

    @Override
    public void onVipListUpdateFailed() {
        ToastUtils.showDefaultToast(requireContext(), R.string.settings_priority_notifications_error_add);
    }

    @Override
    public void onTokenAdded(IGenericItem token) {
        // The adapter is told before the presenter, so the checkbox is already checked when the
        // Save state changes.
        mAdapter.addVipToAdd(token);
        getPresenter().addVip(token);
    }

    @Override
    public void onTokenRemoved(IGenericItem token) {
        getPresenter().removeVip(token);
        mAdapter.removeVipToAdd(token);
    }

    @Override
    public void onTokenIgnored(IGenericItem token) {
    }

    @Override
    public void onItemClick(@NonNull final View view, @NonNull final IGenericItem vip) {
        getPresenter().onItemClick(vip);
    }
}
