package com.torrotra.android.utils.fileprovider;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.NumberUtils;
import com.torrotra.modules.logging.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Utility class used to lock URI read and write access between the threads
 */
public abstract class UriThreadLocker {

    /**
     * Upper bound on how long intercept waits. After one second (1000 ms) the caller goes on even
     * if the uri is still locked.
     */
    private static final long SAFETY_LOCKED_INTERCEPT_TIMEOUT = TimeUnit.SECONDS.toMillis(1);

    /**
     * Uri to lock
     */
    @NonNull
    private final Uri uri;

    /**
     * Decrypted counterpart of the uri, locked together with it
     */
    @NonNull
    private final Uri decryptedUri;

    /**
     * Creates a new UriThreadLocker
     * @param uri Uri to lock
     * @param decryptedUri Decrypted counterpart of the uri, locked together with it
     */
    private UriThreadLocker(@NonNull Uri uri,
            @NonNull Uri decryptedUri) {
        this.uri = uri;
        this.decryptedUri = decryptedUri;
    }

    /**
     * Whitelist mapping for uris to the number of locks
     */
    public static class Read extends UriThreadLocker {

        /**
         * Lock counts per uri, shared by all Read instances. A uri with no entry has a count of
         * zero.
         */
        private static final Map<Uri, Integer> READ_URI_LOCKS = Collections.synchronizedMap(new HashMap<>());

        public Read(@NonNull Uri uri, @NonNull Uri decryptedUri){
            super(uri, decryptedUri);
        }

        /**
         * Read locks are counted, so several readers can hold the same uri at once. Each lock
         * needs a matching unlock to bring the count back down.
         */
        @Override
        public void lock(@NonNull Uri uri) {
            synchronized (READ_URI_LOCKS) {
                int lockCount = getLockCount(uri);
                setLockCount(uri, ++lockCount);
                Log.i("Increased lock for %s from %d to %d", uri, lockCount - 1, lockCount);
            }
        }

        @Override
        public void unlock(@NonNull Uri uri) {
            synchronized (READ_URI_LOCKS) {
                int lockCount = getLockCount(uri);
                setLockCount(uri, --lockCount);
                Log.i("Decreased lock for %s from %d to %d", uri, lockCount + 1, lockCount);
            }
        }

        private static int getLockCount(@NonNull Uri uri) {
            return NumberUtils.nullToZero(READ_URI_LOCKS.get(uri));
        }

        private static void setLockCount(@NonNull Uri uri, int lockCount) {
            // At zero the entry is removed instead of stored, so an absent key and a zero count
            // mean the same thing.
            if (lockCount == 0) {
                READ_URI_LOCKS.remove(uri);
            } else {
                READ_URI_LOCKS.put(uri, lockCount);
            }
        }

        /**
         * Only a positive count counts as locked.
         */
        private static boolean isLocked(@NonNull Uri uri) {
            return getLockCount(uri) > 0;
        }
    }

    /**
     * whitelist of uris that are in writing mode
     */
    public static class Write extends UriThreadLocker {

        /**
         * A set of the uris currently locked for writing
         */
        private static final Set<Uri> WRITE_URI_LOCKS = Collections.synchronizedSet(new HashSet<>());

        public Write(@NonNull Uri uri, @NonNull Uri decryptedUri) {
            super(uri, decryptedUri);
        }

        @Override
        public void lock(@NonNull Uri uri) {
            // Write locks are not counted. A second lock on a held uri only logs a warning, and
            // one unlock releases it.
            if (WRITE_URI_LOCKS.add(uri)) {
                Log.i("Write locked for %s", uri);
            } else {
                Log.w("Multiple writes locks for %s", uri);
            }
        }

        @Override
        public void unlock(@NonNull Uri uri) {
            // Unlocking a uri that holds no write lock only logs a warning.
            if (WRITE_URI_LOCKS.remove(uri)) {
                Log.i("Write unlocked for %s", uri);
            } else {
                Log.w("No lock for unlock on %s", uri);
            }
        }

        private static boolean isLocked(@NonNull Uri uri) {
            return WRITE_URI_LOCKS.contains(uri);
        }
    }

    /**
     * Lock both the uri and the decrypted uri
     */
    public final void lock(){
        // Both forms are locked, so a thread intercepting on either the encrypted or the decrypted
        // uri sees the lock.
        lock(uri);
        lock(decryptedUri);
    }

    /**
     * Unlock both the uri and the decrypted uri
     */
    public final void unlock(){
        unlock(uri);
        unlock(decryptedUri);
    }

    /**
     * Lock the uri param
     * @param uri to lock
     */
    public abstract void lock(@NonNull Uri uri);

    /**
     * Unlock the uri param
     * @param uri to unlock
     */
    public abstract void unlock(@NonNull Uri uri);

    /**
     * Blocks the current thread until there are no more write locks (and, unless only reading, no more read locks)
     * for that uri, or until the safety timeout elapses.
     * @param uri to wait
     * @param isOnlyReading true to ignore read locks and wait only for write locks.
     */
    public static void intercept(@NonNull Uri uri, boolean isOnlyReading) {

        // Set only when the loop body runs, so the wait time is logged only for threads that
        // actually waited.
        boolean isLockedIntercepted = false;
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        final long startTime = ClockUtils.currentTimeMillis();

        // The loop ends when the uri is unlocked or the timeout elapses. The caller is not told
        // which one happened.
        while (startTime + SAFETY_LOCKED_INTERCEPT_TIMEOUT > ClockUtils.currentTimeMillis() && isLocked(uri, isOnlyReading)) {
            isLockedIntercepted = true;
            try {
                Log.i("Thread %s intercepted whilst isOnlyReading = %b for %s", name, isOnlyReading, uri);
                Thread.sleep(0, 1);
            } catch (InterruptedException e) {
                // An interruption is logged, the interrupt flag is restored and waiting stops.
                Log.e(e, "Interrupted locked thread");
                thread.interrupt();
                break;
            }
        }

        if (isLockedIntercepted) {
            Log.i("Thread %s intercept for %d milliseconds", name, ClockUtils.currentTimeMillis() - startTime);
        }
    }

    private static boolean isLocked(@NonNull Uri uri, boolean isOnlyReading){
        // Write locks block every caller. Read locks block only callers that are not just reading,
        // so readers can run concurrently.
        return Write.isLocked(uri) || (!isOnlyReading && Read.isLocked(uri));
    }
}
