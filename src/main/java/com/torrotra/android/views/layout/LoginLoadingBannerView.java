/*
 * A loading banner whose container slides down from 100 dp above into place and back up again,
 * showing either a single loading string or one step from a string array. showAuthenticating
 * starts the steps at index 0, and showAuthenticatingFollowing advances one step at once and
 * another after a delay. The step index is static, so every instance shares and advances the same
 * counter. All movement goes through the container's ViewPropertyAnimator, so each call replaces
 * the listener and settings of the previous one.
 */
package com.torrotra.android.views.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torrotra.android.R;
import com.torrotra.android.utils.ViewUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class LoginLoadingBannerView extends RelativeLayout {
    /**
     * Delay before the second step advance in showAuthenticatingFollowing.
     */
    private static final int MOVE_AUTHENTICATING_DELAY_MILLIS = 2500;
    private static final AtomicInteger currentIndex = new AtomicInteger(0);

    private RelativeLayout loadingBannerContainer;
    private TextView loadingBannerTextView;

    public LoginLoadingBannerView(final Context context) {
        super(context);
        init();
    }

    public LoginLoadingBannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginLoadingBannerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoginLoadingBannerView(final Context context,
                                  final AttributeSet attrs,
                                  final int defStyleAttr,
                                  final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View rootView = inflate(getContext(), R.layout.view_loading_banner, this);
        loadingBannerContainer = rootView.findViewById(R.id.loading_banner_container);
        loadingBannerTextView = rootView.findViewById(R.id.loading_banner_text_view);
        // The button hides the banner at once, without the one-second delay that hide() adds.
        rootView.findViewById(R.id.loading_banner_button)
                .setOnClickListener(view -> hideLoading(loadingBannerContainer));
    }

    public final void showLoading() {
        setText(R.string.str_act_sso_loading);
        showLoading(loadingBannerContainer);
    }

    public final void showAuthenticating() {
        // Index 0 is shown first, then the counter is reset, so the next advance computes 0 + 1
        // and shows index 1.
        setTextArray(R.array.str_array_act_sso_loading, 0);
        showLoading(loadingBannerContainer);
        currentIndex.set(0);
    }

    public final void showAuthenticatingFollowing() {
        // Example: after showAuthenticating the counter is 0, so this shows index 1 now and index
        // 2 after 2500 ms, leaving the counter at 2.
        moveAuthenticatingProcess();
        // A duration of 0 puts the banner straight into place without a slide.
        showLoading(loadingBannerContainer, false);
        postDelayed(this::moveAuthenticatingProcess, MOVE_AUTHENTICATING_DELAY_MILLIS);
    }

    private void moveAuthenticatingProcess() {
        int nextIndex = currentIndex.get() + 1;
        setTextArray(R.array.str_array_act_sso_loading, nextIndex);
        currentIndex.set(nextIndex);
    }

    public final void hide() {
        hideLoading(loadingBannerContainer, true);
    }

    private void setText(@Nullable final CharSequence charSequence) {
        loadingBannerTextView.setText(charSequence);
    }

    private void setText(@StringRes final int text) {
        loadingBannerTextView.setText(text);
    }

    private void setTextArray(@ArrayRes final int textArray, final int index) {
        final String[] arrayString = getContext().getResources().getStringArray(textArray);

        // An empty array or a negative index falls back to the single loading string.
        if (arrayString.length == 0 || index < 0) {
            setText(R.string.str_act_sso_loading);
            return;
        }

        int textIndex = index;

        // Any index from the last entry upward shows entry 0: with three entries, index 1 shows
        // entry 1, while index 2 and above show entry 0.
        if (index >= arrayString.length - 1) {
            textIndex = 0;
        }

        setText(arrayString[textIndex]);
    }

    private static void showLoading(@NonNull final View view) {
        showLoading(view, true);
    }

    private static void showLoading(@NonNull final View view, boolean animate) {
        // The start delay is reset to 0 because the view's animator keeps the one-second delay set
        // by a delayed hide.
        view.animate()
                .setStartDelay(0)
                .setDuration(animate ? 500 : 0)
                .translationY(ViewUtils.convertDpToPixel(0))
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // At the start the view is placed 100 dp above and made visible, so it
                        // slides in even when a hide left it GONE.
                        view.setY(-ViewUtils.convertDpToPixel(100));
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

    private static void hideLoading(@NonNull final View view) {
        hideLoading(view, false);
    }

    private static void hideLoading(@NonNull final View view, boolean delay) {
        view.animate()
                .setStartDelay(delay ? 1_000 : 0)
                .setDuration(500)
                .translationY(-ViewUtils.convertDpToPixel(100))
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The position is reset after the slide-out, so the next show starts from
                        // a known Y while the view stays GONE.
                        view.setY(ViewUtils.convertDpToPixel(0));
                        view.setVisibility(View.GONE);
                    }
                });
    }
}
