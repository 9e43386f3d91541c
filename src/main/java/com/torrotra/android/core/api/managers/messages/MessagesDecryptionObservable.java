/*
 * Decrypts a batch of messages and then re-emits them. On subscription, call gathers the
 * content-key triples needed by each message and its shared message, and runs
 * GetContentKeysObservable for them. Decryption starts only when that fetch completes. Decryption
 * goes through ServerMessageConverter, with each key read from DataServer. Once every message is
 * processed, all of them are emitted in the collection's order followed by onCompleted. An error
 * from either stage is forwarded to the subscriber's onError.
 */
package com.torrotra.android.core.api.managers.messages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.utils.rx.RxUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Triple;

import org.apache.commons.lang.StringUtils;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;

public class MessagesDecryptionObservable implements Observable.OnSubscribe<Message> {
  @NonNull private final Collection<Message> messages;

  public static Observable<Message> createObservableFromStreamsMessage(@NonNull List<Message> messages) {
    return Observable.create(new MessagesDecryptionObservable(messages)).onBackpressureBuffer();
  }

  private MessagesDecryptionObservable(@NonNull Collection<Message> messages) {
    this.messages = messages;
  }

  @Override
  public void call(Subscriber<? super Message> subscriber) {
    // Decryption is chained from onCompleted, so it never begins before the key fetch finishes,
    // and a failed fetch means nothing is decrypted or emitted.
    RxUtils.makeObservable(GetContentKeysObservable.createObservableForContentKeyIds(calculateContentKeyIds(messages)))
        .subscribe(
            new Subscriber<ContentKey>() {
              private final List<ContentKey> contentKeys = new ArrayList<>();

              @Override
              public void onCompleted() {
                decryptMessages(subscriber);
              }

              @Override
              public void onError(Throwable e) {
                subscriber.onError(e);
              }

              @Override
              public void onNext(ContentKey contentKey) {
                contentKeys.add(contentKey);
              }
            });
  }

  private void decryptMessages(@NonNull Subscriber<? super Message> subscriber) {
    RxUtils.makeCompletable(decryptMessagesAsync(messages))
        .subscribe(
            () -> {
              // No message is emitted until the whole batch has been through decryption, and each
              // emitted object is the same instance that was passed to the converter.
              for (Message message : messages) {
                subscriber.onNext(message);
              }
              subscriber.onCompleted();
            },
            subscriber::onError);
  }

  @NonNull
  private static Set<Triple<ContentKeyType, String, Long>> calculateContentKeyIds(
      @NonNull Iterable<Message> messages) {
    // Duplicates collapse. For example, ten messages in one thread with rotation id 5 and no
    // entity rotation id yield a single triple.
    HashSet<Triple<ContentKeyType, String, Long>> contentKeyIds = new HashSet<>();

    for (Message message : messages) {
      addContentKeyIds(contentKeyIds, message);

      if (message.shareMessage != null) {
        addContentKeyIds(contentKeyIds, message.shareMessage);
      }
    }

    return contentKeyIds;
  }

  private static void addContentKeyIds(
      @NonNull Set<Triple<ContentKeyType, String, Long>> contentKeyIds, @NonNull Message message) {
    // A message can need two keys, one for its body rotation and one for its encrypted entities,
    // so it adds up to two triples, or four with a shared message. Null rotation ids add nothing.
    if (message.getRotationId() != null) {
      contentKeyIds.add(
          new Triple<>(message.getContentKeyType(), message.threadId, message.getRotationId()));
    }

    if (message.getEncryptedEntitiesRotationId() != null) {
      contentKeyIds.add(
          new Triple<>(
              message.getContentKeyType(),
              message.threadId,
              message.getEncryptedEntitiesRotationId()));
    }
  }

  @NonNull
  private static Completable decryptMessagesAsync(@NonNull Iterable<Message> messages) {
    // The decryption loop runs when this Completable is subscribed in decryptMessages, not when it
    // is created.
    return RxUtils.makeCompletable(Completable.fromAction(() -> decryptMessages(messages)));
  }

  private static void decryptMessages(@NonNull Iterable<Message> messages) {
    for (Message message : messages) {
      decryptMessage(message);
      // Shared messages carry their own rotation ids, so they are decrypted separately with their
      // own key lookups.
      if (message.shareMessage != null) {
        decryptMessage(message.shareMessage);
      }
    }
  }

  /**
   * Two keys are looked up per message. A part whose rotation id fails the check in
   * getEncryptionKey gets a null key.
   */
  private static void decryptMessage(@NonNull Message message) {
    ServerMessageConverter.decryptMessage(
        message,
        getEncryptionKey(message.getContentKeyType(), message.threadId, message.getRotationId()),
        getEncryptionKey(
            message.getContentKeyType(),
            message.threadId,
            message.getEncryptedEntitiesRotationId()));
  }

  @Nullable
  private static String getEncryptionKey(
      @NonNull ContentKeyType contentKeyType,
      @Nullable String threadId,
      @Nullable Long rotationId) {
    // A key is requested only for a non-empty thread id and a rotation id of 0 or more. A rotation
    // id that is null or -1 returns null without calling DataServer.
    return StringUtils.isNotEmpty(threadId) && rotationId != null && rotationId > -1L
        ? DataServer.instance().getContentKeyForStream(contentKeyType, threadId, rotationId)
        : null;
  }
}
