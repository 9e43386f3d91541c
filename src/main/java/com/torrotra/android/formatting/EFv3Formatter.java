package com.torrotra.android.formatting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.EFSpan;
import com.torrotra.android.core.api.coreObjects.EFMatch;
import com.torrotra.android.core.api.coreObjects.EFPolicyResult;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.EFRuleResult;
import com.torrotra.android.core.api.coreObjects.EFRuleResultDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleResultTextDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleType;
import com.torrotra.android.utils.EFUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The {@link EFv3Formatter} is responsible for transforming V3 {@link EFResponse} responses
 * in EF spans.
 *
 * @see EFv3Formatter#mTextAttrFilter
 */
public class EFv3Formatter implements MessageFormatter {

    @NonNull
    private final EFResponse mResponse;
    /**
     * Picks use-cases that have an impact on text message content.
     */
    private final Predicate<EFResultV3> mTextAttrFilter;

    public EFv3Formatter(@NonNull EFResponse response, @NonNull Predicate<EFResultV3> textAttrFilter) {
        mResponse = response;
        mTextAttrFilter = textAttrFilter;
    }

    @NonNull
    @Override
    public final List<Change> apply(@NonNull FormattableMessage f) {
        List<Change> changes = new ArrayList<>();
        Collection<EFMatch> matches = findEFMatches(f.getEditable().toString(),
                mResponse,
                mTextAttrFilter,
                f.getIndexOffset());

        for (EFMatch match : matches) {
            // Match offsets include the index offset, so it is subtracted and the start clamped at
            // 0. The length is measured from the clamped start. With offset 10, a match 8..15 becomes range (0, 5).
            Range range = new Range(Math.max(0, match.getOffsetStart() - f.getIndexOffset()), match.getOffsetEnd() - Math.max(match.getOffsetStart(), f.getIndexOffset()));
            // Every span gets the same color, taken from the overall result status.
            EFSpan span = new EFSpan(EFUtil.getTextColor(BaseApp.getContext(), mResponse.getOverallResultStatus()));
            changes.add(new Change(range, null, span));
        }
        return changes;
    }

    @NonNull
    @Override
    public final List<Class<?>> getSpanObjectClasses() {
        return Collections.singletonList(EFSpan.class);
    }

    @NonNull
    @Override
    public Priority getPriority() {
        return Priority.BLOCKING_FORMATTER;
    }

    /**
     * Returns a collection of matches from the given response that can be parsed from the given text
     *
     * @param text   a {@link String} to match against the given {@link EFResponse}
     * @param result the {@link EFResponse} from which we want to parse and transform into {@link EFMatch Matches}
     * @return the parsed {@link EFMatch Matches}
     */
    @NonNull
    private static Collection<EFMatch> findEFMatches(@NonNull String text,
                                                     @NonNull EFResponse result,
                                                     @NonNull Predicate<EFResultV3> predicate,
                                                     int indexOffset) {

        int textLength = text.length();
        Collection<EFMatch> textMatches = getTextMatches(result, predicate, indexOffset);
        // Collections2.filter returns a live filtered view. Matches ending past the text, counted
        // with the offset, are dropped.
        Collection<EFMatch> filteredTextMatches = Collections2.filter(textMatches, (match) -> {
            // Only add match if end is within message editable range.
            return match == null || match.getOffsetEnd() <= textLength + indexOffset;
        });

        return filteredTextMatches;
    }

    @NonNull
    private static Collection<EFMatch> getTextMatches(@NonNull EFResponse response,
                                                      @NonNull Predicate<EFResultV3> predicate,
                                                      int indexOffset) {

        EFResultStatus overallResultStatus = response.getOverallResultStatus();
        return FluentIterable.from(response.getResults())
                .filter((EFResultV3 result) -> result != null && result.getStatus() == overallResultStatus)
                .filter(predicate)
                .transformAndConcat((EFResultV3 result) -> result != null ? result.getPolicyResults() : null)
                .filter((EFPolicyResult result) -> result != null && result.getStatus() == overallResultStatus)
                .transformAndConcat((EFPolicyResult result) -> result != null ? result.getRuleResults() : null)
                .transform((EFRuleResult result) -> result != null ? result.getResultDetail() : null)
                .filter((EFRuleResultDetail result) -> result != null && result.getRuleType() == EFRuleType.TEXT_MATCH)
                .transformAndConcat((EFRuleResultDetail detail) -> detail instanceof EFRuleResultTextDetail ?
                        ((EFRuleResultTextDetail)detail).getMatches() :
                        null)
                .filter(new TextMatchOffsetValidationFilter(indexOffset))
                .limit(20)
                .toList();
    }

    /**
     * Accepts matches with a non-negative start, a non-empty span and an end at or past the index
     * offset, so the match reaches the text window.
     */
    public static class TextMatchOffsetValidationFilter implements Predicate<EFMatch> {

        private final int indexOffset;

        private TextMatchOffsetValidationFilter(int indexOffset) {
            this.indexOffset = indexOffset;
        }

        @Override
        public boolean apply(@Nullable EFMatch match) {
            return (match != null
                    && match.getOffsetStart() >= 0
                    && match.getOffsetStart() < match.getOffsetEnd()
                    && match.getOffsetEnd() >= indexOffset);
        }
    }
}
