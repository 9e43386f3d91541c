/*
 * Runs a background thread that times data requests and reports network quality. Each start
 * command carries intent extras that mark either a request start or its completion. A start stores
 * a record, keyed by request id, with a start timestamp. A completion reads that record to get the
 * response time, buffers an analytics event, updates the last known quality and then removes the
 * record. A self-rescheduling poll re-evaluates quality from pending and completed requests and
 * posts it on the EventBus at most once per interval. The poll calls stopSelf once the app is
 * hidden or the user is logged out.
 */
package com.torrotra.android.networkperformance;

import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.logging.CloudLoggingRequest;
import com.torrotra.android.eventbus.NetworkQualityEvent;
import com.torrotra.android.eventbus.SlowNetworkEvent;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.modules.logging.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * This service runs in the background and keeps track of data request events and network quality
 */
public class NetworkMonitorService extends Service {

    /**
     * Intent extra keys. START_REQUEST set to true marks a request start. When it is missing or
     * false, the intent is treated as a completion.
     */
    public static final String START_REQUEST = "START_REQUEST";
    public static final String DATA_REQUEST_ID = "DATA_REQUEST_ID";
    public static final String DATA_REQUEST_NAME = "DATA_REQUEST_NAME";
    public static final String DATA_REQUEST_API_PATH = "DATA_REQUEST_API_PATH";
    public static final String DATA_RESPONSE_LENGTH = "DATA_RESPONSE_LENGTH";

    /**
     * Minimum time between two posts of the network status on the event bus
     */
    private static final long NETWORK_STATUS_POST_INTERVAL = 1000 * 4;

    /**
     * Holds an entry from startRequest until completeRequest, so it contains only requests still
     * in flight. The poll iterates it to spot pending requests that have become slow.
     */
    private final Map<String, DataRequestRecord> mDataRequestRecordMap = new ConcurrentHashMap<>();
    private final List<AnalyticEvent> mAnalyticEvents = new ArrayList<>();
    /**
     * These are the results of the most recent completed request. The poll falls back to them when
     * no pending request is poor or slow.
     */
    private NetworkQuality mCurrentNetworkQuality = NetworkQuality.UNKNOWN;
    private boolean mCurrentIsSlowNetwork = false;
    private String mUserId;

    /**
     * SimpleDateFormat is not thread-safe. It is only used from tasks run on the background
     * handler.
     */
    private final SimpleDateFormat mDateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    private Handler mBgHandler;
    private Looper mLooper;
    @Nullable
    private Runnable mRunnable;

