/*
 * Searches messages with the user's content keys sent along, then decrypts hits using those keys.
 * The first search loads every key from rotation 0 up to the current public room rotation id and
 * groups them by stream id; later searches reuse them. decryptMessage looks up the key matching a
 * message's thread and rotation, falling back to the public room key. It reads the grouped keys
 * without a lock and expects a search to have loaded them first.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.SearchSocialMessageRequest;
import com.torrotra.android.formatting.Range;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.List;

import kotlin.ranges.LongRange;

import org.apache.commons.lang.StringUtils;

import rx.Observable;

public class SocialMessageSearchManager extends MessageSearchManager {

    /**
     * Holds the same keys as mUnwrappedContentKeys, grouped by streamId; it stays null until the
     * first download.
     */
    private Multimap<String, ContentKey> mUnwrappedContentKeyMap;
    private List<ContentKey> mUnwrappedContentKeys;

    private void downloadContentKeys() {
        final int firstIndex = 0;
        int lastIndex = (int) DataServer.instance().getPublicRoomContentKeyRotationId();
        // LongRange includes both ends, so rotation ids 0 through the current one are requested.
        mUnwrappedContentKeys = DataServer.instance().getContentKeysWithRotationIds(new LongRange(firstIndex, lastIndex));
        mUnwrappedContentKeyMap = groupContentKeysByThreadId(mUnwrappedContentKeys);
    }

    @Override
    public void search(@NonNull String term, int startIndex, @Nullable ExecutionTrace trace) {
        Observable.create(subscriber -> {
            // The lock keeps concurrent searches from downloading the keys twice, and the null
            // check inside it makes later searches skip the download.
            synchronized (SocialMessageSearchManager.this) {
                if (mUnwrappedContentKeyMap == null) {
                    downloadContentKeys();
                }
            }
            // The key list is sent with every request, so the search covers content these keys
            // unlock.
            DataRequest searchSocialMessageRequest = new SearchSocialMessageRequest(term, mUnwrappedContentKeys, new Range(startIndex, 100));
            searchSocialMessageRequest.addAdditionalProperty("QUERY", term);
            searchSocialMessageRequest.addAdditionalProperty("START_INDEX", startIndex);
            DataServer.instance()
                    .execute(searchSocialMessageRequest)
                    .subscribe(response -> receiveMessageSearchResponse(response, trace));
        })
            .subscribeOn(RxScheduler.getIoScheduler())
            .subscribe();
    }

    @NonNull
    private static Multimap<String, ContentKey> groupContentKeysByThreadId(@NonNull List<ContentKey> contentKeys) {
        Multimap<String, ContentKey> contentKeysByThreadId = ArrayListMultimap.create();
        for (ContentKey ck : contentKeys) {
            // Keys are filed under streamId, and decryptMessage looks them up by the message's
            // threadId.
            contentKeysByThreadId.put(ck.streamId, ck);
        }
        return contentKeysByThreadId;
    }

    @Override
    public void decryptMessage(@NonNull Message message) {
        Long rotationId = message.getRotationId();
        if (message.isEncrypted() && (rotationId != null)) {
            long rotationIdLong = rotationId;

            // Get the threadId and rotationId on this message. Fetch each group
            // of content keys associated with this threadId and find the key
            // associated with rotationId. If there is no such key, fall back
            // to the public room key.
            String unwrappedContentKey = null;
            // Guava's get returns an empty collection for an unknown thread, so the loop is
            // skipped and the public room key is used.
            for (ContentKey ck : mUnwrappedContentKeyMap.get(message.threadId)) {
                if (ck.rotationId == rotationIdLong) {
                    unwrappedContentKey = ck.unwrappedKey;
                    break;
                }
            }
            // A null or empty key, meaning no match for this thread and rotation, falls back to
            // the public room key.
            String decryptionKey = StringUtils.isEmpty(unwrappedContentKey)
                    ? DataServer.instance().getPublicRoomContentKey(rotationIdLong)
                    : unwrappedContentKey;
            ServerMessageConverter.decryptMessage(message, decryptionKey);
        }
    }
}
