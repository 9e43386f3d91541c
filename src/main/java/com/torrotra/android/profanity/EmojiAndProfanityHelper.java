package com.torrotra.android.profanity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.emoji.EmojiBanChecker;

/**
 * Checks texts potentially containing emoji. It first checks for banned emoji and, only if the text passes, runs the
 * asynchronous profanity check. The emoji listener is notified on an emoji violation, otherwise the profanity
 * listener receives the outcome of the profanity check.
 */
public class EmojiAndProfanityHelper {
    @NonNull private final OnEmojiCheckListener onEmojiCheckListener;
    @NonNull private final OnProfanityCheckListener onProfanityCheckListener;
    private final boolean checkEmojiShortNames;

    /**
     * Only the Builder constructs this, and it guarantees that both listeners are non-null.
     */
    private EmojiAndProfanityHelper(boolean checkEmojiShortNames,
            @NonNull OnEmojiCheckListener onEmojiCheckListener,
            @NonNull OnProfanityCheckListener onProfanityCheckListener) {
        this.checkEmojiShortNames = checkEmojiShortNames;
        this.onEmojiCheckListener = onEmojiCheckListener;
        this.onProfanityCheckListener = onProfanityCheckListener;
    }

    /**
     * This will first check for emoji and then perform profanity operation, using the default disclaimer generator.
     *
     * @param context Context.
     * @param text Text string to be checked.
     * @param data Profanity checker data.
     */
    public void check(@NonNull Context context, @NonNull String text, @NonNull ProfanityCheckerData data) {
        check(context, text, data, ProfanityCheckerDisclaimerGeneratorImpl.INSTANCE);
    }

    /**
     * This will first check for emoji and then perform profanity operation. If the text passes emoji check but contains
     * profanity, the profanity listener receives a disclaimer produced by the given generator.
     *
     * @param context Context.
     * @param text Text string to be checked.
     * @param data Profanity checker data.
     * @param generator Generator of the disclaimer shown on profanity.
     */
    public void check(
            @NonNull Context context,
            @NonNull String text,
            @NonNull ProfanityCheckerData data,
            @NonNull ProfanityCheckerDisclaimerGenerator generator) {
        // The emoji check runs first and short-circuits. On a violation only the emoji listener is
        // notified, and no profanity check, audit trail or EF violation follows.
        if (EmojiBanChecker.violatesEmojiBan(text, checkEmojiShortNames)) {
            onEmojiCheckListener.onEmojiCheckFail();
        } else {
            // The profanity outcome reaches the listener through ProfanityChecker's observable and
            // is not returned here.
            ProfanityChecker.getInstance().check(context, text, onProfanityCheckListener, data, generator);
        }
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder class for {@link EmojiAndProfanityHelper}.
     */
    public static class Builder {
        /**
         * This is a primitive, so it stays false unless set.
         */
        private boolean checkEmojiShortNames;
        @Nullable private OnEmojiCheckListener onEmojiCheckListener;
        @Nullable private OnProfanityCheckListener onProfanityCheckListener;

        private Builder() {
            // Private constructor to prevent instantiation.
        }

        @NonNull
        public EmojiAndProfanityHelper build() {
            // Both listeners are required. A missing one fails here, at build time, instead of as
            // a null dereference during the first check.
            if (onEmojiCheckListener == null) {
                throw new NullPointerException("onEmojiCheckListener is null");
            }
            if (onProfanityCheckListener == null) {
                throw new NullPointerException("onProfanityCheckListener is null");
            }
            return new EmojiAndProfanityHelper(
                    checkEmojiShortNames,
                    onEmojiCheckListener,
                    onProfanityCheckListener);
        }

        @NonNull
        public Builder checkEmojiShortNames(boolean checkEmojiShortNames) {
            this.checkEmojiShortNames = checkEmojiShortNames;
            return this;
        }

        @NonNull
        public Builder onEmojiCheckListener(@NonNull OnEmojiCheckListener onEmojiCheckListener) {
            this.onEmojiCheckListener = onEmojiCheckListener;
            return this;
        }

        @NonNull
        public Builder onProfanityCheckListener(@NonNull OnProfanityCheckListener onProfanityCheckListener) {
            this.onProfanityCheckListener = onProfanityCheckListener;
            return this;
        }
    }
}
