package com.torrotra.android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torrotra.android.search.GlobalSearchView;
import com.torrotra.android.utils.rx.RxScheduler;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Turns the typing in a search field into a stream of texts that emits only once the user pauses,
 * so a search runs once per pause rather than once per key. Texts arrive on the UI thread.
 */
public class SearchableDebouncer {

    private static final long DEBOUNCE_MILLIS = 300;

    private SearchableDebouncer() {
    }

    /**
     * The listener is removed when the subscription ends.
     */
    @NonNull
    public static Observable<Editable> debounceTextWatcher(@NonNull TextView textView) {
        return Observable.<Editable>create(subscriber -> {
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(editable);
                    }
                }
            };
            textView.addTextChangedListener(textWatcher);
            subscriber.add(Subscriptions.create(() -> textView.removeTextChangedListener(textWatcher)));
        }).debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS, RxScheduler.getComputationScheduler())
                .observeOn(RxScheduler.getUiScheduler());
    }

    /**
     * Emits the changed queries of the search view; a submitted query is emitted at once.
     */
    @NonNull
    public static Observable<String> debounceSearchView(@NonNull GlobalSearchView searchView) {
        return Observable.<String>create(subscriber -> {
            searchView.setSearchViewTextListener(new GlobalSearchView.SearchViewTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(newText);
                    }
                    return true;
                }
            });
            subscriber.add(Subscriptions.create(() -> searchView.setSearchViewTextListener(null)));
        }).debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS, RxScheduler.getComputationScheduler())
                .distinctUntilChanged()
                .observeOn(RxScheduler.getUiScheduler());
    }
}
