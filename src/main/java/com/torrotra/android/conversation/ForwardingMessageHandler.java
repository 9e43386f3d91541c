/*
 * Forwards a message to a chosen stream or contact through static methods and shared static state.
 * onForwardMessageClicked opens SelectItemActivity with request code 6, and handleSelectedTarget
 * acts on its result. A chosen stream is resolved from the local use case, or from the server when
 * the use case returns null, and then the conversation screen opens carrying the message. A chosen
 * contact first has its connection verified: depending on the outcome a dialog is shown, or a MIM
 * stream is created and the message forwarded into it. The request-connection dialog's answer
 * comes back through handleRequestConnectionPositive or handleRequestConnectionNegative, which
 * read mRequestContact.
 */
package com.torrotra.android.conversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.conversation.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.notifications.ConnectionsManager;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.search.RoomSearchManager;
import com.torrotra.android.streams.NewConversationBridge;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.utils.generic_search.SelectItemActivity;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.domain.ConversationAndAllDetailInterface;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.usecase.GetConversationAndAllDetailUseCase;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;

public class ForwardingMessageHandler {
    /**
     * handleSelectedTarget ignores results carrying any other request code, so this must match the
     * code used in openSelectTargetActivity.
     */
    private static final Integer ACT_COMM_CHOOSE_FORWARD_CONTACT = 6;
    private static final String DIALOG_PENDING_CONNECTION_REQUEST = "DIALOG_PENDING_CONNECTION_REQUEST";
    private static final String DIALOG_REQUEST_CONNECTIONS = "DIALOG_REQUEST_CONNECTIONS";
    private static final String DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST = "DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST";
    /**
     * One manager is shared by every forward, so a listener added by one check also hears
     * callbacks caused by any other request on it.
     */
    private static ConnectionsManager mConnectionsManager = new ConnectionsManager();
    /**
     * Set to the first requestable user when the request dialog opens, sent by the positive
     * handler, and cleared by the negative one.
     */
    private static String mRequestContact = "";
    /**
     * The listener kept for the sent request while the request dialog is shown; null when none is.
     */
    private static ConnectionsManager.IConnectionsManagerListener mRequestListener;


    public static void onForwardMessageClicked(Fragment fragment) {
        openSelectTargetActivity(fragment);
    }

    /**
     * Returns a Completable that does nothing until subscribed. A stream target completes once the
     * conversation screen is opened. A contact target completes as soon as verification is
     * started, because the outcome arrives later through a listener.
     */
    public static Completable handleSelectedTarget(
            final Fragment fragment,
            Message message,
            int requestCode, int resultCode, Intent data,
            StreamData fromStream) {
        if (resultCode == Activity.RESULT_OK && requestCode == ACT_COMM_CHOOSE_FORWARD_CONTACT) {

            // A RESULT_OK result with this request code is expected to carry extras with the
            // selected item.
            Bundle bundle = data.getExtras();
            final Object selectedItem = bundle.getSerializable("selecteditem");
            if (selectedItem instanceof StreamData) {
                String streamId = ((StreamData) selectedItem).stream.threadId;
                // The use case is a suspend call, so it runs blocking inside the observable;
                // subscribeOn below keeps that blocking on the IO scheduler.
                return RxUtils.makeObservable((subscriber) -> {
                    GetConversationAndAllDetailUseCase getConversationAndAllDetailUseCase =
                            ((BaseApp) BaseApp.getContext())
                                    .getDependenciesContainer()
                                    .getUseCaseDependencies()
                                    .getGetConversationAndAllDetailUseCase();
                    ConversationAndAllDetailInterface conversation =
                            JavaCoroutinesKt.runBlocking((coroutineScope, continuation) -> {
                                return getConversationAndAllDetailUseCase.invoke(streamId, continuation);
                            });
                    subscriber.onNext(conversation);
                    subscriber.onCompleted();
                })
                        .flatMap((conversationAndAllDetailInterface) -> {
                            // Null means the use case returned no conversation for this id, so the
                            // stream is requested from the server and read from the "stream" field
                            // of the response.
                            if (conversationAndAllDetailInterface != null) {
                                return Observable.just(NewConversationBridge.toStreamData((ConversationAndAllDetailInterface) conversationAndAllDetailInterface));
                            }
                            RoomRequest roomRequest = new RoomRequest(streamId);
                            return DataServer
                                    .instance()
                                    .execute(roomRequest)
                                    .map((DataResponse response) -> (StreamData) response.get("stream"));
                        })
                        .doOnNext((stream) -> forwardMessageToExistentStream(fragment, message, streamId, stream.getTitle(), fromStream))
                        .subscribeOn(RxScheduler.getIoScheduler())
                        .toCompletable();
            } else if (selectedItem instanceof Contact) {
                return RxUtils.makeCompletable(() -> {
                    asyncCheckConnection(fragment, (Contact) selectedItem, message, fromStream);
                });

            }

            // Any other selected type, including null, makes the Completable fail with
            // IllegalArgumentException on subscription.
            return RxUtils.makeCompletable(() -> {
                throw new IllegalArgumentException("Unhandled argument: " + selectedItem);
            });

        }

        // Cancelled results and other request codes complete without doing anything.
        return RxUtils.makeCompletable(() -> {
        });
    }

