/*
 * Lets the user pick one contact or conversation from a searchable list and returns it to the
 * calling activity as a result. On creation it sets the layout, builds the list adapter with one
 * delegate for contacts and one for StreamData rows, then gets the view model and feeds each
 * result list it emits into the adapter. The search bar's debounced text is passed to the view
 * model as the query. Tapping an item returns it under ACT_COMM_SELECTED_ITEM with RESULT_OK,
 * unless a read-only check fails, in which case an alert is shown and the activity stays open.
 */
package com.torrotra.android.utils.generic_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.contacts.ContactsAdapterDelegate;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ReadOnlyUtil;
import com.torrotra.android.views.adapters.BaseRecyclerViewListDelegatingAdapter;
import com.torrotra.android.views.adapters.MultipleRecyclerViewListDelegatingAdapter;
import com.torrotra.modules.ui.core.ViewExtension;

import java.util.ArrayList;
import java.util.List;

public class SelectItemActivity extends BaseActivity {
    /**
     * Key used to return the item being selected on activity result
     */
    public static final String ACT_COMM_SELECTED_ITEM = "selecteditem";

    /**
     * a view model object providing the search results for the query
     */
    @Nullable
    private SelectItemViewModel selectItemViewModel = null;

    /**
     * adapter for search result list
     */
    private BaseRecyclerViewListDelegatingAdapter<IGenericItem> mAdapter;


    @Override
    public void onInitializedCreate(@Nullable final Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        // The layout must be set first, because initResources and GenericSearchBar both look up
        // views by id in it (results list, toolbar, input).
        setContentView(R.layout.activity_generic_search);
        initResources();

        // The search bar also installs the toolbar, whose close icon finishes the activity without
        // setting a result.
        GenericSearchBar searchBar = new GenericSearchBar(this, R.string.str_menu_message_forward);

        searchBar.getQueryObserver()
                .subscribe(query -> {
                    // The null check only guards the field's type; initResources has already
                    // assigned it by this point.
                    if (selectItemViewModel != null) {
                        selectItemViewModel.setQuery(query);
                    }
                });
    }

    /**
     * init activity view model and the recycler view.
     */
    private void initResources(){
        initAdapter();
        // The adapter is built first because the results observer writes straight into mAdapter.
        selectItemViewModel = getDependenciesContainer()
                .getViewModelFactory()
                .create(SelectItemViewModel.class);
        // Each emitted list replaces the adapter's items, and the observer is tied to this
        // activity's lifecycle.
        selectItemViewModel.getResults().observe(this, contactRows -> mAdapter.setItems(contactRows));
    }

    /**
     * initialize composite adapter with specific delegates, handle click on item results.
     */
    private void initAdapter(){
        RecyclerView recyclerView = findViewById(R.id.results);
        List listDelegates = new ArrayList<>();
        listDelegates.add(new ContactsAdapterDelegate());
        listDelegates.add(new StreamDataAdapterDelegate());
        mAdapter = new MultipleRecyclerViewListDelegatingAdapter<>(this, listDelegates);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        ViewExtension.addDivider(recyclerView, R.drawable.divider_with_padding);
        mAdapter.setOnItemClickListener((v, position) -> {
            IGenericItem item = mAdapter.getItem(position);

            // The checks run in order: the read-only test applies only to StreamData items, while
            // isXPodAndExternalImIsDisabled is asked about any item.
            if (item instanceof StreamData && ReadOnlyUtil.isReadOnly((StreamData) item)) {
                DialogUtil.showAlertDialog(this, "", R.string.str_room_read_only_post);
                return;
            }

            if (ReadOnlyUtil.isXPodAndExternalImIsDisabled(item)) {
                DialogUtil.showAlertDialog(this, "", R.string.str_room_external_prevented);
                return;
            }

            final Intent returnIntent = new Intent();
            // Putting the item in as an extra works because IGenericItem extends Serializable.
            returnIntent.putExtra(ACT_COMM_SELECTED_ITEM, item);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

}
