/*
 * Finds hashtag and cashtag tokens in text and turns each into a KEYWORD entity that carries its
 * character offsets. The input is split on whitespace, and each token is checked for the prefix
 * while the rest is matched against a pattern. Hashtags are listed before cashtags.
 */
package com.torrotra.android.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class EntityTagMatcher {

    private static final String HASHTAG_PREFIX = "#";
    private static final String CASHTAG_PREFIX = "$";
    private static final String ENTITY_TYPE = "KEYWORD";

    /**
     * The body after the prefix must be non-whitespace and contain at least one character outside
     * the listed punctuation, so "#tag" matches while "#!!" does not.
     */
    private static final Pattern HASHTAG_REGEX = Pattern.compile(
        "^[\\S]*[^\\s!@#$%^&*()+=<>,.\\/?`~:;'\"\\|-]+[\\S]*$");

    /**
     * The lookaheads reject a body made only of digits, commas and dots, or such a run followed by
     * one unit or symbol suffix. So "$100" and "$5m" are not tags but "$AAPL" is, and the body may
     * not contain another "$".
     */
    private static final Pattern CASHTAG_REGEX = Pattern.compile(
        "^(?!(?:[0-9,.]+$))(?!(?:[0-9,.]+(m|b|t|mm|bn|BN|MM|M|B|T|\\+|\\-|\\)|\\(|\\[|\\]|\\*|\\/)$))[^\\s\\$]*[^\\s!@#$%^&*()+=<>,.\\/?`~:;'\"|\\-]+[^\\s\\$]*$");

    public static @NonNull List<Entity> getMatches(@Nullable String input) {
        List<Entity> entities = new ArrayList<>();

        entities.addAll(getHashTagMatches(input));
        entities.addAll(getCashTagMatches(input));

        return entities;
    }

    private static List<Entity> getHashTagMatches(String input) {
        return parseTag(input, new String[] { HASHTAG_PREFIX }, HASHTAG_REGEX);
    }

    private static List<Entity> getCashTagMatches(String input) {
        return parseTag(input, new String[] { CASHTAG_PREFIX }, CASHTAG_REGEX);
    }

    private static @NonNull List<Entity> parseTag(@Nullable String input,
                                                  @NonNull
                                                  String[] prefixes,
                                                  @NonNull Pattern pattern) {
        List<Entity> entities = new ArrayList<>();

        if (StringUtils.isEmpty(input)) {
            return entities;
        }

        // Splitting on single whitespace characters keeps empty tokens for runs of spaces, which
        // keeps the offsets in step. For "hi #tag", "hi" moves start to 3, and "#tag" gets
        // indexStart 3 and indexEnd 7.
        String[] inputSplit = input.split("\\s|\\n");
        int start = 0;

        for (String inputStr : inputSplit) {
            for (String prefix: prefixes) {
                // substring(1) strips a one-character prefix, which holds for both "#" and "$".
                if (inputStr.toLowerCase().startsWith(prefix.toLowerCase()) && pattern.matcher(inputStr.substring(1)).matches()) {
                    Entity entity = new Entity();
                    entity.indexStart = start;
                    entity.indexEnd = start + inputStr.length();
                    entity.entityId = inputStr;
                    entity.typeString = ENTITY_TYPE;
                    entity.text = inputStr;
                    entity.expandedUrl = inputStr;
                    entities.add(entity);
                }
            }
            start += inputStr.length() + 1;
        }

        return entities;
    }
}
