/*
 * An in-app notification banner that shows a contact avatar, user and conversation names and a
 * body. It slides in over an activity's content and dismisses itself after three seconds. The
 * inflated layout is wrapped in a separate container; show adds that container to the activity
 * window, and removal takes it out of its parent again. The showing flag stops the container from
 * being added twice, and each show call restarts the dismiss timer. The timer fires on its own
 * thread, so dismissal is posted to a main-looper handler. A non-forced dismiss plays a slide-out
 * animation whose end removes the container.
 */
package com.torrotra.android.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.ui.core.view.NameView;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

public class NotificationBanner extends FrameLayout {

    /**
     * Milliseconds. Each show call restarts this delay.
     */
    private static final int AUTO_DISMISS_DELAY = 3000;

    private AvatarView icon;
    private NameView conversationName;
    private NameView userName;
    private TextView body;
    private FrameLayout container;
    private Animation animationIn;
    private Animation animationOut;
    /**
     * True from show until removeNotification. It stops the container from being added twice and
     * makes dismissNotification a no-op when nothing is shown.
     */
    private boolean showing;
    private Timer autoDismissTimer;
    private Handler handler;

    public NotificationBanner(Context context) {
        super(context);
        initializeViews(context);
        initializeAnimations(context);
    }

    public NotificationBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
        initializeAnimations(context);
    }

    public NotificationBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
        initializeAnimations(context);
    }

    private void initializeViews(@NonNull Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_banner_view, this);
        icon = view.findViewById(R.id.icon_iv);
        conversationName = view.findViewById(R.id.conversation_name_tv);
        userName = view.findViewById(R.id.user_name_tv);
        body = view.findViewById(R.id.body_tv);
        // show adds this container to the window, not the banner itself, and removeNotification
        // detaches the container.
        container = new FrameLayout(context);
        container.addView(view);
    }

    private void initializeAnimations(@NonNull Context context) {
        animationIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
        animationOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to the container's queue so it runs after this animation
                // callback has returned, not inside it.
                if (container != null) {
                    container.post(() -> removeNotification());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The timer task runs on the Timer's background thread and uses this handler to get
        // dismissal onto the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void offsetBelowStatusBar(@NonNull Context context) {
        // Top padding equal to the status bar height keeps the content below the status bar when
        // the banner sits at the top of the window.
        setPadding(0, ViewUtils.getStatusBarHeight(context), 0, 0);
    }

    public void setIcon(@NonNull Contact contact) {
        icon.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(contact));
        icon.setContentDescription(UiNameBridge.toDisplayName(contact));
    }

    public void setUserName(String name, boolean isExternal) {
        userName.setName(name);
        userName.setIsExternal(isExternal);
    }

    public void setBody(@Nullable CharSequence bodyText) {
        body.setText(bodyText);
    }

    public void setConversationName(String name, boolean isExternal) {
        conversationName.setName(name);
        conversationName.setIsExternal(isExternal);
        // An empty or null name hides the conversation line.
        conversationName.setVisibility(StringUtils.isEmpty(name) ? GONE : VISIBLE);
    }

    public void show(Activity activity) {
        // The timer restarts before the showing check, so a show while visible extends the display
        // by another full delay. Example: show at 0 s and again at 2 s dismisses at 5 s.
        startAutoDismissTimer();
        if (showing) {
            return;
        }

        showing = true;

        Log.d("Showing in-app notification message");

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // addContentView places the container in the window's content area alongside the
        // activity's existing layout.
        activity.getWindow().addContentView(container, params);
        container.startAnimation(animationIn);
    }

    private void removeNotification() {
        try {
            // Failures are logged, and showing is reset either way so a later show can add the
            // container again.
            ViewUtils.removeViewFromParent(container);
        } catch (Exception e) {
            Log.e(e, "Error removing notification from window");
        }
        showing = false;
    }

    private void startAutoDismissTimer() {
        // Reset the timer
        if (autoDismissTimer != null) {
            // Cancelling drops the previous timer's pending task, so only the newest show
            // schedules a dismiss.
            autoDismissTimer.cancel();
        }

        autoDismissTimer = new Timer();
        autoDismissTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> dismissNotification(false));
            }
        }, AUTO_DISMISS_DELAY);
    }

    /**
     * With force, the container is removed at once without animation. Otherwise the slide-out
     * plays, and its end listener removes the container. The timer is cancelled even when nothing
     * is showing.
     */
    public void dismissNotification(boolean force) {
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
        }

        if (!showing) {
            return;
        }

        if (force) {
            removeNotification();
        } else {
            // The slide-out runs on this banner, while the slide-in ran on the container.
            startAnimation(animationOut);
        }
    }
}