    public static Observable<List<? extends IGenericItem>> onSearchTyped(Observable<String> searchTyped) {
        // concatMap handles each typed text in order and subscribes to the next search only after
        // the previous one completes; zip pairs the first contact result with the first room
        // result. Example: "an" yields one list with the matching contacts first, then the
        // matching rooms.
        return searchTyped.concatMap(
                (String text) -> Observable.zip(
                        ContactSearchManager.peopleSearchObservable(text, false),
                        RoomSearchManager.searchObservable(text, true),
                        (contacts, rooms) -> {

                            List<IGenericItem> itemsToReturn = new ArrayList<>();
                            itemsToReturn.addAll(contacts);
                            itemsToReturn.addAll(rooms);

                            return itemsToReturn;
                        }
                )
        );
    }

    public static void handleRequestConnectionPositive() {
        // Only the first requestable user's id is sent, even when the dialog listed several.
        mConnectionsManager.makeConnectionRequest(mRequestContact);
    }

    public static void handleRequestConnectionNegative() {
        // The listener kept for this request is not removed here; the next connection check
        // removes it.
        mRequestContact = "";
    }

    private static void asyncCheckConnection(
            Fragment fragment,
            Contact forwardReceiver,
            Message message,
            StreamData fromStream) {
        // One-shot listener: it is kept when requestable users are found, so the sent request is
        // heard; otherwise every callback removes it, whichever request caused the callback. One
        // kept by an earlier check whose request was not sent is removed first.
        mConnectionsManager.removeListener(mRequestListener);
        mConnectionsManager.addListener(new ConnectionsManager.IConnectionsManagerListener() {
            @Override
            public void onConnectionVerificationFailed() {
                mConnectionsManager.removeListener(this);
            }

            @Override
            public void onConnectionsRequestFailed() {
                mConnectionsManager.removeListener(this);
            }

            @Override
            public void onRequestConnectSent(@NonNull String originalId, boolean forceOpenStream) {
                mConnectionsManager.removeListener(this);
                fragment.getActivity().finish();
            }

            @Override
            public void onRequestConnectionUpdated() {
                mConnectionsManager.removeListener(this);
            }

            @Override
            public void onRequestConnectionUpdateFailed() {
                mConnectionsManager.removeListener(this);
            }

            @Override
            public void onReceivedConnections(@Nullable String userId, @Nullable List<RequestedConnection> connections, boolean isComplete) {
                mConnectionsManager.removeListener(this);
            }

            @Override
            public void onConnectionsVerified(
                    @NonNull List<Contact> requestable,
                    @NonNull List<Contact> connected,
                    @NonNull List<Contact> incomingPending,
                    @NonNull List<Contact> outgoingPending) {
                // Checks run in a fixed order: outgoing pending, then requestable, then incoming
                // pending, and only when all three are empty is the message forwarded. Example:
                // requestable [X] with incoming pending [Y] shows only the request dialog for X.
                if (!outgoingPending.isEmpty()) {
                    DialogUtil.showPendingOutgoingConnectionDialog(fragment, DIALOG_PENDING_OUTGOING_CONNECTION_REQUEST, outgoingPending);
                } else if (!requestable.isEmpty()) {
                    mRequestContact = requestable.get(0).getUserId();
                    DialogUtil.showRequestConnectionDialog(fragment, DIALOG_REQUEST_CONNECTIONS, requestable);
                    // Returning early skips the removal below, so this listener stays registered
                    // and onRequestConnectSent can close the activity after the request goes out.
                    mRequestListener = this;
                    return;
                } else if (!incomingPending.isEmpty()) {
                    DialogUtil.showPendingIncomingConnectionDialog(fragment, DIALOG_PENDING_CONNECTION_REQUEST, incomingPending);
                } else {
                    // Creates a MIM with the connected contacts; for a single receiver that is the
                    // selected contact once verified as connected.
                    forwardMessageToExistingContact(connected, fragment, message, fromStream);
                }
                mConnectionsManager.removeListener(this);
            }
        });
        List<Contact> contactList = new ArrayList<>();
        contactList.add(forwardReceiver);
        mConnectionsManager.verifyUserConnections(contactList);
    }

