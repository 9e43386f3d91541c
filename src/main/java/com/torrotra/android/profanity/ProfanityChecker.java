package com.torrotra.android.profanity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.AuditTrailRequest;
import com.torrotra.android.core.api.request.EFViolationRequest;
import com.torrotra.android.core.api.request.MessageSendRequestUtils;
import com.torrotra.android.core.api.request.channel.BaseChannelRequest;
import com.torrotra.android.core.api.request.room.ChangeRoomDetailsRequest;
import com.torrotra.android.core.api.request.room.CreateRoomAndAddParticipantsRequest;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.formatting.FormattingReplacerSpan;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.RegexUtils;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Single;

/**
 * Helper class for checking profanities in a given string.
 *
 * The profanity expressions of the pod are joined into a single alternation regex which is matched against the text.
 */
public class ProfanityChecker {

    /**
     * An empty regex means no expressions are loaded, and getProfanityMatches then returns no
     * matches.
     */
    @NonNull private String regex = "";
    @Nullable private Pattern pattern = null;

    @NonNull
    public static ProfanityChecker getInstance() {
        return ProfanityCheckerHolder.instance;
    }

    private ProfanityChecker() {
        // Private constructor to prevent instantiation.
    }

    /**
     * Calls regex pattern matching asynchronously and notifies the listener. On a failed check, an audit trail and an
     * EF violation are reported.
     *
     * @param context                       Android application or activity context.
     * @param text                          Text to be checked.
     * @param onProfanityCheckListener      Listener.
     * @param data                          Profanity checker data.
     * @param generator                     Generator of the disclaimer passed to the listener on failure.
     */
    public void check(
            @NonNull Context context,
            @NonNull CharSequence text,
            @NonNull OnProfanityCheckListener onProfanityCheckListener,
            @NonNull ProfanityCheckerData data,
            @NonNull ProfanityCheckerDisclaimerGenerator generator) {

        // Matching runs inside the observable. The listener is called only from the subscriber,
        // once per check.
        RxUtils
                .<ProfanityCheckResult>makeObservable(subscriber -> {
                    subscriber.onNext(getProfanityCheckResult(text));
                    subscriber.onCompleted();
                })
                .subscribe(profanityCheckResult -> {

                    if (profanityCheckResult.isSuccess()) {
                        onProfanityCheckListener.onProfanityCheckSuccess();
                    } else {
                        // The disclaimer and the listener always get a non-null collection. A
                        // failed result without matches falls back to an empty list and a count of
                        // 0.
                        Collection<ProfanityMatch> matches = CollectionUtils.isNotEmpty(
                                profanityCheckResult.getProfanityMatches())
                                ? profanityCheckResult.getProfanityMatches()
                                : new ArrayList<>();

                        onProfanityCheckListener.onProfanityCheckFail(
                                generator.getDisclaimer(context, text, matches),
                                StringUtils.nullToEmpty(profanityCheckResult.getWord()),
                                matches.size());

                        // The audit trail is sent for every failed check, even without a stream
                        // id. The request is fired without handling its result.
                        DataServer.instance().execute(new AuditTrailRequest(
                                profanityCheckResult.getWord(),
                                ProfanityMode.BLOCK.getValue(),
                                data.getStreamId())).subscribe();

                        // Stream data is needed to build MESSAGE, ROOM_CREATE and ROOM_DETAIL
                        // content. Without a stream id nothing is fetched, so those types end in
                        // null content and send no violation.
                        if (data.getStreamId() != null) {
                            DataServer.instance()
                                    .getStreamAsync(data.getStreamId())
                                    .subscribe(streamData -> reportEFViolation(data, streamData, profanityCheckResult));
                        } else {
                            reportEFViolation(data, null, profanityCheckResult);
                        }
                    }
                });
    }

    private static void reportEFViolation(@NonNull ProfanityCheckerData data, @Nullable StreamData streamData,
            @NonNull ProfanityCheckResult profanityCheckResult) {
        // The data is rebuilt only to attach the fetched stream data. Every other field is copied
        // from the caller's data.
        getContent(ProfanityCheckerData
                .builder()
                .type(data.getType())
                .streamData(streamData)
                .channel(data.getChannel())
                .streamId(data.getStreamId())
                .text(data.getText())
                .entities(data.getEntities())
                .build())
                .subscribe(content -> {
                    // Null means getContent could not build a payload for this type, so no EF
                    // violation is sent.
                    if (content != null) {
                        DataServer.instance()
                                .execute(new EFViolationRequest(
                                        Collections.singletonList(profanityCheckResult.getWord()),
                                        data.getType().getName(),
                                        data.getStreamId(),
                                        content)).subscribe();
                    }
                });
    }

