package com.torrotra.android.search;

import androidx.annotation.NonNull;

/**
 * A tab of the global search: GlobalSearchActivity hands it each query the user types.
 */
public interface ISearchable {

    void submitQuery(@NonNull String query);
}
