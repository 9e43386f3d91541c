package com.torrotra.android.utils.generic_search;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torrotra.android.R;
import com.torrotra.android.utils.SearchableDebouncer;

import rx.Observable;

/**
 * Encapsulates all search bar properties and process
 */
public class GenericSearchBar {
    @NonNull
    private final AppCompatActivity activity;

    /**
     * The toolbar is set up right away, so the activity's layout containing R.id.toolbar must
     * already be set.
     */
    public GenericSearchBar(@NonNull AppCompatActivity activity, @StringRes int titleRes) {
        this.activity = activity;
        prepareActionBar(activity.getString(titleRes));
    }

    /**
     * prepare action bar layout and behavior.
     * @param title the title to displays
     */
    private void prepareActionBar(@NonNull String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_close_black);
        // The navigation button finishes the activity without setting a result.
        toolbar.setNavigationOnClickListener(view -> activity.finish());
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Create query observer to listen the search query text changes in search bar
     * @return query observer
     */
    @NonNull
    public Observable<String> getQueryObserver() {
        // Each call builds a new debounced stream on the R.id.input field. Emitted text is
        // converted to String.
        EditText inputSearch = activity.findViewById(R.id.input);
        return SearchableDebouncer.debounceTextWatcher(inputSearch)
                .map(Object::toString);
    }
}
