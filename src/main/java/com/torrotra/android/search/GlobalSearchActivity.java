/*
 * Hosts the global search screen: a tabbed pager with people, rooms, messages and posts tabs, each
 * built by onCreateTabFragment from its tag. Typed text from GlobalSearchView is debounced and
 * passed to the fragment of the selected tab, which is cast to ISearchable and given the query
 * through submitQuery. The debounce subscription and the view's back listener exist only between
 * onResume and onPause. Switching tabs re-submits the current text, an optional intent extra
 * pre-fills the query at creation, and onDestroy blocks until stored conversation search results
 * are cleaned.
 */
package com.torrotra.android.search;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.base.DummyTabViewViewModel;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.android.views.StatusBanner;
import com.torrotra.modules.coroutine.dispatchers.Dispatchers;
import com.torrotra.modules.usecase.di.UseCases;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscription;

public class GlobalSearchActivity extends BaseTabViewActivity<BasePresenter, DummyTabViewViewModel> {

    /**
     * Bound in onInitializedCreate; onResume, onPause and tab selection all read it, so they rely
     * on creation having run first.
     */
    GlobalSearchView mSearchView;

    public static final String EXTRA_INITIAL_SEARCH_TEXT = "INITIAL_SEARCH_TEXT";

    /**
     * These tags link each TabDefinition to its fragment and must match the case labels in
     * onCreateTabFragment exactly.
     */
    private static final String PEOPLE_TAB_TAG = "PEOPLE_TAB_TAG";
    private static final String ROOMS_TAB_TAG = "ROOMS_TAB_TAG";
    private static final String MESSAGES_TAB_TAG = "MESSAGES_TAB_TAG";
    private static final String POSTS_TAB_TAG = "POSTS_TAB_TAG";

    /**
     * Contains the global search query set when the activity is launched
     */
    @Nullable
    private String mInitialSearch;

    /**
     * Subscription for search debouncer.
     */
    private Subscription mSearchDebouncerSubscription;

    /**
     * Built lazily on the first getTabDefinitions call and reused afterwards, so the definitions
     * and their colors are set up once.
     */
    private List<TabDefinition> mTabDefinitions;

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @NonNull
    @Override
    public DummyTabViewViewModel createViewModel() {
        return new DummyTabViewViewModel();
    }

    @Override
    public void onInitializedCreate(final Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        mSearchView = findViewById(R.id.search_view);
        // The extra may be absent, giving null; StringUtils.isNotEmpty rejects both null and ""
        // before the view is touched.
        mInitialSearch = getIntent().getStringExtra(EXTRA_INITIAL_SEARCH_TEXT);
        if (StringUtils.isNotEmpty(mInitialSearch)) {
            // Passing true asks the view to submit the query as well as show it, so the first
            // search starts without typing.
            mSearchView.setQuery(mInitialSearch, true);
        }
        // A limit of four pages on each side keeps all four tab fragments alive while the user
        // switches between them.
        mViewPager.setOffscreenPageLimit(4);

        setupToolbar("");
    }

    @Override
    public void onPause() {
        // The listener is detached and the subscription dropped and nulled together, so
        // setupSearchAction sees null on the next resume and subscribes again.
        mSearchView.setSearchViewListener(null);
        RxUtils.unsubscribeSafely(mSearchDebouncerSubscription);
        mSearchDebouncerSubscription = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after every resume because onPause tore the search wiring down.
        setupSearchAction();
    }

    @Override
    public void onDestroy() {
        // runBlocking holds the calling thread until the cleanup use case finishes on the IO
        // dispatcher, and only then lets super.onDestroy run.
        JavaCoroutinesKt.runBlocking(Dispatchers.INSTANCE.getIo(), (coroutinesScope, continuation) ->
                UseCases.INSTANCE.invoke().getCleanConversationSearchResultsUseCase().invoke(continuation));

        super.onDestroy();
    }

    public void setupSearchAction() {
        // Do-nothing if subscription has already init.
        if (mSearchDebouncerSubscription == null) {
            // The null check makes repeated calls harmless: only one debounced subscription exists
            // at a time.
            final Observable<String> searchDebouncer = SearchableDebouncer.debounceSearchView(mSearchView);
            mSearchDebouncerSubscription = searchDebouncer
                    .subscribe(this::searchTextDidChange);
        }

        // Leaving the search view through its back action finishes the whole activity.
        mSearchView.setSearchViewListener(this::finish);
    }

    public String getSearchQuery() {
        return mSearchView.userQuery();
    }

    private void searchTextDidChange(final String theSearchText) {
        final int currentTab = mTabLayout.getSelectedTabPosition();
        // The cast expects every tab fragment to implement ISearchable; the fragment may still be
        // null if the adapter has not created it, hence the check.
        final ISearchable searchableFragment = (ISearchable) mTabViewPageAdapter.getFragment(currentTab);
        if (searchableFragment != null) {
            searchableFragment.submitQuery(theSearchText);
        }
    }

    @NonNull
    @Override
    public List<TabDefinition> getTabDefinitions() {
        if (mTabDefinitions == null) {
            // This is only the list's initial capacity; the ArrayList grows as the four
            // definitions are added.
            final int tabCounts = 3;
            mTabDefinitions = new ArrayList<>(tabCounts);

            // People tab.
            mTabDefinitions.add(new TabDefinition(PEOPLE_TAB_TAG, getString(R.string.str_search_people),
                    null, R.id.tab_label_search_people));

            // Rooms tab.
            mTabDefinitions.add(new TabDefinition(ROOMS_TAB_TAG, getString(R.string.str_search_room),
                    null, R.id.tab_label_search_room));

            // Messages tab.
            mTabDefinitions.add(new TabDefinition(MESSAGES_TAB_TAG, getString(R.string.str_search_message),
                    null, R.id.tab_label_search_message));

            // Posts tab.
            mTabDefinitions.add(new TabDefinition(POSTS_TAB_TAG, getString(R.string.str_search_post),
                    null, R.id.tab_label_search_post));

            // One ColorStateList is shared by every tab, so all labels change color the same way
            // between selected and unselected.
            final ColorStateList colorState = ContextCompat.getColorStateList(this, R.color.light_tab_text);
            for (TabDefinition tabDef : mTabDefinitions) {
                tabDef.setTextColorStateList(colorState);
            }
        }

        return mTabDefinitions;
    }

    @Nullable
    @Override
    public BaseFragment onCreateTabFragment(@NonNull final TabDefinition theDefinition) {
        // An unrecognised tag returns null, so no fragment is created for it.
        switch (theDefinition.getTag()) {
            case PEOPLE_TAB_TAG:
                return new ContactSearchFragment();
            case ROOMS_TAB_TAG:
                return new RoomSearchFragment();
            case MESSAGES_TAB_TAG:
                return new SocialMessageSearchFragment();
            case POSTS_TAB_TAG:
                return new PostSearchFragment();
            default:
                return null;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The query typed while another tab was active is re-submitted, so the newly selected tab
        // shows results for the current text.
        super.onTabSelected(tab);
        // Re-run the search
        searchTextDidChange(mSearchView.userQuery());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_globalsearch;
    }

    @Nullable
    @Override
    public StatusBanner getStatusBanner() {
        // Returning null means this screen shows no status banner.
        return null;
    }
}
