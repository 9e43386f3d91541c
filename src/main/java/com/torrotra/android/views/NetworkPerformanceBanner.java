/*
 * A banner with two states, slow network and loading failed, each with its own text, background
 * color and refresh button visibility. Loading failed takes priority: while it is set,
 * slow-network show and clear calls are ignored. It is cleared only by clearLoadingFailed or by a
 * tap on the banner, which also notifies the refresh listener. The slow-network banner hides
 * itself after a delay through a main-looper handler message, and that message is removed when the
 * view detaches.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;

public class NetworkPerformanceBanner extends FrameLayout {
    public interface RefreshClickListener {
        void onRefreshClicked();
    }

    private static final int MSG_DISMISS_SLOW_NETWORK = 1;
    /**
     * 1000 * 10 = 10,000 ms, so the slow-network banner hides after 10 seconds.
     */
    private static final long AUTO_DISMISS_SLOW_NETWORK_TIME_MILLIS = 1000 * 10;

    private TextView mMessageTv;
    private ImageView mRefreshBtn;
    private Handler mHandler;

    /**
     * True from showLoadingFailed until clearLoadingFailed. It gates the slow-network methods and
     * the click handler.
     */
    private boolean mLoadingFailed;

    private RefreshClickListener mClickListener;

    public NetworkPerformanceBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetworkPerformanceBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NetworkPerformanceBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public NetworkPerformanceBanner(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.network_performace_banner, this);
        mMessageTv = findViewById(R.id.message_tv);
        mRefreshBtn = findViewById(R.id.refresh_btn);
        // Taps do nothing unless loading failed. The state is cleared before the listener runs, so
        // the listener can show the failure again.
        setOnClickListener(v -> {
            if (mLoadingFailed) {
                clearLoadingFailed();
                if (mClickListener != null) {
                    mClickListener.onRefreshClicked();
                }
            }
        });

        // Binding to the main looper makes the delayed dismiss run on the UI thread, whichever
        // thread built the view.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DISMISS_SLOW_NETWORK) {
                    // This goes through clearSlowNetwork, so a dismiss that fires after loading
                    // failed was shown leaves the failure banner visible.
                    clearSlowNetwork();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public void showSlowNetwork() {
        if (mLoadingFailed) {
            return;
        }

        mMessageTv.setText(R.string.str_generic_error_network_slowness);
        mRefreshBtn.setVisibility(GONE);
        setBackgroundColor(getResources().getColor(R.color.slow_network_banner));

        showBanner();
        // Only one dismiss message is queued at a time, so repeated calls within the delay do not
        // push it back. The banner hides 10 seconds after the call that scheduled it.
        scheduleAutoDismissSlowNetwork();
    }

    public void clearSlowNetwork() {
        if (mLoadingFailed) {
            return;
        }

        hideBanner();
    }

    public void showLoadingFailed() {
        // No dismiss is scheduled for this state, so the failure banner stays until it is cleared.
        mLoadingFailed = true;

        mMessageTv.setText(R.string.the_latest_content_did_not_load);
        mRefreshBtn.setVisibility(VISIBLE);
        setBackgroundColor(getResources().getColor(R.color.loading_error_banner));
        showBanner();
    }

    public void clearLoadingFailed() {
        mLoadingFailed = false;
        hideBanner();
    }

    private void showBanner() {
        setVisibility(VISIBLE);
    }

    private void hideBanner() {
        setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending dismiss so the handler does not change a detached view.
        mHandler.removeMessages(MSG_DISMISS_SLOW_NETWORK);
    }

    private void scheduleAutoDismissSlowNetwork() {
        if (!mHandler.hasMessages(MSG_DISMISS_SLOW_NETWORK)) {
            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_SLOW_NETWORK, AUTO_DISMISS_SLOW_NETWORK_TIME_MILLIS);
        }
    }

    public void setRefreshClickListener(RefreshClickListener refreshClickListener) {
        mClickListener = refreshClickListener;
    }
}
