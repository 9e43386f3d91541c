package com.torrotra.android.profanity;

import android.text.Spanned;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of a profanity check.
 */
public interface OnProfanityCheckListener {

    void onProfanityCheckSuccess();

    /**
     * @param disclaimer    the checked text with each profanity marked
     * @param words         the profane words found, joined by ", "
     * @param matchCount    how many profanities were found
     */
    void onProfanityCheckFail(@NonNull Spanned disclaimer, @NonNull String words, int matchCount);
}
