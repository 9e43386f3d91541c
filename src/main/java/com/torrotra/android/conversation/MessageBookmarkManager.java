/*
 * Flips a message's bookmark flag optimistically. The changed copy is stored locally and announced
 * before the server request runs, and the original message is restored if that fails.
 * persistMessage performs each local write together with its event, and revert does the rollback
 * and reports it.
 */
package com.torrotra.android.conversation;

import androidx.annotation.NonNull;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.bookmark.BaseBookmarkRequest;
import com.torrotra.android.core.api.request.bookmark.DeleteBookmarkRequest;
import com.torrotra.android.core.api.request.bookmark.InsertBookmarkRequest;
import com.torrotra.android.eventbus.MessageBookmarkEvent;
import com.torrotra.android.eventbus.MessageBookmarkFailedEvent;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.CloningBooth;

import org.greenrobot.eventbus.EventBus;

import rx.Completable;

class MessageBookmarkManager extends NonObservingBaseManager<MessageBookmarkManager.ToggleListener> {

    public MessageBookmarkManager() {
        super(ToggleListener.class);
    }

    public void toggleBookmarked(@NonNull final Message message) {
        final boolean mustAdd = !message.isBookmarked;

        // Works on a clone, so the caller's message keeps its old state, which revert needs as the
        // value to restore.
        final Message newVersion = CloningBooth.clone(message, Message.CLONING_BOOTH);
        newVersion.isBookmarked = mustAdd;
        // Adding stamps the current time, while removing resets the date to 0.
        newVersion.bookmarkDate = mustAdd ? ClockUtils.currentTimeMillis() : 0;

        final BaseBookmarkRequest request = mustAdd
                ? new InsertBookmarkRequest(newVersion.messageId, "")
                : new DeleteBookmarkRequest(newVersion.messageId);
        // The server request follows only after the local write completes, and a failure of either
        // step goes to the error handler and reverts.
        persistMessage(newVersion).andThen(DataServer.instance().execute(request))
                .subscribe(response -> {
                    if (response.isError()) {
                        revert(message, mustAdd);
                    } else {
                        SymphonyAnalytics.trackBookmarkEvent(message, mustAdd);
                        allListeners().onLoadingFinished(true);
                    }
                }, error -> revert(message, mustAdd));
    }

    private void revert(@NonNull Message message, boolean mustAdd) {
        // onErrorComplete turns a failed rollback write into completion, so listeners still get
        // onLoadingFinished(false) and the failure event is still posted.
        persistMessage(message).onErrorComplete().subscribe(() -> {
            allListeners().onLoadingFinished(false);
            EventBus.getDefault().post(new MessageBookmarkFailedEvent(message, mustAdd));
        });
    }

    @NonNull
    private Completable persistMessage(@NonNull final Message message) {
        // The event is posted only after the insert completes.
        return DataServer.instance().insertMessageAsync(message)
                .andThen(Completable.fromAction(() -> EventBus.getDefault().post(new MessageBookmarkEvent(message))));
    }

    public interface ToggleListener {

        void onLoadingStarted();

        void onLoadingFinished(boolean updated);
    }
}
