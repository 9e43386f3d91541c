package com.torrotra.android.profanity;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.ProfanitiesListRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.logging.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Completable;
import rx.Subscriber;

/**
 * This manager is responsible for managing the process to get a list of profanity expressions.
 *   - Retrieve the list from the server page by page
 *   - Store the list in DataServer and refresh the regex of ProfanityChecker
 */
public final class ProfanityManager {

    /**
     * A concurrent map is used because pages are added from request callbacks while a new refresh
     * may clear it. The synchronized blocks keep a clear and a page's putAll from interleaving.
     */
    @NonNull
    private final Map<String, String> expressions = new ConcurrentHashMap<>();

    private ProfanityManager() {
        // Private constructor to prevent instantiation.
    }

    @NonNull
    public static ProfanityManager getInstance() {
        return ProfanityManagerHolder.instance;
    }

    /**
     * Refreshes the list of profanity words with regex patterns from server.
     */
    public void refreshProfanityList() {
        synchronized (expressions) {
            // Each refresh starts from an empty map, so expressions removed on the server
            // disappear.
            expressions.clear();
        }
        RxUtils.makeCompletable(Completable.fromAction(this::refreshProfanity)).subscribe();
    }

    /**
     * Retrieves a list of profanity words with regex patterns from server if the pod has profanity validation enabled.
     */
    private void refreshProfanity() {
        if (EntitlementProviderBridge.getPodEntitlement().getHasProfanityCheckEnabled()) {
            // Paging starts at offset 0.
            refreshProfanityList(0, 0);
        }
    }

    private void refreshProfanityList(int offset, int limit) {
        ProfanitiesListRequest profanitiesListRequest = new ProfanitiesListRequest(offset, limit);

        DataServer.instance().execute(profanitiesListRequest).subscribe(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed page is only logged. The partial list is never published, and the
                // checker keeps its previous regex.
                Log.e(e);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(DataResponse response) {
                Map<String, String> profanityExpressions = (Map<String, String>) response.get("result");
                if (CollectionUtils.isNotEmpty(profanityExpressions)) {
                    synchronized (expressions) {
                        expressions.putAll(profanityExpressions);
                    }
                }

                // A missing "hasMore" counts as false and ends paging.
                final boolean hasMore = BooleanUtils.nullToFalse((Boolean) response.get("hasMore"));
                if (hasMore) {
                    final int total = (Integer) response.get("total");
                    final int offset = (Integer) response.get("offset") + total;
                    refreshProfanityList(0, offset);
                } else {
                    // The list is published only after the last page, so the regex is never built
                    // from a partial list.
                    receivedProfanityList();
                }
            }
        });
    }

    /**
     * Passes the list of profanity words to DataServer after being retrieved from the server.
     */
    private void receivedProfanityList() {
        RxUtils.makeCompletable(Completable.fromAction(() -> {
            // The live map itself is handed over, not a copy. The regex is refreshed afterwards
            // because toRegex reads the list just stored.
            DataServer.instance().setProfanitiesList(expressions);
            ProfanityChecker.getInstance().refreshRegex();
        })).subscribe();
    }

    /**
     * Holds the singleton instance of this class.
     */
    public static class ProfanityManagerHolder {
        private static final ProfanityManager instance = new ProfanityManager();

        private ProfanityManagerHolder() {
            // Private constructor to prevent instantiation.
        }
    }
}
