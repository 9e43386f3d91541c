/*
 * Runs message searches on the IO scheduler and decrypts hits with the public room content key for
 * each message's rotation. Responses go to receiveMessageSearchResponse from MessageSearchManager.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.SearchPostRequest;
import com.torrotra.android.formatting.Range;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import rx.Observable;

public class PostSearchManager extends MessageSearchManager {

    @Override
    public void search(@NonNull String term, int startIndex, @NonNull ExecutionTrace trace) {
        // The Observable emits nothing; it only moves the request off the calling thread onto the
        // IO scheduler.
        Observable.create(subscriber -> {
            DataServer dataServer = DataServer.instance();
            DataRequest searchPostRequest = new SearchPostRequest(term, new Range(startIndex, 100));
            // The term and start index ride on the request so the response handler can tell which
            // query and page it answers.
            searchPostRequest.addAdditionalProperty("QUERY", term);
            searchPostRequest.addAdditionalProperty("START_INDEX", startIndex);

            dataServer.execute(searchPostRequest).subscribe(response -> receiveMessageSearchResponse(response, trace));
        })
                .subscribeOn(RxScheduler.getIoScheduler())
                .subscribe();
    }

    @Override
    public void decryptMessage(@NonNull Message message) {
        Long rotationId = message.getRotationId();
        // Unencrypted messages, and encrypted ones without a rotation id, are left as they are.
        if (message.isEncrypted() && rotationId != null) {
            String unwrappedKey = DataServer.instance().getPublicRoomContentKey(rotationId);
            ServerMessageConverter.decryptMessage(message, unwrappedKey);
        }
    }
}
