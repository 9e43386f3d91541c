package com.torrotra.android.profanity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Objects;

/**
 * Immutable class representing the result of a profanity check.
 */
public class ProfanityCheckResult {

    private final boolean isSuccess;
    @Nullable private final Collection<ProfanityMatch> profanityMatches;
    @Nullable private final String word;

    /**
     * Creates a new successful profanity check result.
     *
     * @return A successful profanity check result.
     */
    public static ProfanityCheckResult newSuccessfulProfanityCheckResult() {
        // A successful result carries neither word nor matches, so both getters return null for
        // it.
        return new ProfanityCheckResult(null, null, true);
    }

    /**
     * Creates a new failed profanity check result.
     *
     * @param word              A string of profane text.
     * @param profanityMatches  A collection of profane words.
     * @return A failure profanity check result.
     */
    public static ProfanityCheckResult newFailedProfanityCheckResult(
            @NonNull String word,
            @NonNull Collection<ProfanityMatch> profanityMatches) {
        // In ProfanityChecker the word is the comma-joined distinct match texts from
        // getProfanityWords, e.g. "foo, bar".
        return new ProfanityCheckResult(word, profanityMatches, false);
    }

    private ProfanityCheckResult(
            @Nullable String word,
            @Nullable Collection<ProfanityMatch> profanityMatches,
            boolean isSuccess) {
        this.word = word;
        this.profanityMatches = profanityMatches;
        this.isSuccess = isSuccess;
    }

    @Nullable
    public Collection<ProfanityMatch> getProfanityMatches() {
        return profanityMatches;
    }

    @Nullable
    public String getWord() {
        return word;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public int hashCode() {
        // This must stay consistent with equals, which compares the same three fields. Match
        // equality depends on the collection's and ProfanityMatch's own equals.
        return Objects.hash(word, profanityMatches, isSuccess);
    }

    @Override
    public boolean equals(@Nullable Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProfanityCheckResult result = (ProfanityCheckResult) o;

        return isSuccess == result.isSuccess
                && Objects.equals(word, result.word)
                && Objects.equals(profanityMatches, result.profanityMatches);
    }
}
