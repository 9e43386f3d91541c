/*
 * Supplies HTTP credentials to the network client by asking the user through the SSO view's
 * dialog. getCredentials runs on a worker thread: it posts the dialog to the main looper, then
 * blocks on a latch for up to two minutes until the user confirms or cancels, and returns the
 * entered credentials or null. An attempt counter starting at 3 and a cancel flag decide
 * hasAttempted and hasRemainingAttempt, and cancelCredentialsRequest releases any waiter and
 * resets all three.
 */
package com.torrotra.android.login.sso;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.http.Client;
import com.torrotra.android.views.UsernamePasswordFragmentListener;
import com.torrotra.modules.logging.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class UserInputedCredentialsProvider implements Client.SymphonyCredentialsProvider {

    @NonNull
    private final AtomicBoolean hasStarted = new AtomicBoolean(false);
    @NonNull
    private final AtomicInteger remainingAttempt = new AtomicInteger(3);
    @NonNull
    private final AtomicBoolean hasBeenCancelledByUser = new AtomicBoolean(false);
    /**
     * Held weakly so the provider does not keep the view alive; once it is collected,
     * getCredentials returns null.
     */
    @NonNull
    private final WeakReference<SsoLoginView> ssoLoginViewReference;
    /**
     * Latch of the request in progress, or null; listeners count this field down rather than their
     * own latch.
     */
    @Nullable
    private volatile CountDownLatch getCredentialsLatch;

    public UserInputedCredentialsProvider(@NonNull SsoLoginView ssoLoginView) {
        ssoLoginViewReference = new WeakReference<>(ssoLoginView);
    }

    /**
     * Unblocks a waiting getCredentials call, which then returns whatever was entered, usually
     * null.
     */
    public void cancelCredentialsRequest() {
        if (getCredentialsLatch != null) {
            getCredentialsLatch.countDown();
            getCredentialsLatch = null;
        }

        hasStarted.set(false);
        remainingAttempt.set(3);
        hasBeenCancelledByUser.set(false);
    }

    @Nullable
    @Override
    synchronized public Credentials getCredentials(@NonNull String domain) {
        hasStarted.set(true);
        Log.i("[Network] Requesting user credentials (%d remaining attempt)",
                remainingAttempt.getAndDecrement());

        SsoLoginView ssoLoginView = ssoLoginViewReference.get();
        if (ssoLoginView == null) {
            return null;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> ssoLoginView.setViewState(SsoLoginViewState.IDLE));
        final AtomicReference<Credentials> credentialsAtomicReference = new AtomicReference<>(null);

        final CountDownLatch latch = new CountDownLatch(1);
        getCredentialsLatch = latch;

        handler.post(() -> ssoLoginView.showAuthDialog(new UsernamePasswordFragmentListener() {
            @Override
            public void onConfirmationClick(@NonNull String username, @NonNull String password) {
                Log.i("[Network] Got client credentials");
                credentialsAtomicReference.set(new Credentials(username, password));
                if (getCredentialsLatch != null) {
                    getCredentialsLatch.countDown();
                }
                handler.post(() -> ssoLoginView.setViewState(SsoLoginViewState.LOADING));
            }

            @Override
            public void onCancelClick() {
                Log.i("[Network] Failed to get client credentials");
                hasBeenCancelledByUser.set(true);
                if (getCredentialsLatch != null) {
                    getCredentialsLatch.countDown();
                }
                handler.post(() -> ssoLoginView.setViewState(SsoLoginViewState.LOADING));
            }
        }, domain));

        try {
            // On timeout the call continues with no credentials set, so null is returned.
            latch.await(2, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the method falls through to return whatever was
            // entered.
            Thread.currentThread().interrupt();
        }

        // The dialog is dismissed and the banner reset to loading whether the user confirmed,
        // cancelled or timed out.
        handler.post(ssoLoginView::dismissAuthDialog);
        handler.post(() -> ssoLoginView.setViewState(SsoLoginViewState.LOADING));
        getCredentialsLatch = null;
        return credentialsAtomicReference.get();
    }

    @Override
    public boolean hasAttempted() {
        // True once any request has been made, since the counter starts at 3.
        return remainingAttempt.get() < 3;
    }

    @Override
    public boolean hasRemainingAttempt() {
        // Requires that a request started, fewer than three were made, and the user did not
        // cancel.
        return hasStarted.get() && remainingAttempt.get() > 0 && !hasBeenCancelledByUser.get();
    }
}
