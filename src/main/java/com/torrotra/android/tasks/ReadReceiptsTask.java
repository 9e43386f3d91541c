/*
 * Batches read-receipt status requests per conversation and sends them after a two-second delay on
 * the main looper. execute adds a timestamp to the shared static map and schedules a delayed run
 * unless one is already pending. When the run fires, it sends one MessageStatusRequest per
 * conversation with all the timestamps collected for it and passes each response to the
 * ConversationManager from the call that scheduled the run. It then resets the flag and map so the
 * next execute starts a new batch.
 */
package com.torrotra.android.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversation.ConversationManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.MessageStatusRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ReadReceiptsTask {
    private static final long REQUEST_BATCHING_DELAY = 2000L;
    private static Handler sHandler;
    private static boolean sIsRunning;
    private static Map<String, Set<String>> sRequests = new HashMap<>();

    public static void execute(@NonNull final ConversationManager conversationManager, @Nullable final String conversationId, @Nullable final String timestamp) {
        // A null or empty id or timestamp returns without adding to the map or scheduling
        // anything.
        if (StringUtils.isEmpty(conversationId) || StringUtils.isEmpty(timestamp)) return;

        // The per-conversation HashSet drops duplicates, so reporting the same timestamp twice for
        // one conversation sends it once.
        Set<String> timestamps = sRequests.get(conversationId);
        if (timestamps == null) timestamps = new HashSet<>();
        timestamps.add(timestamp);

        sRequests.put(conversationId, timestamps);

        processRequest(conversationManager);
    }

    private static void processRequest(@NonNull final ConversationManager conversationManager) {
        // While a run is pending, new timestamps only join the map and go out with that same
        // batch.
        if (sIsRunning) return;

        sHandler = new Handler(Looper.getMainLooper());
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!sRequests.isEmpty()) {

                    Iterator<Map.Entry<String, Set<String>>> it = sRequests.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Set<String>> entry = it.next();
                        MessageStatusRequest messageStatusRequest = new MessageStatusRequest(entry.getValue(), entry.getKey());
                        DataServer.instance().execute(messageStatusRequest)
                                .subscribe(response -> conversationManager.receivedReadReceipts(response),
                                        throwable -> { });

                        // Removing through the iterator empties the map entry by entry during
                        // iteration without a ConcurrentModificationException.
                        it.remove();
                    }
                }
                // Clearing sIsRunning here lets the next execute schedule a fresh delayed run.
                resetTask();
            }
        }, REQUEST_BATCHING_DELAY);

        sIsRunning = true;
    }

    private static void resetTask() {
        sIsRunning = false;
        sHandler = null;
        sRequests.clear();
    }
}
