package com.torrotra.android.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.SearchPeopleRequest;
import com.torrotra.android.core.api.request.SearchRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Manager to handle the search for persons in the chat app
 */
public class ContactSearchManager extends NonObservingBaseManager<ContactSearchManager.IContactSearchListener> {
    /**
     * QUERY and INCLUDE_SELF are written onto the request and read back from the response's
     * request during parsing, so both sides must use these keys. LIMIT is sent under the name
     * "maxrow".
     */
    private static final String QUERY = "QUERY";
    private static final String INCLUDE_SELF = "INCLUDE_SELF";
    private static final String LIMIT = "maxrow";

    public ContactSearchManager() {
        super(IContactSearchListener.class);
    }

    /**
     * Trigger the people search for the global search
     *
     * @param theQuery the text that should be used to search for users
     */
    public void peopleSearch(@NonNull String theQuery, boolean includeSelf) {
        peopleSearch(theQuery, includeSelf, null);
    }

    /**
     * Trigger the people search for the global search
     *
     * @param theQuery the text that should be used to search for users
     */
    public void peopleSearch(@NonNull String theQuery, boolean includeSelf, @Nullable ExecutionTrace trace) {
        // This overload always searches with searchOption set to true.
        peopleSearchV2(theQuery, includeSelf, true, trace);
    }

    /**
     * Trigger the people search for the global search and specify whether to include display or user name
     *
     * @param theQuery     the text that should be used to search for users
     * @param searchOption flag which indicates display or user name
     */
    public void peopleSearchV2(@NonNull String theQuery,
                               boolean includeSelf,
                               boolean searchOption) {
        peopleSearchV2(theQuery, includeSelf, searchOption, null);
    }

    /**
     * Trigger the people search for the global search
     *
     * @param theQuery     the text that should be used to search for users
     * @param searchOption flag which indicates display or user name
     */
    public void peopleSearchV2(@NonNull String theQuery,
                               boolean includeSelf,
                               boolean searchOption,
                               @Nullable ExecutionTrace trace) {
        // Results are not returned here. They reach all listeners through
        // receivePeopleSearchResponse, together with the trace.
        DataServer.instance()
                .execute(getPeopleSearchRequest(theQuery, includeSelf, searchOption))
                .subscribe(dataResponse -> receivePeopleSearchResponse(dataResponse, trace));
    }

    /**
     * Unlike the other overloads, this one returns the parsed contacts as an observable and
     * notifies no listener.
     */
    public Observable<List<Contact>> peopleSearchV2(@NonNull String theQuery,
                                                    boolean includeSelf,
                                                    boolean searchOption,
                                                    int limit) {
        return DataServer.instance()
                .execute(getPeopleSearchRequest(theQuery, includeSelf, searchOption, limit))
                .map(ContactSearchManager::parsePeopleSearchResponse);
    }

    /**
     * Trigger the people search for the global search
     *
     * @param theQuery the text that should be used to search for users
     */
    public static @NonNull
    Observable<List<? extends IGenericItem>> peopleSearchObservable(@NonNull String theQuery, boolean includeSelf) {
        // Static, so no manager instance is needed. It always uses searchOption true and sends no
        // row limit.
        return DataServer.instance()
                .execute(getPeopleSearchRequest(theQuery, includeSelf, true))
                .map(ContactSearchManager::parsePeopleSearchResponse);
    }

    /**
     * Get the contact search request
     *
     * @param theQuery     the text that should be used to search for users
     * @param searchOption flag which indicates display or user name
     */
    private static @NonNull
    SearchRequest getPeopleSearchRequest(@NonNull String theQuery, boolean includeSelf, boolean searchOption) {
        SearchRequest searchRequest = new SearchPeopleRequest(theQuery, searchOption);
        // Stored on the request so the response handler can recover them. INCLUDE_SELF is later
        // cast to boolean, so every request built for parsing must carry it.
        searchRequest.addAdditionalProperty(QUERY, theQuery);
        searchRequest.addAdditionalProperty(INCLUDE_SELF, includeSelf);
        return searchRequest;
    }

    /**
     * Get the contact search request
     *
     * @param theQuery     the text that should be used to search for users
     * @param searchOption flag which indicates display or user name
     */
    private static @NonNull
    SearchRequest getPeopleSearchRequest(@NonNull String theQuery,
                                         boolean includeSelf,
                                         boolean searchOption,
                                         int limit) {
        SearchRequest searchRequest = getPeopleSearchRequest(theQuery, includeSelf, searchOption);
        // Builds on the three-argument request, so QUERY and INCLUDE_SELF are still set when the
        // limit is added.
        searchRequest.addAdditionalProperty(LIMIT, limit);
        return searchRequest;
    }

    /**
     * Receive the people search data from the server
     */
    private void receivePeopleSearchResponse(@NonNull DataResponse theResponse, @Nullable ExecutionTrace trace) {
        List<Contact> contacts = parsePeopleSearchResponse(theResponse);
        Object property = theResponse.getRequest().getAdditionalProperty(QUERY);
        // A request without a QUERY property is reported to listeners with an empty query string.
        String query = property != null ? property.toString() : "";
        allListeners().onSearchFinished(query, contacts, trace);
    }

    private static @NonNull
    List<Contact> parsePeopleSearchResponse(@NonNull DataResponse theResponse) {
        List<Contact> result;
        // An error response yields an empty list rather than null, so listeners always receive a
        // list.
        if (theResponse.isError()) {
            result = new ArrayList<>();
        } else {
            boolean includeSelf = (boolean) theResponse.getRequest().getAdditionalProperty(INCLUDE_SELF);
            List<Contact> response = (List<Contact>) theResponse.get("people");
            if (includeSelf) {
                // With includeSelf the server's list is returned as it is, without a copy.
                result = response;
            } else {
                // Removes the signed-in user by comparing each contact's user id with DataServer's
                // current user id. Collections2.filter returns a live view, so the result is
                // copied into a plain ArrayList.
                result = new ArrayList<>(Collections2.filter(response, contact ->
                        !contact.getUserId().equals(DataServer.instance().getUserId())));
            }
        }
        return result;
    }

    /**
     * Handler for People Search callbacks
     */
    public interface IContactSearchListener {

        /**
         * Method called when a people search request is finished
         *
         * @param theQueryString The string that was typed by the user and triggered this search
         * @param theContacts    The list of contacts that were found for the search
         */
        void onSearchFinished(@NonNull String theQueryString, @NonNull List<Contact> theContacts, @Nullable ExecutionTrace trace);
    }
}
