/*
 * Keeps the home screen's badge counts and loads the streams that links open. takeView loads the
 * signal count each time a view is attached. Following messages arrive as EventBus events on the
 * main thread and raise a local counter. The clear methods reset the counters without changing
 * what the badges show. Every load runs on the IO scheduler, reports on the UI scheduler through
 * the view proxy, and is registered with addSubscription.
 */
package com.torrotra.android.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.channels.ChannelMessagesManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.eventbus.FollowingMessageEvent;
import com.torrotra.android.splash.SplashActivity;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.modules.logging.Log;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the home screen: the badges of the signals, following and notifications tabs, and
 * the streams that deep links open.
 */
public class MainPresenter extends BaseReactivePresenter<IMainView> {

    /**
     * Holds the last signal count shown; each load replaces it, and clearSignalCount sets it to
     * zero.
     */
    private int mSignalCount;
    /**
     * Counts the following messages received since the last clearFollowingCount.
     */
    private int mFollowingCount;

    public MainPresenter() {
        super(new IMainView.Proxy());
    }

    @Override
    public void takeView(@NonNull IMainView view) {
        super.takeView(view);
        // This runs on every attach, so re-attaching a view fetches the count again.
        loadSignalCount();
    }

    private void loadSignalCount() {
        addSubscription(ChannelMessagesManager.getSignalCount()
                .subscribeOn(RxScheduler.getIoScheduler())
                .observeOn(RxScheduler.getUiScheduler())
                .subscribe(count -> {
                    // A null count is treated as zero, and toBadge then turns zero into a null
                    // badge.
                    mSignalCount = count != null ? count : 0;
                    getView().setSignalBadge(toBadge(mSignalCount));
                }, throwable -> Log.e(throwable, "Cannot load the signal count")));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowingMessage(@NonNull FollowingMessageEvent event) {
        // An event that carries no following message leaves both the count and the badge as they
        // are.
        if (event.getFollowingMessage() != null) {
            mFollowingCount++;
            getView().setFollowingBadge(toBadge(mFollowingCount));
        }
    }

    /**
     * Loads the stream and hands it to onStreamLoaded with the message to show, if any.
     */
    public void loadStream(@NonNull String streamId, @Nullable String messageId) {
        // When the lookup gives null, the map step calls SplashActivity.fetchMissingStream. That
        // step still runs on the IO thread because it comes before observeOn.
        addSubscription(DataServer.instance().getStreamAsync(streamId)
                .subscribeOn(RxScheduler.getIoScheduler())
                .map(streamData -> streamData != null ? streamData : SplashActivity.fetchMissingStream(streamId))
                .observeOn(RxScheduler.getUiScheduler())
                .subscribe(streamData -> {
                    if (streamData != null) {
                        getView().onStreamLoaded(streamData, messageId);
                    } else {
                        getView().onStreamNotFoundOrAuthError();
                    }
                }, throwable -> {
                    // A thrown error goes to onStreamLoadError, while a stream that is simply
                    // missing goes to onStreamNotFoundOrAuthError.
                    Log.e(throwable, "Cannot load the stream of a deep link");
                    getView().onStreamLoadError();
                }));
    }

    /**
     * Loads the stream of a scheduled meeting link; the conversation then opens and joins it.
     */
    public void loadAndJoinScheduledMeeting(@NonNull String streamId) {
        // Unlike loadStream, this has no fallback fetch. A null stream and an error both end in
        // onDeepLinkError.
        addSubscription(DataServer.instance().getStreamAsync(streamId)
                .subscribeOn(RxScheduler.getIoScheduler())
                .observeOn(RxScheduler.getUiScheduler())
                .subscribe(streamData -> {
                    if (streamData != null) {
                        getView().onStreamLoadedFromMeetingAccess(streamData);
                    } else {
                        getView().onDeepLinkError();
                    }
                }, throwable -> {
                    Log.e(throwable, "Cannot load the stream of a meeting link");
                    getView().onDeepLinkError();
                }));
    }

    public void clearMentionCount() {
        // No mention count is kept here; this only clears the notifications badge.
        getView().setNotificationsTabBadge(null);
    }

    public void clearSignalCount() {
        // The badge keeps its text until the next signal-count load sets it again.
        mSignalCount = 0;
    }

    public void clearFollowingCount() {
        // The badge keeps its text. After this reset, the next following event shows "1".
        mFollowingCount = 0;
    }

    @Nullable
    private static String toBadge(int count) {
        // For example, 3 gives "3", while 0 or any negative count gives null.
        return count > 0 ? String.valueOf(count) : null;
    }
}
