package com.torrotra.android.profanity;

/**
 * Told when a text breaks the ban on sending emojis.
 */
public interface OnEmojiCheckListener {
    void onEmojiCheckFail();
}
