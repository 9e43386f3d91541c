/*
 * Fetches fresh user info for a list of user ids and reports the outcome to every registered
 * listener through allListeners(). updateContactInfo sends one UserInfoRequest through DataServer
 * and subscribes two handlers: receiveUserInfoRequest for an emitted response and
 * onUserInfoRequestError for a stream error. A successful, non-empty "contacts" list leads to
 * onContactsUpdateSuccess, and both an error response and a stream error lead to
 * onContactsUpdateFailed.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.List;

import rx.Observable;

public class ContactInfoUpdateManager
        extends NonObservingBaseManager<ContactInfoUpdateManager.IContactsUpdateInfoListener> {

    public ContactInfoUpdateManager() {
        super(IContactsUpdateInfoListener.class);
    }

    public void updateContactInfo(@NonNull List<String> userIds) {
        // The request runs asynchronously, so callers learn the result only through listener
        // callbacks, never from this method's return.
        Observable<DataResponse> observable = DataServer.instance().execute(new UserInfoRequest(userIds));
        observable.subscribe(this::receiveUserInfoRequest, this::onUserInfoRequestError);
    }

    public void receiveUserInfoRequest(@NonNull DataResponse response) {
        if (!response.isError()) {
            List<Contact> contacts = (List<Contact>) response.get("contacts");
            // An empty contact list fires neither callback, so a listener waiting for an answer
            // hears nothing in that case.
            if (contacts.size() > 0) {
                allListeners().onContactsUpdateSuccess(contacts);
            }
        } else {
            allListeners().onContactsUpdateFailed();
        }
    }

    /**
     * Errors raised by the stream itself map to the same failure callback as a response flagged as
     * an error, so listeners cannot tell them apart.
     */
    public void onUserInfoRequestError(@NonNull Throwable theThrowable) {
        allListeners().onContactsUpdateFailed();
    }

    /**
     * Handler for GetUserInfo callback
     */
    public interface IContactsUpdateInfoListener {

        /**
         * Handle the successful fetch of contacts
         *
         * @param contacts the contacts that were fetched
         */
        void onContactsUpdateSuccess(@NonNull List<Contact> contacts);

        /**
         * Handle the failure of contacts info update
         */
        void onContactsUpdateFailed();
    }
}
