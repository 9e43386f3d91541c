/*
 * Builds a FrameLayout that inflates its own layout into itself and exposes an icon, its tint, a
 * tooltip and two looping animations. The pulse scales and fades the pulse child view, and the
 * arrow spins the rotate child view around its centre; both loop without end. Passing false to
 * showArrowRotationAnimation stops and hides the arrow.
 */
package com.torrotra.android.rtc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.torrotra.android.databinding.CallActionViewBinding;

/**
 * The call button of a conversation's toolbar and of the conversation rows: an icon that pulses
 * while a call rings and shows a turning arrow while the user is in the call.
 */
public class CallActionView extends FrameLayout {

    /**
     * One pulse cycle scales up and fades out over one second.
     */
    private static final long PULSE_DURATION_MS = 1000;
    /**
     * The arrow makes one full turn every two seconds.
     */
    private static final long ROTATION_DURATION_MS = 2000;

    @NonNull
    private final CallActionViewBinding binding;

    public CallActionView(@NonNull Context context) {
        this(context, null);
    }

    public CallActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The true argument attaches the inflated children to this view, so the binding's views
        // live inside it.
        binding = CallActionViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setToolTip(@Nullable String text) {
        // Setting both gives screen readers and long-press tooltips the same text, and null clears
        // both.
        setContentDescription(text);
        TooltipCompat.setTooltipText(this, text);
    }

    public void setIcon(@DrawableRes int iconRes) {
        binding.ivActionUpload.setImageResource(iconRes);
    }

    public void setIconColor(@ColorRes int colorRes) {
        // The colour resource is resolved to a single colour and applied as a tint in every state.
        ImageViewCompat.setImageTintList(binding.ivActionUpload,
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    /**
     * Shows the ringing pulse around the icon, repeated until the view is rebuilt.
     */
    public void showPulseAnimation() {
        binding.pulse.setVisibility(View.VISIBLE);
        // pulseCap is made visible along with the pulse, but only the pulse view is animated.
        binding.pulseCap.setVisibility(View.VISIBLE);

        // Passing true makes the scale and alpha animations share one interpolator, which keeps
        // them in step.
        AnimationSet pulse = new AnimationSet(true);
        // Grows from 1x to 1.6x around the view's centre, with the pivot at 0.5 of its own width
        // and height.
        pulse.addAnimation(new ScaleAnimation(1f, 1.6f, 1f, 1.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // The alpha runs over the same second, so the ring is fully transparent when it reaches
        // 1.6x.
        pulse.addAnimation(new AlphaAnimation(1f, 0f));
        pulse.setDuration(PULSE_DURATION_MS);
        // The infinite repeat is set on each child animation rather than on the set, so each child
        // loops by itself.
        for (Animation animation : pulse.getAnimations()) {
            animation.setRepeatCount(Animation.INFINITE);
        }
        binding.pulse.startAnimation(pulse);
    }

    /**
     * Shows the arrow turning around the icon, or hides it.
     */
    public void showArrowRotationAnimation(boolean show) {
        if (!show) {
            // The infinite rotation is stopped before the view is hidden.
            binding.rotate.clearAnimation();
            binding.rotate.setVisibility(View.GONE);
            return;
        }
        binding.rotate.setVisibility(View.VISIBLE);
        // Turns from 0 to 360 degrees around the centre of the arrow view.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(ROTATION_DURATION_MS);
        // The linear interpolator keeps the speed constant, so the loop does not slow down at the
        // end of each turn.
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(Animation.INFINITE);
        // Calling this again with true starts a fresh rotation that replaces the running one.
        binding.rotate.startAnimation(rotation);
    }
}
