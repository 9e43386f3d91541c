/*
 * Builds a people search that sends the query to SearchRequest with "directory" and "people", and
 * adds xPodSearchV2 as the string "true" or "false".
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

public class SearchPeopleRequest extends SearchRequest {

	public SearchPeopleRequest(@NonNull final String query, final boolean xPodSearchV2) {
		super(query, "directory", "people");
		addParameter("xPodSearchV2", String.valueOf(xPodSearchV2));
	}
}
