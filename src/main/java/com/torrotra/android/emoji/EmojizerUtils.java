package com.torrotra.android.emoji;

import android.text.Editable;
import android.text.Spanned;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.formatting.Change;
import com.torrotra.android.formatting.Range;
import com.torrotra.modules.emoji.one.EmojiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class emojizes and de-emojizes content.
 */
public final class EmojizerUtils {

    private static final String EMPTY_SPACE = " ";

    /**
     * Static helpers only; no instances.
     */
    private EmojizerUtils() {}

    /**
     * Replaces all the emoji short names in the given String with the corresponding unicode value.
     *
     * @param content the original String that may contain emojis.
     */
    public static @NonNull EmojiResults emojize(@NonNull String content) {
        List<Range> emojiRanges = new ArrayList<>();
        List<Change> emojiChanges = new ArrayList<>();
        // Each range marks a short name such as ":smile:" found in the original content.
        List<com.torrotra.modules.emoji.one.EmojiRange> emojiList = EmojiUtils.INSTANCE.shortNameEmojis(content);
        String emojiString = content;

        for (com.torrotra.modules.emoji.one.EmojiRange emojiRange : emojiList){
            String shortName = content.substring(emojiRange.getStart(), emojiRange.getEnd());
            String replacement = emojiRange.getEmoji().getUnicode();
            // Quoting makes regex characters in the short name match literally. All occurrences
            // are replaced at once, so a repeated short name changes nothing on later passes.
            emojiString = emojiString.replaceAll(Pattern.quote(shortName), replacement);
            // Range is (start, length) in the original content. For example, ":smile:" at index 4
            // gives start 4 and length 7.
            Range range = new Range(emojiRange.getStart(), emojiRange.getEnd() - emojiRange.getStart());
            emojiRanges.add(range);
            emojiChanges.add(new Change(range, replacement, null));
        }
        return new EmojiResults(emojiRanges, emojiChanges, emojiString);
    }

    /**
     * Adds an {@link DemojizeSpan} for each emoji available in the {@link Editable} message.
     *
     * @param editableMessage The editable message to have de-emojize spans added.
     */
    public static void addDemojizeSpans(@NonNull Editable editableMessage) {
        // Spans are only added when policy allows sending emojis; otherwise the message is left
        // unchanged.
        if (BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().enableSendingEmojis()) {
            for (com.torrotra.modules.emoji.one.EmojiRange emojiRange : EmojiUtils.INSTANCE.emojis(editableMessage.toString())) {
                String shortName = emojiRange.getEmoji().getShortName();

                // An emoji without a short name gets no span and stays as unicode.
                if (shortName != null) {
                    // The replacement is the short name plus one trailing space.
                    String spacedShortName = shortName + " ";
                    // Exclusive on both sides, so text typed at either edge of the emoji is not
                    // covered by the span.
                    editableMessage.setSpan(new DemojizeSpan(spacedShortName), emojiRange.getStart(), emojiRange.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