    /**
     * Given a {@link CharSequence}, finds all profanities and creates a {@link ProfanityCheckResult}, i.e. success or failure.
     * If the {@param text} contains profanity, the returned result will also contain the profanity matches returned
     * from {@link ProfanityChecker#getProfanityMatches(String)}.
     *
     * Only perform profanity check if the pod has the profanity setting enabled in its entitlements.
     *
     * @param text The {@link CharSequence} we're trying to verify for the presence of profanity.
     * @return A {@link ProfanityCheckResult} containing the result of the check.
     */
    @VisibleForTesting
    @NonNull
    public ProfanityCheckResult getProfanityCheckResult(@NonNull CharSequence text) {

        // When the entitlement is off, every text passes whatever regex is loaded.
        if (EntitlementProviderBridge.getPodEntitlement().getHasProfanityCheckEnabled()) {

            final Collection<ProfanityMatch> profanityMatches = getProfanityMatches(text.toString());

            if (CollectionUtils.isNotEmpty(profanityMatches)) {
                return ProfanityCheckResult.newFailedProfanityCheckResult(
                        getProfanityWords(profanityMatches), profanityMatches);
            }
        }

        return ProfanityCheckResult.newSuccessfulProfanityCheckResult();
    }

    /**
     * Given a text, finds all non-empty matches of the profanity regex.
     *
     * @param text  Text to be checked.
     *
     * @return A Collection of {@link ProfanityMatch}.
     */
    @VisibleForTesting
    @NonNull
    public Collection<ProfanityMatch> getProfanityMatches(@NonNull String text) {

        Matcher matcher = getMatcher(text);

        // An empty pattern matches the empty string at every position, so the search is skipped
        // altogether.
        if (org.apache.commons.lang.StringUtils.isEmpty(matcher.pattern().pattern())) {
            return new ArrayList<>();
        }

        final Collection<ProfanityMatch> profanityMatches = new ArrayList<>();

        matcher.reset();

        while (matcher.find()) {

            String profanity = matcher.group();

            // Expressions that can match zero characters, e.g. "a*", yield empty matches. These
            // are dropped so that only visible text is flagged.
            if (org.apache.commons.lang.StringUtils.isEmpty(profanity)) {
                continue;
            }

            // Offsets are char indexes into the text with an exclusive end, e.g. "a bad word"
            // matching "bad" gives 2 to 5.
            ProfanityMatch match = new ProfanityMatch(profanity, matcher.start(), matcher.end());

            profanityMatches.add(match);
        }

        return profanityMatches;
    }

    /**
     * Refresh global regex of profanities.
     */
    public void refreshRegex() {

        final Map<String, String> profanitiesList = DataServer.instance().getProfanitiesList();
        final String newRegEx = toRegex(profanitiesList);

        // The pattern is recompiled only when the joined regex text changes; an unchanged list
        // keeps the existing Pattern.
        if (!newRegEx.equals(regex)) {
            regex = newRegEx;
            pattern = getPattern(regex);
        }
    }

    @NonNull
    private Matcher getMatcher(@NonNull String text) {
        // Compiles lazily if refreshRegex has not built a pattern yet.
        if (pattern == null) {
            pattern = getPattern(regex);
        }
        return pattern.matcher(text);
    }

    @NonNull
    private static Pattern getPattern(@NonNull String regex) {
        return RegexUtils.compileSafely(regex, true);
    }

    @VisibleForTesting
    @NonNull
    public static String toRegex(@Nullable Map<String, String> profanitiesList) {
        // A null or empty map yields "", which turns matching off.
        if (CollectionUtils.isEmpty(profanitiesList)) {
            return "";
        }

        StringBuilder regex = new StringBuilder();

        // Only the keys are used and the map values are ignored. Each key is inserted as raw
        // regex, so its own syntax applies. For example, keys "foo" and "ba+r" give
        // "(foo)|(ba+r)". Order follows map iteration, and at each position the first matching
        // alternative wins.
        for (String profanity : profanitiesList.keySet()) {
            if (org.apache.commons.lang.StringUtils.isEmpty(profanity)) {
                continue;
            }

            String clause = "(" + profanity + ")|";

            regex.append(clause);
        }

        // Only the single trailing "|" is removed.
        return org.apache.commons.lang.StringUtils.removeEnd(regex.toString(), "|");
    }

