package com.torrotra.android.search;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;

/**
 * Manager dealing with searching for messages
 */
public abstract class MessageSearchManager extends NonObservingBaseManager<MessageSearchManager.IMessageSearchListener> {
    /**
     * Subclasses must set both keys on every search request. START_INDEX is unboxed to int when
     * the response arrives, so it must never be missing.
     */
    static final String QUERY = "QUERY";
    static final String START_INDEX = "START_INDEX";

    public MessageSearchManager() {
        super(IMessageSearchListener.class);
    }

    /**
     * Method used to trigger the message search
     *
     * @param theQuery the string from the global search view
     * @param trace    the execution trace of the search
     */
    public void search(@NonNull String theQuery, @NonNull ExecutionTrace trace) {
        // A plain search starts at offset 0.
        search(theQuery, 0, trace);
    }

    /**
     * Method used to trigger the message search
     *
     * @param theQuery      the string from the global search view
     * @param theStartIndex the index offset of the search results
     * @param trace         the execution trace of the search
     */
    public abstract void search(@NonNull String theQuery, int theStartIndex, @NonNull ExecutionTrace trace);

    /**
     * Callback method when receiving server response of the search request
     *
     * @param theResponse The server response
     * @param trace       the execution trace of the search
     */
    public final void receiveMessageSearchResponse(@NonNull DataResponse theResponse, @NonNull ExecutionTrace trace) {
        Object property = theResponse.getRequest().getAdditionalProperty(QUERY);
        final String query = property != null ? property.toString() : "";
        final int startIndex = (int) theResponse.getRequest().getAdditionalProperty(START_INDEX);
        // An error response becomes an empty list, so listeners still get onSearchFinished, with
        // no matches.
        List<MessageMatch> messageMatches = !theResponse.isError() ?
                (List<MessageMatch>) theResponse.get("MESSAGE_MATCHES") : new ArrayList<>();
        // Listeners are notified only after decryptMessages has run over every match. They receive
        // this same list object.
        Completable subscription = decryptMessagesAsync(messageMatches);
        subscription.subscribe(() -> allListeners().onSearchFinished(query, startIndex, messageMatches, trace));
    }

    @NonNull
    private Completable decryptMessagesAsync(@NonNull List<MessageMatch> messageMatches) {
        return RxUtils.makeCompletable(Completable.fromAction(() -> decryptMessages(messageMatches)));
    }

    /**
     * Decrypt the messages of the given matches
     *
     * @param messageMatches A list of message matches to be decrypted
     */
    public void decryptMessages(@NonNull List<MessageMatch> messageMatches) {
        // Messages are decrypted in list order. An empty list does nothing.
        for (MessageMatch messageMatch : messageMatches) {
            decryptMessage(messageMatch.message);
        }
    }

    /**
     * Decrypt the given message
     *
     * @param message Message to be decrypted
     */
    public abstract void decryptMessage(Message message);

    /**
     * Handler for message search callback
     */
    public interface IMessageSearchListener {
        /**
         * Trigger when message search is finished
         */
        void onSearchFinished(@NonNull String theQueryString,
                              int theStartIndex,
                              @NonNull List<MessageMatch> messageMatches,
                              @NonNull ExecutionTrace trace);
    }
}