    private static void forwardMessageToExistingContact(
            List<Contact> contacts,
            Fragment fragment,
            Message message,
            StreamData fromStreamData) {

        // A new manager per forward; on success the new stream's thread id and title go to the
        // same method the stream-target path uses.
        CreateStreamManager createStreamManager = new CreateStreamManager();
        createStreamManager.addListener(new CreateStreamManager.ICreateStreamManagerListener() {

            @Override
            public void onStreamCreated(@NonNull StreamData streamData) {
                forwardMessageToExistentStream(fragment, message, streamData.stream.threadId, streamData.getTitle(), fromStreamData);
            }

            @Override
            public void onStreamCreatedError(@NonNull List<String> errorMessages, int statusCode) {
                // The information-barrier and focus-user errors show a message and return, leaving
                // the activity open; any other error, or a missing fragment or context, is logged
                // and closes the activity.
                if (fragment != null && fragment.getContext() != null) {
                    if (BaseDataResponse.ERROR_CODE_INFORMATION_BARRIER == statusCode) {
                        DialogUtil.showAlertDialog(
                                fragment.getContext(),
                                "IB_WARNING",
                                R.string.str_ib_alert_title, R.string.str_ib_warning);
                        return;
                    }
                    if (BaseDataResponse.ERROR_CODE_FOCUS_USER == statusCode) {
                        ToastUtils.showToast(fragment.getContext(), R.string.str_chat_sorry_we_are_not_able_create_this_chat, Toast.LENGTH_LONG);
                        return;
                    }
                }
                Log.e("Unable to create stream for forwarding message");
                if (fragment != null && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        });
        createStreamManager.createMIM(contacts);
    }

    private static void forwardMessageToExistentStream(
            Fragment fragment,
            Message message,
            String stream,
            String streamName,
            StreamData fromStream) {

        // fragment.getActivity() is passed straight through, so the fragment must still be
        // attached when this runs.
        Router.startConversationActivity(fragment.getActivity(), stream, null, true,
                message, fromStream, streamName);
    }

    private static void openSelectTargetActivity(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SelectItemActivity.class);
        // The selection returns to the fragment's onActivityResult under
        // ACT_COMM_CHOOSE_FORWARD_CONTACT, the only code handleSelectedTarget acts on.
        IntentUtils.startActivityForResultSafely(fragment, intent, ACT_COMM_CHOOSE_FORWARD_CONTACT);
    }

}