    @VisibleForTesting
    @NonNull
    public static Spanned getDisclaimer(
            Context context,
            @NonNull CharSequence text,
            @NonNull Collection<ProfanityMatch> profanityMatches) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        // Restore FormattingReplacerSpan if exists in the input text.
        if (text instanceof Spanned) {
            TextUtils.copySpansFrom(
                    (Spanned) text, 0, text.length(), FormattingReplacerSpan.class, spannableStringBuilder, 0);
        }

        for (ProfanityMatch profanityMatch : profanityMatches) {
            // Offsets outside the builder's length are skipped rather than passed to setSpan,
            // which would reject them.
            if (profanityMatch.getStart() < 0
                    || profanityMatch.getStart() > spannableStringBuilder.length()
                    || profanityMatch.getEnd() < 0
                    || profanityMatch.getEnd() > spannableStringBuilder.length()) {
                continue;
            }
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a flagged word is not
            // highlighted.
            spannableStringBuilder.setSpan(
                    new ProfanitySpan(context),
                    profanityMatch.getStart(),
                    profanityMatch.getEnd(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * Given a collection of profanity matches, returns a string containing a set of text representation of these matches.
     *
     * @param profanityMatches  A collection of profanity matches.
     * @return String.
     */
    @VisibleForTesting
    @NonNull
    public static String getProfanityWords(@NonNull Collection<ProfanityMatch> profanityMatches) {

        // The set drops repeated words, and the output order follows set iteration, not text
        // position. For example, matches "foo", "bar", "foo" give "foo, bar" or "bar, foo".
        final Set<String> words = new HashSet<>();

        for (ProfanityMatch profanityMatch : profanityMatches) {
            words.add(profanityMatch.getText());
        }

        StringBuilder result = new StringBuilder();
        for (String word : words) {
            result.append(word).append(", ");
        }

        return org.apache.commons.lang.StringUtils.removeEnd(result.toString(), ", ");
    }

    /**
     * Builds the JSON content for {@link EFViolationRequest} from {@link ProfanityCheckerData} based on its
     * {@link ProfanityCheckerType}.
     *
     * @param data Profanity checker data including type.
     *
     * @return JSON content provided to {@link EFViolationRequest}, or null if it can't be built.
     */
    @VisibleForTesting
    @NonNull
    public static Single<String> getContent(@Nullable ProfanityCheckerData data) {
        // Null data, an unhandled type or missing fields all resolve to a Single of null, never an
        // error.
        if (data == null) {
            return Single.just(null);
        }

        switch (data.getType()) {
            case MESSAGE:
                // MESSAGE needs the stream data, for its content key type, and the stream id.
                if (data.getStreamData() != null && data.getStreamId() != null) {
                    return Message
                            .createProfanityMessage(data.getText(), data.getEntities(), null, null,
                                    data.getStreamData().getContentKeyType(), data.getStreamId())
                            .map(MessageSendRequestUtils::getMessagePayload);
                }
                break;
            case ROOM_CREATE:
                if (data.getStreamData() != null) {
                    return Single.just(CreateRoomAndAddParticipantsRequest.getEFViolationPayload(data.getStreamData()));
                }
                break;
            case ROOM_DETAIL:
                if (data.getStreamData() != null) {
                    // ROOM_DETAIL uses only the stream field of the stream data.
                    return Single.just(ChangeRoomDetailsRequest.getEFViolationPayload(data.getStreamData().stream));
                }
                break;
            case SIGNAL:
                if (data.getChannel() != null) {
                    return Single.just(BaseChannelRequest.getEFViolationPayload(data.getChannel()));
                }
                break;
            default:
                return Single.just(null);
        }
        return Single.just(null);
    }

    /**
     * Holds the singleton instance of this class.
     */
    public static class ProfanityCheckerHolder {
        /**
         * Holder idiom: the instance is created on first getInstance, and class initialisation
         * makes that creation thread-safe.
         */
        private static final ProfanityChecker instance = new ProfanityChecker();

        private ProfanityCheckerHolder() {
            // Private constructor to prevent instantiation.
        }
    }
}
