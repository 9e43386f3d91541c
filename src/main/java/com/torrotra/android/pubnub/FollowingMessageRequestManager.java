/*
 * Brings a following-channel message into local storage by id and then tells listeners whether it
 * arrived. The local store is checked first with getChannelMessageWithIdAsync, and a hit is
 * reported at once. On a miss, a MessageByIdRequest fetches the message. The settings then supply
 * the following channel, and the message is inserted into that channel before arrival is reported.
 * A failure is reported for a thrown request error, an error response, missing settings or a
 * missing following channel.
 */
package com.torrotra.android.pubnub;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.MessageByIdRequest;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class FollowingMessageRequestManager extends NonObservingBaseManager<FollowingMessageRequestManager.IMessageListener> {

    public FollowingMessageRequestManager() {
        // Gives the base manager the listener interface type that allListeners() dispatches on.
        super(IMessageListener.class);
    }

    public void retrieveFollowingMessage(@NonNull final String followingMessageId) {
        DataServer.instance().getChannelMessageWithIdAsync(followingMessageId).subscribe(message -> {
            // A non-null result means the message is already stored for a channel, so no network
            // request is made.
            if (message != null) {
                allListeners().onNewFollowingMessageArrive(followingMessageId);
                return;
            }
            MessageByIdRequest request = new MessageByIdRequest(followingMessageId);
            DataServer.instance().execute(request).subscribe(new Subscriber<DataResponse>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    allListeners().onNewFollowingMessageRetrieveFailed(followingMessageId);
                }

                @Override
                public void onNext(DataResponse dataResponse) {
                    // An error is delivered as a normal response, separate from onError, so both
                    // paths report failure.
                    if (dataResponse.isError()) {
                        allListeners().onNewFollowingMessageRetrieveFailed(followingMessageId);
                        return;
                    }
                    // Settings are read only after a successful response, because they name the
                    // channel the message must be stored under.
                    DataServer.instance().getSettingsAsync().subscribe(settings -> {
                        if (settings == null) {
                            allListeners().onNewFollowingMessageRetrieveFailed(followingMessageId);
                            return;
                        }
                        // The insert call takes a list, so the single fetched message is wrapped
                        // in one.
                        List<Message> messages = Collections.singletonList(dataResponse.get("message"));
                        Channel followingChannel = settings.getFollowingChannel();
                        if (followingChannel != null) {
                            // Arrival is reported only after the insert completes, so a listener
                            // reading the channel will find the message.
                            DataServer.instance().insertMessagesForChannelAsync(messages, followingChannel.getChannelId())
                                    .subscribe(() -> allListeners().onNewFollowingMessageArrive(followingMessageId));
                        } else {
                            allListeners().onNewFollowingMessageRetrieveFailed(followingMessageId);
                        }

                    });
                }
            });
        });
    }

    /**
     * Callbacks receive only the requested id, never the message itself.
     */
    public interface IMessageListener {
        void onNewFollowingMessageArrive(@NonNull String followingMessageId);

        void onNewFollowingMessageRetrieveFailed(@NonNull String followingMessageId);
    }
}