    /**
     * It is set in onCreate, so the first EventBus post can only happen after a full interval has
     * passed.
     */
    private long mLastNetworkStatusPostTS;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through start commands, so binding is refused.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The format writes a literal 'Z', so the formatter must be set to UTC for the suffix to
        // be correct.
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        HandlerThread handlerThread = new HandlerThread("NetworkMonitorServiceBgThread");
        handlerThread.start();
        mLooper = handlerThread.getLooper();
        mBgHandler = new Handler(mLooper);
        // If initialization fails, mRunnable stays null, so later start commands never start
        // polling. The handler still exists, so request tasks are still queued.
        final boolean initialized = BaseApp.getCoreComponentFactory().serviceInit(this);
        if (!initialized) {
            stopSelf();
            return;
        }
        mRunnable = this::postNetworkQualityEvent;
        mLastNetworkStatusPostTS = ClockUtils.currentTimeMillis();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any queued network-quality post is replaced by a fresh one on every start command.
        if (mRunnable != null) {
            // Removing before posting keeps exactly one polling chain alive. Without it, each
            // start command would add another loop that reschedules itself.
            mBgHandler.removeCallbacks(mRunnable);
            mBgHandler.post(mRunnable);
        }
        if (intent != null && intent.getExtras() != null) {
            BaseBundle extras = intent.getExtras();
            // Parse data request information from intent
            final DataRequestRecord dataRequestRecord = new DataRequestRecord();
            dataRequestRecord.requestId = extras.getString(DATA_REQUEST_ID);
            dataRequestRecord.requestName = extras.getString(DATA_REQUEST_NAME);
            dataRequestRecord.apiPath = extras.getString(DATA_REQUEST_API_PATH);
            // getLong returns 0 when the key is missing, so responseLength is never null after
            // autoboxing.
            dataRequestRecord.responseLength = extras.getLong(DATA_RESPONSE_LENGTH);

            boolean startRequest = extras.getBoolean(START_REQUEST);
            // getBoolean defaults to false when the key is missing.
            if (startRequest) {
                // Start queuing data request
                mBgHandler.post(() -> startRequest(dataRequestRecord));
            } else {
                // This is a data request response; only handle if request ID is valid
                if (dataRequestRecord.requestId != null) {
                    // This record has no start timestamp. The completion reads the start time from
                    // the record stored by startRequest under the same id.
                    mBgHandler.post(() -> completeRequest(dataRequestRecord));
                }
            }
        }
        // With START_STICKY the system can recreate the service and deliver a null intent, which
        // is why the null check above is needed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mRunnable != null) {
            mBgHandler.removeCallbacks(mRunnable);
        }
        // quitSafely runs messages that are already due and drops delayed ones, such as the next
        // poll.
        mLooper.quitSafely();
        super.onDestroy();
    }

    private void postNetworkQualityEvent() {
        // This is the only place the poll loop ends on its own. When the check fails, it calls
        // stopSelf and does not reschedule.
        if (!BaseApp.isAppVisible() || !DataServer.instance().isUserLoggedIn()) {
            stopSelf();
        } else {
            final NetworkQuality networkQuality = getNetworkQuality();
            final boolean isSlowNetwork = isSlowNetwork();
            postNetworkQuality(networkQuality, isSlowNetwork);
            if (mRunnable != null) {
                mBgHandler.postDelayed(mRunnable, NETWORK_STATUS_POST_INTERVAL);
            }
        }
    }

    /**
     * Called from both the poll and each completion. The time check caps EventBus posts at one per
     * interval, so a completion 1 s after a post is only logged.
     */
    private void postNetworkQuality(@NonNull NetworkQuality networkQuality, boolean isSlowNetwork) {
        Log.d("Network quality: %s, Is slow network: %b", networkQuality, isSlowNetwork);
        if (getInterval(mLastNetworkStatusPostTS) > NETWORK_STATUS_POST_INTERVAL) {
            EventBus.getDefault().post(new NetworkQualityEvent(networkQuality));
            EventBus.getDefault().post(new SlowNetworkEvent(isSlowNetwork));
            mLastNetworkStatusPostTS = ClockUtils.currentTimeMillis();
        }
    }

    /**
     * A null id is ignored. A duplicate id replaces the earlier record and restarts its clock.
     */
    private void startRequest(@NonNull DataRequestRecord dataRequestRecord) {
        if (dataRequestRecord.requestId == null) {
            return;
        }
        dataRequestRecord.requestStartTimestamp = ClockUtils.currentTimeMillis();
        mDataRequestRecordMap.put(dataRequestRecord.requestId, dataRequestRecord);
    }

    private void completeRequest(@NonNull DataRequestRecord dataRequestRecord) {
        // Both steps read the stored start time from the map, so the removal must come last or the
        // response time would be -1.
        logResponseTime(dataRequestRecord);
        updateNetworkQuality(dataRequestRecord);
        mDataRequestRecordMap.remove(dataRequestRecord.requestId);
    }

    private void updateNetworkQuality(@NonNull DataRequestRecord dataRequestRecord) {
        // When there is no stored start record, -1 is passed on to NetworkUtils unchanged.
        final long responseTime = getResponseTime(dataRequestRecord);
        final NetworkQuality networkQuality =
                NetworkUtils.calculateNetworkQuality(dataRequestRecord.responseLength, responseTime);
        final boolean isSlowNetwork = NetworkUtils.isSlowNetwork(responseTime);
        postNetworkQuality(networkQuality, isSlowNetwork);

        // Update network quality state here
        mCurrentNetworkQuality = networkQuality;
        mCurrentIsSlowNetwork = isSlowNetwork;
    }

    private long getResponseTime(@NonNull DataRequestRecord dataRequestRecord) {
        // The completion record built from the intent never carries a start time, so the stored
        // record is looked up by id.
        final DataRequestRecord cachedDataRequest = mDataRequestRecordMap.get(dataRequestRecord.requestId);
        if (cachedDataRequest != null && cachedDataRequest.requestStartTimestamp != null) {
            return getInterval(cachedDataRequest.requestStartTimestamp);
        }
        // -1 means no matching start was seen.
        return -1;
    }

    private void logResponseTime(@NonNull DataRequestRecord dataRequestRecord) {
        final long responseTime = getResponseTime(dataRequestRecord);
        // Only positive durations are logged, so the -1 case and a 0 ms duration are skipped.
        if (responseTime > 0) {
            logResponseTime(dataRequestRecord, responseTime);
        }
    }

    private void logResponseTime(@NonNull DataRequestRecord dataRequestRecord, long responseTime) {
        logResponseTimeToSymphony(dataRequestRecord, responseTime);
    }

    private void logResponseTimeToSymphony(@NonNull DataRequestRecord dataRequestRecord,
                                           long responseTime) {
        if (DataServer.instance().isLogPerformanceEnabled()) {
            final AnalyticEvent analyticEvent = new AnalyticEvent();
            analyticEvent.eventId = UUID.randomUUID().toString();
            // The user id is fetched once on first use and reused for the rest of the service's
            // life.
            if (mUserId == null) {
                mUserId = DataServer.instance().getUserId();
            }
            analyticEvent.userId = mUserId;
            analyticEvent.type = "NETWORK_REQUEST";
            analyticEvent.severity = "INFO";
            analyticEvent.duration = responseTime;
            analyticEvent.timestamp = getUTCString(ClockUtils.currentTimeMillis());
            // The request id becomes diagnosticsEventId, tying the analytics event to the request.
            analyticEvent.diagnosticsEventId = dataRequestRecord.requestId;
            analyticEvent.url = dataRequestRecord.apiPath;
            analyticEvent.principalVersion = BaseApp.getCoreComponentFactory()
                    .getAppVersionName();
            analyticEvent.networkType = NetworkUtils.getNetworkType(BaseApp.getContext()).getName();
            mAnalyticEvents.add(analyticEvent);
            flushAnalyticsEventsIfNecessary();
        }
    }

    private void flushAnalyticsEventsIfNecessary() {
        // Events are sent once the buffer exceeds 10, that is, when the 11th event is added, and
        // the buffer is then cleared.
        if (mAnalyticEvents.size() > 10) {
            DataServer.instance().execute(new CloudLoggingRequest(mAnalyticEvents)).subscribe();
            mAnalyticEvents.clear();
        }
    }

    @NonNull
    private NetworkQuality getNetworkQuality() {
        // Returns POOR if any pending request is poor, otherwise the last known network quality
        for (Map.Entry<String, DataRequestRecord> entry : mDataRequestRecordMap.entrySet()) {
            // Check partial result of pending requests were poor
            final DataRequestRecord dataRequestRecord = entry.getValue();
            // The stored response length and the time elapsed so far give a partial quality
            // reading for a request still in flight.
            final NetworkQuality networkQuality =
                    NetworkUtils.calculateNetworkQuality(dataRequestRecord.responseLength,
                            getInterval(dataRequestRecord.requestStartTimestamp));
            if (networkQuality == NetworkQuality.POOR) {
                // Consider network quality is POOR if any of the request is on the way for over a threshold
                return NetworkQuality.POOR;
            }
        }
        // No pending request is poor, fall back to the last known network quality
        return mCurrentNetworkQuality;
    }

    private boolean isSlowNetwork() {
        // Returns true if any pending request is slow, otherwise the last known state
        for (Map.Entry<String, DataRequestRecord> entry : mDataRequestRecordMap.entrySet()) {
            // Check if any incomplete requests were slow
            final DataRequestRecord dataRequestRecord = entry.getValue();
            // Like getNetworkQuality, this uses the elapsed time of a request that has not
            // finished.
            if (NetworkUtils.isSlowNetwork(getInterval(dataRequestRecord.requestStartTimestamp))) {
                return true;
            }
        }
        // No pending request is slow, fall back to the last known state
        return mCurrentIsSlowNetwork;
    }

    @NonNull
    private String getUTCString(long timestamp) {
        // For example, 0 is formatted as "1970-01-01T00:00:00.000Z".
        final Date date = new Date(timestamp);
        return mDateFormat.format(date);
    }

    private static long getInterval(long startTime) {
        return ClockUtils.currentTimeMillis() - startTime;
    }

    /**
     * The same type serves as the stored start entry and as the completion message. Its private
     * constructor limits creation to this service.
     */
    public static class DataRequestRecord {
        String requestId;
        String requestName;
        String apiPath;
        /**
         * This is null in records built from intents and is set only by startRequest.
         */
        Long requestStartTimestamp;
        Long responseLength;

        private DataRequestRecord() {}
    }
}
