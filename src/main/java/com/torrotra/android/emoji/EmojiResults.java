package com.torrotra.android.emoji;

import androidx.annotation.NonNull;

import com.torrotra.android.formatting.Change;
import com.torrotra.android.formatting.Range;

import java.util.List;

/** Holds the result of converting emoji short names to unicode. */
public class EmojiResults {

    /** A list of emoji ranges, which correspond to the available changes. */
    @NonNull
    private final List<Range> emojiRanges;

    /** A list of emoji changes, which correspond to the available ranges. */
    @NonNull
    private final List<Change> emojiChanges;

    /** The Emojized String */
    @NonNull
    private final String emojiString;

    /**
     * Constructor.
     * @param emojiRanges The list of ranges.
     * @param emojiChanges The list of changes.
     * @param emojiString The Emojized String.
     */
    public EmojiResults(@NonNull List<Range> emojiRanges, @NonNull List<Change> emojiChanges, @NonNull String emojiString) {
        // The lists are kept as given, and index i of the ranges matches index i of the changes.
        this.emojiRanges = emojiRanges;
        // Ranges are positions in the original content, not in the emojized string, so they are
        // not shifted by earlier replacements.
        this.emojiChanges = emojiChanges;
        // Every occurrence of each short name is already replaced here.
        this.emojiString = emojiString;
    }

    /** Getter methods. */
    @NonNull
    public List<Change> getEmojiChanges() { return emojiChanges; }

    /** Getter methods. */
    @NonNull
    public List<Range> getEmojiRanges() {
        return emojiRanges;
    }

    /** Getter methods. */
    @NonNull
    public String getEmojiString() { return emojiString; }
}
