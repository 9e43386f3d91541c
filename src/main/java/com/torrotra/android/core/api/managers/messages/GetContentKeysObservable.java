/*
 * Fetches content keys for a set of (key type, thread id, rotation id) triples and emits them as
 * an RxJava 1 Observable. Both factories end in createObservableForContentKeyIds: one builds the
 * triples from streams, the other takes them as given. That factory wraps an instance with
 * Observable.create and backpressure buffering. On subscription, call makes one synchronous
 * DataServer lookup on the subscribing thread, emits each usable key, then completes.
 */
package com.torrotra.android.core.api.managers.messages;

import android.accounts.NetworkErrorException;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.modules.logging.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Triple;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;

public class GetContentKeysObservable implements Observable.OnSubscribe<ContentKey> {
  @NonNull private final Set<Triple<ContentKeyType, String, Long>> contentKeyIds;

  @NonNull
  public static Observable<ContentKey> createObservableForStreams(@NonNull List<StreamData> streamsData) {
    // A HashSet, so streams that share the same key type, thread and rotation id produce a single
    // triple and a single lookup.
    Set<Triple<ContentKeyType, String, Long>> streamContentKeyIds = new HashSet<>();

    for (StreamData streamData : streamsData) {
      ConversationThread stream = streamData.stream;
      streamContentKeyIds.add(
          new Triple<>(streamData.getContentKeyType(), stream.threadId, stream.rotationId));
    }

    return createObservableForContentKeyIds(streamContentKeyIds);
  }

  @NonNull
  public static Observable<ContentKey> createObservableForContentKeyIds(@NonNull Set<Triple<ContentKeyType, String, Long>> contentKeyIds) {
    // call emits in a tight loop without checking downstream demand, so the buffer holds keys
    // until a slow consumer requests them.
    return Observable.create(new GetContentKeysObservable(contentKeyIds)).onBackpressureBuffer();
  }

  private GetContentKeysObservable(@NonNull Set<Triple<ContentKeyType, String, Long>> contentKeyIds) {
    this.contentKeyIds = contentKeyIds;
  }

  @Override
  public void call(Subscriber<? super ContentKey> subscriber) {
    Collection<ContentKey> contentKeys = DataServer.instance().getContentKeysForStreams(contentKeyIds);

    for (ContentKey contentKey : contentKeys) {
      // Entries with an empty stream id or an empty unwrapped key are logged as warnings and
      // skipped instead of failing the stream. The subscriber may therefore get fewer keys than
      // triples requested, and still gets onCompleted.
      if (StringUtils.isEmpty(contentKey.streamId)) {
        Log.w(new NetworkErrorException("Empty stream id"));
      } else if (StringUtils.isEmpty(contentKey.unwrappedKey)) {
        Log.w(new NetworkErrorException("Empty content key"));
      } else {
        subscriber.onNext(contentKey);
      }
    }

    subscriber.onCompleted();
  }
}
