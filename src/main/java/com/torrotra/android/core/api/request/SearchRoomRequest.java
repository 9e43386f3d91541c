/*
 * Room search: sends type "room" with an empty subtype and a row limit of 100, and adds member=me
 * only when memberOnly is true.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

/**
 * Handles searching for rooms.
 *
 */
public class SearchRoomRequest extends SearchRequest {

    public SearchRoomRequest(@NonNull String query, boolean memberOnly) {
        super(query, "room", "");

        addParameter("maxrow", 100);
        if (memberOnly) {
            addParameter("member", "me");
        }
    }

}
