package com.torrotra.android.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

/**
 * Builds the view animations the app uses.
 */
public class AnimationUtil {

    private AnimationUtil() {
    }

    /**
     * A vertical bounce that repeats forever.
     *
     * @param durationMillis the time of one bounce
     * @param heightFraction how high the view goes, as a fraction of its own height
     */
    @NonNull
    public static Animation bounceAnimation(long durationMillis, float heightFraction) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -heightFraction);
        animation.setDuration(durationMillis / 2);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }
}
