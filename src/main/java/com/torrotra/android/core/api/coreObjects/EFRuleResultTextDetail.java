/*
 * Holds the matches found for a text rule result and builds them from a parsed map. The create
 * factory reads the nested "content" map and falls back to "fileContent" when that map is empty.
 * It turns each entry of the chosen map's "matches" list into an EFMatch through EFMatch.create.
 * Rule type and description go to the EFRuleResultDetail superclass.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.List;

public class EFRuleResultTextDetail extends EFRuleResultDetail {

    @NonNull
    private final List<EFMatch> mMatches;

    @VisibleForTesting
    public EFRuleResultTextDetail(@NonNull final EFRuleType ruleType,
                                  @Nullable final String ruleDesc,
                                  @NonNull final List<EFMatch> matches) {
        super(ruleType, ruleDesc);
        mMatches = matches;
    }

    @NonNull
    public static EFRuleResultTextDetail create(@NonNull final EFRuleType ruleType,
                                                @Nullable final String ruleDesc,
                                                @NonNull final MapParser mapParser) {
        // The emptiness test below calls getOriginalMap on the result with no null check, so it
        // relies on a parser coming back even when "content" is absent.
        MapParser parser = mapParser.getMapParserValue("content");
        if (parser.getOriginalMap().isEmpty()) {
            // If "fileContent" is empty too, no further fallback is tried, and the matches are
            // read from that empty map.
            parser = mapParser.getMapParserValue("fileContent");
        }
        final ListParser matchesListParser = parser.getListParser("matches");

        // A fresh list, filled in the order the source list yields its entries.
        final List<EFMatch> matches = new ArrayList<>();
        for (final MapParser matchParser : matchesListParser) {
            matches.add(EFMatch.create(matchParser));
        }
        return new EFRuleResultTextDetail(ruleType, ruleDesc, matches);
    }

    @Override
    public String toString() {
        return "EFRuleResultTextDetail{"
                + "ruleType=" + getRuleType()
                + ",ruleDesc=" + getRuleDescription()
                + ",matches=" + mMatches
                + "}";
    }

    /**
     * Returns the list held since construction, not a copy, so the caller shares it with this
     * object.
     */
    @NonNull
    public List<EFMatch> getMatches() {
        return mMatches;
    }

}
