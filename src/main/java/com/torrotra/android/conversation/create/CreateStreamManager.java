/*
 * Creates a chat stream for a list of user ids and reports the result to registered
 * ICreateStreamManagerListener instances. A single-user request is answered at once from an
 * existing stream when DataServer already has one. Otherwise a CreateIMRequest is executed, and on
 * a successful response the new stream's content keys are fetched; listeners hear of the stream
 * only after that fetch completes. Server errors, request failures and key failures all end in
 * onStreamCreatedError with the original user ids.
 */
package com.torrotra.android.conversation.create;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.managers.messages.GetContentKeysObservable;
import com.torrotra.android.core.api.request.CreateIMRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Subscriber;

/**
 * Handles the network operation of creating an IM or MIM based on a list of users.
 */
public class CreateStreamManager extends NonObservingBaseManager<CreateStreamManager
        .ICreateStreamManagerListener> {

    public interface ICreateStreamManagerListener {
        void onStreamCreated(@NonNull StreamData streamData);

        void onStreamCreatedError(@NonNull List<String> userIds, int errorCode);
    }

    /**
     * An exact match of the server's error message against this text maps the failure to
     * ERROR_CODE_MULTIPOD_CHAT.
     */
    private static final String ERROR_MESSAGE_MULTIPOD_CHAT = "Cannot involve more than 2 pods in an instant chat";

    public CreateStreamManager() {
        super(ICreateStreamManagerListener.class);
    }

    public void createMIMWithUserIds(@NonNull final List<String> userIds) {
        // If it's an IM for which we already have a stream, return it instead
        if(userIds.size() == 1) {
            String userId = userIds.get(0);
            ConversationThread thread = DataServer.instance().getStreamByUserId(userId);
            if(thread != null) {
                StreamData streamData = new StreamData(thread);
                allListeners().onStreamCreated(streamData);
                return;
            }
        }

        CreateIMRequest createIMRequest = new CreateIMRequest(userIds);
        DataServer.instance().execute(createIMRequest).subscribe(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String message = BaseApp.getContext().getResources().getString(
                        R.string.str_chat_could_not_get_the_keys);
                raiseError(userIds, BaseDataResponse.ERROR_CODE_KEY_ERROR);
                Log.d(message);
            }

            @Override
            public void onNext(DataResponse dataResponse) {
                CreateStreamManager.this.receivedCreateMIMResponse(userIds, dataResponse);
            }
        });
    }

    public void createMIM(@NonNull List<Contact> contacts) {
        // Keeps the contacts' order, with the list sized up front.
        List<String> userIds = new ArrayList<>(contacts.size());
        for (Contact contact : contacts) {
            userIds.add(contact.getUserId());
        }

        createMIMWithUserIds(userIds);
    }

    private void raiseError(@NonNull List<String> userIds, int errorCode) {
        // Every listener receives the same user ids and error code.
        for (ICreateStreamManagerListener listener : getListeners()) {
            listener.onStreamCreatedError(userIds, errorCode);
        }
    }

    private void receivedCreateMIMResponse(@NonNull final List<String> userIds,
                                           @NonNull DataResponse response) {
        if (!response.isError()) {
            // The stream is read from the response under the key streamData and wrapped in a
            // one-element list, because the key observable takes a list.
            StreamData streamData = (StreamData) response.get("streamData");
            final List<StreamData> streamDatas = Collections.singletonList(streamData);

            // Emitted keys are ignored in onNext; listeners are notified only in onCompleted,
            // after the whole key fetch has finished.
            GetContentKeysObservable.createObservableForStreams(streamDatas).subscribe(new Subscriber<ContentKey>() {

                @Override
                public void onCompleted() {

                    for (ICreateStreamManagerListener listener : getListeners()) {
                        for (StreamData streamData : streamDatas) {
                            listener.onStreamCreated(streamData);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    String message = BaseApp.getContext().getResources().getString(
                            R.string.str_chat_could_not_get_the_keys);
                    raiseError(userIds, BaseDataResponse.ERROR_CODE_KEY_ERROR);
                    Log.d(message);
                }

                @Override
                public void onNext(ContentKey contentKey) {
                }
            });
        } else {
            // The error code defaults to the response status code. For example, status 400 with
            // exactly the multipod message becomes ERROR_CODE_MULTIPOD_CHAT, while status 400 with
            // any other message stays 400.
            int statusCode = response.getStatusCode();
            int errorCode = statusCode;
            if (StringUtils.equals(response.getMessage(), ERROR_MESSAGE_MULTIPOD_CHAT)) {
                errorCode = BaseDataResponse.ERROR_CODE_MULTIPOD_CHAT;
            }
            raiseError(userIds, errorCode);
            Log.d("Could not create MIM stream");
        }
    }
}
