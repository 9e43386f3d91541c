/*
 * Shows the VIP contacts and streams as a list, sends user actions to a VipListPresenter and
 * renders what it reports back. Once the presenter is attached, the fragment asks it to load the
 * list. Loaded or updated lists replace the adapter's contents, and load or remove failures show a
 * toast. The adapter reports size changes through onDataSetSizeChanged, which switches between the
 * empty-state header and the list. A row click opens a popup menu whose choices go back to the
 * presenter, either to open a profile or to remove the item.
 */
package com.torrotra.android.vip.viplist;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.vip.BaseVipListAdapter;
import com.torrotra.android.vip.VipUtils;
import com.torrotra.android.vip.add.VipListAddActivity;
import com.torrotra.modules.logging.Log;

import java.util.List;

public final class VipListFragment extends BaseFragment<VipListPresenter> implements VipListView, BaseVipListAdapter.OnDataSetChangeListener,
        BaseVipListAdapter.OnVipClickListener {

    /**
     * Empty-state text, visible only while the adapter holds no items.
     */
    private TextView mHeader;
    private RecyclerView mRecyclerView;
    private VipListAdapter mAdapter;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vip_list, container, false);

        mHeader = root.findViewById(R.id.vip_list_header);

        // The fragment is both the data-set listener and the click listener, so the adapter calls
        // back into onDataSetSizeChanged and onItemClick here.
        mAdapter = new VipListAdapter(requireContext(), this, this);
        mRecyclerView = root.findViewById(R.id.vip_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Goes through the presenter, which calls goToAddPeopleAndRooms on this view to start the
        // add screen.
        root.findViewById(R.id.add).setOnClickListener(v -> getPresenter().goToAddPeopleAndRooms());

        return root;
    }

    @Override
    public @NonNull
    IPresenterFactory<VipListPresenter> createPresenterFactory() {
        // Each factory call builds a new presenter through its no-argument constructor.
        return VipListPresenter::new;
    }

    @Override
    public void onPresenterAdded() {
        super.onPresenterAdded();

        // Loading starts here, after the presenter is attached, rather than in onCreateView.
        getPresenter().loadVipList();
    }

    @Override
    public void goToAddPeopleAndRooms() {
        Intent intent = new Intent(requireContext(), VipListAddActivity.class);
        IntentUtils.startActivitySafely(requireContext(), intent);
    }

    @Override
    public void onVipListLoaded(@NonNull List<? extends IGenericItem> vipList) {
        // Loaded and updated lists are handled the same way: the adapter's contents are replaced.
        mAdapter.update(vipList);
    }

    @Override
    public void onVipListLoadFailed() {
        ToastUtils.showDefaultToast(requireContext(), R.string.settings_priority_notifications_error_load);
    }

    @Override
    public void onVipListUpdated(@NonNull List<? extends IGenericItem> vipList) {
        mAdapter.update(vipList);
    }

    @Override
    public void onVipListUpdateFailed() {
        ToastUtils.showDefaultToast(requireContext(), R.string.settings_priority_notifications_error_remove);
    }

    @Override
    public void goToVip(@NonNull Contact vip) {
        Router.startProfileActivity(requireContext(), vip.getUserId(), vip.getCrossPod());
    }

    @Override
    public void onDataSetSizeChanged() {
        // Both visibilities come from the item count. With 3 items the header is hidden and the
        // list is shown; with 0 items the list is hidden and the header is shown.
        mHeader.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

        // The empty-state wording follows the VipUtils check: the people-and-rooms text when
        // conversation exclusions are supported, otherwise the people-only text.
        if (VipUtils.doesSupportDoNotDisturbConversationExclusions()) {
            mHeader.setText(R.string.settings_priority_notifications_header_empty_people_and_rooms);
        } else {
            mHeader.setText(R.string.settings_priority_notifications_header_empty_people);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, @NonNull IGenericItem item) {
        // The popup is anchored to the row's more-menu view instead of the whole row.
        PopupMenu popup = new PopupMenu(requireContext(), view.findViewById(R.id.contact_more_menu));

        // Required in order to see icons in the context menu (API 29 onwards)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popup.setForceShowIcon(true);
        }

        // Contacts and streams get different menus; for any other item type an error is logged and
        // no popup is shown.
        if (item instanceof Contact) {
            popup.getMenuInflater().inflate(R.menu.menu_vip_list_contact, popup.getMenu());
        } else if (item instanceof StreamData) {
            popup.getMenuInflater().inflate(R.menu.menu_vip_list_stream, popup.getMenu());
        } else {
            Log.e(new ClassCastException("Class not expected: " + item.getClass()));
            return;
        }

        popup.setOnMenuItemClickListener(menuItem -> {
            // The profile entry acts only on contacts, and the instanceof check guards the cast.
            if (menuItem.getItemId() == R.id.menu_vip_list_contact_profile && item instanceof Contact) {
                getPresenter().goToVip((Contact) item);
                return true;
            }

            // Removal applies to any item type, but an entry in either menu is handled only if it
            // carries this item id.
            if (menuItem.getItemId() == R.id.menu_vip_list_contact_remove) {
                getPresenter().removeVip(item);
                return true;
            }

            // Returning false leaves any other menu item unhandled.
            return false;
        });

        popup.show();
    }
}
