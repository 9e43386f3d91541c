package com.torrotra.android.notifications;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.GetUserConnectionsRequest;
import com.torrotra.android.core.api.request.UpdateUserConnectionsRequest;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConnectionsManager extends NonObservingBaseManager<ConnectionsManager.IConnectionsManagerListener> {

    static final String CONTACTS_KEY = "CONTACTS";
    static final String ALREADY_CONNECTED_CONTACTS_KEY = "ALREADY_CONNECTED_CONTACTS";
    private static final String CONNECTIONS_KEY = "CONNECTIONS";
    private static final String IS_NEW_KEY = "IS_NEW";
    private static final String USER_ID_KEY = "USER_ID";
    private static final String WITH_USER_INFO_KEY = "WITH_USER_INFO";
    private static final String CURRENT_USER_KEY = "CURRENT_USER_KEY";
    private static final int USER_INFO_REQUEST_LIMIT = 50;
    private boolean mLoadingConnections = false;

    Map<String, List<RequestedConnection>> mUserConnections = new HashMap<>();

    /**
     * Builds a new instance of {@link ConnectionsManager}.
     */
    public ConnectionsManager() {
        super(IConnectionsManagerListener.class);
    }

    /**
     * Receives the results of connection requests, verifications and updates.
     */
    public interface IConnectionsManagerListener {

        /**
         * Emits an event indicating that a list of connections has been received for the current
         * user.
         *
         * @param userId      The user for which the connections were fetched.
         * @param connections A list of connections with users.
         */
        void onReceivedConnections(@Nullable String userId, @Nullable List<RequestedConnection> connections, boolean isComplete);

        /**
         * Emits an event indicating that a list of connections failed to be fetched.
         */
        void onConnectionsRequestFailed();

        /**
         * Emits an event indicating that the connection verification has succeeded.
         *
         * @param notConnectedContacts     Contacts with which the current user has not yet connected.
         * @param connectedContacts        Contacts with which the current user has already established
         *                                 connections.
         * @param pendingIncomingContacts  Contacts that have sent a connect request which the user
         *                                 has not accepted/rejected yet.
         * @param pendingOutGoingContacts: Contacts to which user has sent connect request and awaiting
         *                                 acceptance.
         */
        void onConnectionsVerified(@NonNull List<Contact> notConnectedContacts,
                                   @NonNull List<Contact> connectedContacts,
                                   @NonNull List<Contact> pendingIncomingContacts,
                                   @NonNull List<Contact> pendingOutGoingContacts);

        /**
         * Emits an event indicating that the connection verification has failed.
         */
        void onConnectionVerificationFailed();

        /**
         * Emits an event indicating that the connection request has been sent to the server
         * successfully.
         *
         * @param userId  The user receiving the request.
         * @param success: True if the server received the request, false otherwise.
         */
        void onRequestConnectSent(@NonNull String userId, boolean success);

        /**
         * Emits an event indicating that a connection request update has failed.
         */
        void onRequestConnectionUpdateFailed();

        /**
         * Emits an event indicating that a connection request has been updated.
         */
        void onRequestConnectionUpdated();
    }

    /**
     * Retrieves a list of user connections with information on each user.
     *
     * @param userId       The user in which connection list is to be fetched. If null it retrieves
     *                     current user connections.
     * @param withUserInfo If true, retrieves additional user details. If false, connections are
     *                     emitted through the listener directly.
     */
    public void getUserConnections(final String userId, boolean withUserInfo) {
        // Calls made while a load is in flight are dropped, not queued. The flag stays set until
        // receivedConnections runs, and requestUserInfoForConnections may set it again.
        if (mLoadingConnections) {
            return;
        }

        mLoadingConnections = true;
        // A null userId is sent as the single entry and means the current user.
        DataRequest dataRequest = new GetUserConnectionsRequest(Collections.singletonList(userId));
        dataRequest.addAdditionalProperty(USER_ID_KEY, userId);
        // Both properties are read back in receivedConnections, which unboxes WITH_USER_INFO_KEY,
        // so it must always be set here.
        dataRequest.addAdditionalProperty(WITH_USER_INFO_KEY, withUserInfo);
        DataServer.instance().execute(dataRequest).subscribe(this::receivedConnections);
    }

    /**
     * Verifies with which users the current user has established connections and its status.
     *
     * @param contacts The list of users checked for verification.
     */
    public void verifyUserConnections(final List<Contact> contacts) {
        //We need to separate the contacts within the same pod from another pods in order to
        // verify the connections status only with the cross-pods.
        List<Contact> contactsWithPendingConnectionState = new ArrayList<>();
        List<Contact> contactsWithAcceptedConnectionState = new ArrayList<>();
        for (Contact contact : contacts) {
            // Only cross-pod contacts are checked with the server. Contacts in the same pod are
            // reported as already connected without a lookup.
            if (contact.getCrossPod()) {
                contactsWithPendingConnectionState.add(contact);
            } else {
                contactsWithAcceptedConnectionState.add(contact);
            }
        }

        // With no cross-pod contacts no request is sent, and every contact is reported as
        // connected at once.
        if (!contactsWithPendingConnectionState.isEmpty()) {
            List<String> userIds = new ArrayList<>(Collections2.transform(contactsWithPendingConnectionState,
                    new Function<Contact, String>() {
                        @Override
                        public String apply(Contact input) {
                            return input.getUserId();
                        }
                    }));
            DataRequest dataRequest = new GetUserConnectionsRequest(userIds);
            // The original contact lists travel with the request so the callback can partition
            // them without keeping state here.
            dataRequest.addAdditionalProperty(CONTACTS_KEY, contactsWithPendingConnectionState);
            dataRequest.addAdditionalProperty(ALREADY_CONNECTED_CONTACTS_KEY,
                    contactsWithAcceptedConnectionState);
            DataServer.instance().execute(dataRequest).subscribe(this::receivedConnectionVerification);
        } else {
            allListeners().onConnectionsVerified(
                    Collections.emptyList(),
                    contacts,
                    Collections.emptyList(),
                    Collections.emptyList());
        }
    }

    /**
     * Sends a connection request to a user.
     *
     * @param targetUserId The user to whom the request is sent.
     */
    public void makeConnectionRequest(@NonNull String targetUserId) {
        RequestedConnection requestedConnection = new RequestedConnection(targetUserId,
                RequestedConnection.Type.PendingOutgoing,
                ClockUtils.currentTimeMillis(), null);
        DataRequest dataRequest = new UpdateUserConnectionsRequest(requestedConnection);
        // Only the presence of this property is checked in receivedUpdateConnection. It routes the
        // result to onRequestConnectSent rather than to the update callbacks.
        dataRequest.addAdditionalProperty(IS_NEW_KEY, Boolean.TRUE);
        dataRequest.addAdditionalProperty(USER_ID_KEY, targetUserId);
        DataServer.instance().execute(dataRequest).subscribe(this::receivedUpdateConnection);
    }

    /**
     * Accepts or rejects a connection request (pending incoming).
     *
     * @param connection The incoming connection request.
     * @param newType    The user's choice to either accept or reject.
     */
    public void updateConnectionRequestStatus(@NonNull RequestedConnection connection,
                                              @NonNull RequestedConnection.Type newType) {
        // The caller's object is changed before the request is sent and stays changed even if the
        // server reports an error.
        connection.setConnectionType(newType);
        connection.setIngestionDate(ClockUtils.currentTimeMillis());
        UpdateUserConnectionsRequest updateUserConnectionsRequest = new UpdateUserConnectionsRequest(connection);
        // No IS_NEW_KEY is set, so the result goes to onRequestConnectionUpdated or
        // onRequestConnectionUpdateFailed.
        DataServer.instance().execute(updateUserConnectionsRequest).subscribe(this::receivedUpdateConnection);
    }

    private void requestUserInfoForConnections(final String userId, final List<RequestedConnection> connections) {
        final List<String> userIds = new ArrayList<>(Collections2.transform(connections,
                input -> input.getUserId()));

        //Find the users that are not yet loaded.
        Map<String, Contact> contacts = DataServer.instance().getContacts(userIds);

        // Only ids of users not yet held by DataServer remain after this loop.
        Iterator<String> iterator = userIds.iterator();
        while (iterator.hasNext()) {
            String currentUserId = iterator.next();
            if (contacts.containsKey(currentUserId)) {
                iterator.remove();
            }
        }

        //All users are loaded already.
        if (userIds.isEmpty()) {
            // Connections whose contact is not loaded are dropped by emitConnections, so this can
            // still emit fewer connections than were passed.
            emitConnections(userId, connections, contacts.values());
            return;
        }

        //Request at most USER_INFO_REQUEST_LIMIT users at once.
        final List<String> userIdsForRequest;
        // subList is a view of userIds and is not copied. For example, with 120 unloaded users the
        // first call requests 50, a loadMoreConnections call then requests the next 50, and a
        // third requests the last 20.
        if (userIds.size() > USER_INFO_REQUEST_LIMIT) {
            userIdsForRequest = userIds.subList(0, USER_INFO_REQUEST_LIMIT);
        } else {
            userIdsForRequest = userIds;
        }

        // Listeners see isComplete as false until receivedUserInfo clears this flag.
        mLoadingConnections = true; //We have one more request for loading.
        DataRequest userInfoRequest = new UserInfoRequest(userIdsForRequest);
        userInfoRequest.addAdditionalProperty(USER_ID_KEY, userId); //User to whom the request belongs.
        userInfoRequest.addAdditionalProperty(CONNECTIONS_KEY, connections); //List of connections to emit once loaded.
        DataServer.instance().execute(userInfoRequest).subscribe(this::receivedUserInfo);
    }

    private void receivedConnections(@NonNull DataResponse dataResponse) {
        mLoadingConnections = false;

        if (dataResponse.isError()) {
            allListeners().onConnectionsRequestFailed();
        } else {
            List<RequestedConnection> requestedConnections =
                    (List<RequestedConnection>) dataResponse.get("requested_connections");
            String userId = (String) dataResponse.getRequest().getAdditionalProperty(USER_ID_KEY);
            // The current user's connections are stored under CURRENT_USER_KEY so
            // loadMoreConnections finds them with the same null userId.
            mUserConnections.put(userId != null ? userId : CURRENT_USER_KEY, requestedConnections);
            boolean withUserInfo = (Boolean) dataResponse.getRequest().getAdditionalProperty(WITH_USER_INFO_KEY);
            // An empty or null list skips the user info lookup and is emitted as is.
            if (withUserInfo && CollectionUtils.isNotEmpty(requestedConnections)) {
                requestUserInfoForConnections(userId, requestedConnections);
            } else {
                allListeners().onReceivedConnections(userId, requestedConnections, !mLoadingConnections);
            }
        }
    }

    /**
     * Called on the response to the request built in verifyUserConnections, which supplies both
     * contact lists.
     */
    public void receivedConnectionVerification(@NonNull DataResponse dataResponse) {
        if (dataResponse.isError()) {
            allListeners().onConnectionVerificationFailed();
        } else {
            List<RequestedConnection> requestedConnections =
                    (List<RequestedConnection>) dataResponse.get("requested_connections");
            List<Contact> contacts =
                    (List<Contact>) dataResponse.getRequest().getAdditionalProperty(CONTACTS_KEY);
            List<Contact> alreadyConnectedContacts =
                    (List<Contact>) dataResponse.getRequest().getAdditionalProperty(ALREADY_CONNECTED_CONTACTS_KEY);

            // If the server returns more than one record for a user, the last record wins.
            HashMap<String, RequestedConnection.Type> connections = new HashMap<>();
            for (RequestedConnection connection : requestedConnections) {
                RequestedConnection.Type requestType = connection.getConnectionType();
                connections.put(connection.getUserId(), requestType);
            }

            List<Contact> notConnectedContacts = new ArrayList<>();
            List<Contact> pendingIncomingContacts = new ArrayList<>();
            List<Contact> pendingOutGoingContacts = new ArrayList<>();
            List<Contact> acceptedContacts = new ArrayList<>();

            for (Contact contact : contacts) {
                if (connections.containsKey(contact.getUserId())) {
                    RequestedConnection.Type requestType =
                            connections.get(contact.getUserId());
                    switch (requestType) {
                        case Accepted:
                            acceptedContacts.add(contact);
                            break;
                        case PendingIncoming:
                            pendingIncomingContacts.add(contact);
                            break;
                        case PendingOutgoing:
                            pendingOutGoingContacts.add(contact);
                            break;
                        // Any other connection type counts as not connected, the same as having no
                        // record at all.
                        default:
                            notConnectedContacts.add(contact);
                    }
                } else {
                    notConnectedContacts.add(contact);
                }
            }
            // Same-pod contacts are appended after the cross-pod contacts with accepted
            // connections.
            acceptedContacts.addAll(alreadyConnectedContacts);
            allListeners().onConnectionsVerified(notConnectedContacts,
                    acceptedContacts,
                    pendingIncomingContacts,
                    pendingOutGoingContacts);
        }
    }

    /**
     * Handles the responses for both new connection requests and accept or reject updates.
     */
    private void receivedUpdateConnection(@NonNull DataResponse dataResponse) {
        boolean requestSuccess = !dataResponse.isError();
        Object isNewRequest =
                dataResponse.getRequest().getAdditionalProperty(IS_NEW_KEY);
        if (isNewRequest != null) {
            String userId =
                    (String) dataResponse.getRequest().getAdditionalProperty(USER_ID_KEY);
            allListeners().onRequestConnectSent(userId, requestSuccess);
        } else if (requestSuccess) {
            allListeners().onRequestConnectionUpdated();
        } else {
            allListeners().onRequestConnectionUpdateFailed();
        }
    }

    private void receivedUserInfo(@NonNull DataResponse dataResponse) {
        // Cleared before emitting, so the emitted batch reports isComplete as true.
        mLoadingConnections = false;
        if (dataResponse.isError()) {
            allListeners().onConnectionsRequestFailed();
        } else {
            String userId = (String) dataResponse.getRequest().getAdditionalProperty(USER_ID_KEY);
            List<RequestedConnection> connections =
                    (List<RequestedConnection>) dataResponse.getRequest().getAdditionalProperty(CONNECTIONS_KEY);
            List<String> userIds = new ArrayList<>(Collections2.transform(connections,
                    new Function<RequestedConnection, String>() {
                        @Override
                        public String apply(RequestedConnection input) {
                            return input.getUserId();
                        }
                    }));
            // The whole connection list is looked up again, so contacts loaded by earlier batches
            // are emitted as well.
            Map<String, Contact> contacts = DataServer.instance().getContacts(userIds);
            emitConnections(userId, connections, contacts.values());
        }
    }

    /**
     * Keeps the order of connections and drops any connection with no matching contact. Each kept
     * connection is changed in place to carry its contact.
     */
    private void emitConnections(String userId, List<RequestedConnection> connections, Collection<Contact> contacts) {
        List<RequestedConnection> newConnections = new ArrayList<>();
        for (RequestedConnection connection : connections) {
            for (Contact contact : contacts) {
                if (contact.getUserId().equals(connection.getUserId())) {
                    connection.setContact(contact);
                    newConnections.add(connection);
                    break;
                }
            }
        }
        allListeners().onReceivedConnections(userId, newConnections, !mLoadingConnections);
    }

    /**
     * Requests the next batch of at most USER_INFO_REQUEST_LIMIT unloaded users from the cached
     * list. Nothing happens until getUserConnections has stored a list for this user.
     */
    public void loadMoreConnections(String userId) {
        List<RequestedConnection> connections = mUserConnections.get(userId != null ? userId : CURRENT_USER_KEY);
        if (connections != null && !connections.isEmpty()) {
            requestUserInfoForConnections(userId, connections);
        }
    }
}
