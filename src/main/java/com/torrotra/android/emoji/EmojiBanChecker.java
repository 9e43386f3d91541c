package com.torrotra.android.emoji;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.modules.emoji.one.EmojiUtils;

/**
 * Tells whether a text breaks the app policy's ban on sending emojis.
 */
public final class EmojiBanChecker {

    private EmojiBanChecker() {}

    /**
     * True when the policy does not allow sending emojis and the text holds an emoji, in unicode
     * or, when checkEmojiShortNames is set, as a short name such as ":smile:".
     */
    public static boolean violatesEmojiBan(@Nullable CharSequence text, boolean checkEmojiShortNames) {
        if (text == null
                || BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().enableSendingEmojis()) {
            return false;
        }
        String content = text.toString();
        return !EmojiUtils.INSTANCE.emojis(content).isEmpty()
                || (checkEmojiShortNames && !EmojiUtils.INSTANCE.shortNameEmojis(content).isEmpty());
    }
}
