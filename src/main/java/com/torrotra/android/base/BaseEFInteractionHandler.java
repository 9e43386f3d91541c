/*
 * Builds the styled title, body and action labels for a dialog that explains which EF results
 * blocked or warned about content. It also carries helpers that format and parse those results.
 * showDetailsDialog takes the overall status from the response and picks a colored title for it.
 * It keeps only the results whose status equals that overall status, builds a text section and a
 * file section from them through caller-supplied predicates, asks the subclass for a header and
 * footer, and passes everything to DialogUtil. Every string comes from application resources
 * through the static getText and getString. The class keeps no instance state.
 */
package com.torrotra.android.base;

import static com.google.common.base.Preconditions.checkNotNull;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.EFAttributeType;
import com.torrotra.android.core.api.coreObjects.EFMatch;
import com.torrotra.android.core.api.coreObjects.EFPolicyResult;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.EFRuleResult;
import com.torrotra.android.core.api.coreObjects.EFRuleResultDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleResultTextDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleType;
import com.torrotra.android.core.api.coreObjects.EFSecureAttachmentMeta;
import com.torrotra.android.core.api.coreObjects.EFSecureAttachmentMetaDetail;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.android.utils.MapParser;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public abstract class BaseEFInteractionHandler {

    /**
     * Joins match terms, policy names and per-file terms into one comma-separated list.
     */
    private static final String LIST_SEPARATOR = ", ";

    /**
     * Caps the match terms in the text section, and is applied before duplicates are removed: with
     * 25 matches where the first 20 hold 5 repeats, only 15 distinct terms are listed.
     */
    public static final int MAX_TEXT_MATCH = 20;

    /**
     * A zero-length array has no slots to change, so one instance serves every default call.
     */
    private static final EFActionItem[] EMPTY_ACTION_ITEMS = new EFActionItem[0];

    //================================================================================
    // EFAction helpers
    //================================================================================

    public enum EFAction {
        CANCEL, EDIT, REMOVE, IGNORE_AND_SEND
    }


    /**
     * Only the label of each item reaches the dialog (see toLabels), in array order; the action
     * value stays in the caller's array.
     */
    public static class EFActionItem {

        public final @NonNull EFAction efAction;
        public final @NonNull CharSequence label;

        public EFActionItem(@NonNull EFAction efAction, @NonNull CharSequence label) {
            this.efAction = efAction;
            this.label = label;
        }
    }


    //================================================================================
    // EF checks
    //================================================================================


    /**
     * returns EFActionItem if EF is applied
     */
    public @NonNull EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
        // The base offers no actions; subclasses that offer buttons override this.
        return EMPTY_ACTION_ITEMS;
    }


    public final void showDetailsDialog(@NonNull Object target,
            @NonNull EFResponse response,
            @NonNull EFActionItem[] actionItems,
            @Nullable AlertDialogFragment.OnClickListener listener,
            @Nullable Predicate<EFResultV3> textViolationPredicate) {
        // Passes no cancel listener, no message and no file predicate, so this overload only ever
        // shows the text-violation section.
        showDetailsDialog(target, response, actionItems, listener, null, textViolationPredicate,
                null);
    }

    public final void showDetailsDialog(@NonNull Object target,
            @NonNull EFResponse response,
            @NonNull EFActionItem[] actionItems,
            @Nullable AlertDialogFragment.OnClickListener listener,
            @Nullable AlertDialogFragment.OnCancelListener cancelListener,
            @Nullable Predicate<EFResultV3> textViolationPredicate,
            @Nullable Predicate<EFResultV3> fileViolationPredicate) {
        // With no message, both getEFDetailsHeaderText and getEFDetailsFooterText receive null for
        // it.
        showDetailsDialog(target, null, response, actionItems, listener, cancelListener,
                textViolationPredicate, fileViolationPredicate);
    }

    public final void showDetailsDialog(@NonNull Object target, @Nullable Message message,
            @NonNull EFResponse response,
            @NonNull EFActionItem[] actionItems,
            @Nullable AlertDialogFragment.OnClickListener listener,
            @Nullable AlertDialogFragment.OnCancelListener cancelListener,
            @Nullable Predicate<EFResultV3> textViolationPredicate,
            @Nullable Predicate<EFResultV3> fileViolationPredicate) {
        // Statuses other than BLOCK and WARN produce an empty title.
        CharSequence title = getEFDetailsTitle(response.getOverallResultStatus());
        CharSequence text = getEFDetailsInfoText(response, textViolationPredicate,
                fileViolationPredicate);
        CharSequence header = getEFDetailsHeaderText(message, response.getOverallResultStatus());
        CharSequence footer = getEFDetailsFooterText(message, response);
        // A null actionItems array becomes a null label array rather than an empty one.
        DialogUtil.showEFDetailsDialog(target, title, header, text, footer, toLabels(actionItems),
                listener, cancelListener);
    }

    /**
     * Colors the whole title with the status color; for any status other than BLOCK or WARN it
     * returns an unstyled empty string.
     */
    private @NonNull CharSequence getEFDetailsTitle(@NonNull EFResultStatus overallResultStatus) {

        CharSequence title;
        switch (overallResultStatus) {
            case BLOCK:
                title = getText(R.string.str_compliance_details_dlg_block_title);
                break;
            case WARN:
                title = getText(R.string.str_compliance_details_dlg_warn_title);
                break;
            default:
                return "";
        }

        SpannableString result = SpannableString.valueOf(title);
        formatWithEFColor(result, overallResultStatus, 0, title.length());

        return result;
    }

    private @NonNull CharSequence getEFDetailsInfoText(@NonNull EFResponse efResponse,
            @Nullable Predicate<EFResultV3> textViolationPredicate,
            @Nullable Predicate<EFResultV3> fileViolationPredicate) {

        // Only results with exactly the overall status are described, so under an overall BLOCK
        // any WARN results are left out of the body.
        final EFResultStatus prohibitedAction = efResponse.getOverallResultStatus();

        // Collections2.filter gives a lazy view, so the status check runs again each time the two
        // section filters below iterate it.
        Collection<EFResultV3> results = Collections2.filter(
                efResponse.getResults(), v -> v.getStatus() == prohibitedAction
        );

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // A null predicate skips the whole section rather than matching everything.
        if (textViolationPredicate != null) {
            Collection<EFResultV3> textViolationResults =
                    Collections2.filter(results, textViolationPredicate);
            CharSequence textViolationText =
                    getTextViolationInfoText(textViolationResults, prohibitedAction);
            if (!TextUtils.isEmpty(textViolationText)) {
                builder.append(textViolationText);
            }
        }

        if (fileViolationPredicate != null) {
            Collection<EFResultV3> fileViolationResults =
                    Collections2.filter(results, fileViolationPredicate);
            CharSequence fileViolationText =
                    getFileViolationInfoText(fileViolationResults, prohibitedAction);
            if (!TextUtils.isEmpty(fileViolationText)) {
                // The blank-line separator is added only when the text section produced something,
                // so a body holding only a file section does not start with empty lines.
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(newLine(2));
                }
                builder.append(fileViolationText);
            }
        }

        // Is empty when neither predicate was given or neither section found anything to show.
        return builder;
    }

    @NonNull
    public abstract CharSequence getEFDetailsHeaderText(@Nullable Message message,
            @NonNull EFResultStatus overallResultStatus);

    @Nullable
    public abstract CharSequence getEFDetailsFooterText(@Nullable Message message,
            @NonNull EFResponse efResponse);

    private static @NonNull CharSequence getTextViolationInfoText(
            @NonNull Collection<EFResultV3> results, @NonNull EFResultStatus prohibitedAction) {
        SpannableStringBuilder result = new SpannableStringBuilder();

        Map<String, Collection<String>> policyMap =
                getPolicyNameToMatchTermsMap(results, prohibitedAction);

        // limit runs before toSet, so the cap counts repeated terms, and the set keeps first-seen
        // order across policies.
        String match = StringUtils.join(
                FluentIterable.concat(policyMap.values()).limit(MAX_TEXT_MATCH).toSet(),
                LIST_SEPARATOR
        );
        // When no TEXT_MATCH terms were found, the section is left out entirely, policy list
        // included.
        if (StringUtils.isNotEmpty(match)) {
            String policy = StringUtils.join(policyMap.keySet(), LIST_SEPARATOR);
            result.append(fromHtml(R.string.str_ef_term_list, match))
                    .append(newLine())
                    .append(fromHtml(R.string.str_ef_policy_list, policy));
        }

        return result;
    }

    /**
     * Writes one block per rule result of each policy result with the prohibited status; the rule
     * results themselves are not filtered by status or rule type.
     */
    private @NonNull CharSequence getFileViolationInfoText(@NonNull Collection<EFResultV3> results,
            @NonNull EFResultStatus prohibitedAction) {

        final SpannableStringBuilder result = new SpannableStringBuilder();

        for (EFResultV3 v3 : results) {
            Collection<EFPolicyResult> policyResults = Collections2.filter(v3.getPolicyResults(),
                    p -> p.getStatus() == prohibitedAction);
            for (EFPolicyResult p : policyResults) {
                for (EFRuleResult r : p.getRuleResults()) {
                    EFRuleResultDetail detail = r.getResultDetail();
                    // Unhandled rule types yield an empty reason, but their block is still written
                    // with file name and policy.
                    String reason = getFileViolationReason(v3.getAttributeType(), detail);
                    // Blocks after the first are separated by a blank line.
                    if (!TextUtils.isEmpty(result)) {
                        result.append(newLine(2));
                    }
                    result.append(fromHtml(R.string.str_ef_file_name, getFileName(v3)))
                            .append(newLine())
                            .append(fromHtml(R.string.str_ef_reason_list, reason))
                            .append(newLine())
                            .append(fromHtml(R.string.str_ef_policy_list, p.getMatchedPolicyName()));
                }
            }
        }

        return result;
    }

    /**
     * Maps each matched policy name to the match strings of its TEXT_MATCH rules, keeping
     * duplicates and order; results sharing a policy name are merged under one key.
     */
    private static @NonNull Map<String, Collection<String>> getPolicyNameToMatchTermsMap(
            @NonNull Collection<EFResultV3> results, @NonNull EFResultStatus prohibitedAction) {

        final Collection<EFPolicyResult> policyResults =
                FluentIterable.from(results)
                        .transformAndConcat(new Function<EFResultV3, List<EFPolicyResult>>() {
                            @Nullable
                            @Override
                            public List<EFPolicyResult> apply(@Nullable EFResultV3 input) {
                                return checkNotNull(input).getPolicyResults();
                            }
                        })
                        .filter(new Predicate<EFPolicyResult>() {
                            @Override
                            public boolean apply(@Nullable EFPolicyResult input) {
                                // Policy results are filtered by status again, because a result
                                // with the prohibited status can still hold policy results with
                                // other statuses.
                                return checkNotNull(input).getStatus() == prohibitedAction;
                            }
                        }).toList();

        Multimap<String, String> policyNameToMatches = ArrayListMultimap.create();

        for (EFPolicyResult policyResult : policyResults) {
            ImmutableList<String> match = FluentIterable.from(policyResult.getRuleResults())
                    .transform(new Function<EFRuleResult, EFRuleResultDetail>() {
                        @Nullable
                        @Override
                        public EFRuleResultDetail apply(@Nullable EFRuleResult input) {
                            return checkNotNull(input).getResultDetail();
                        }
                    })
                    .filter(new Predicate<EFRuleResultDetail>() {
                        @Override
                        public boolean apply(@Nullable EFRuleResultDetail input) {
                            // Only TEXT_MATCH details pass, and the cast in the next step relies
                            // on each of them being an EFRuleResultTextDetail; any other class
                            // would throw ClassCastException.
                            return checkNotNull(input).getRuleType() == EFRuleType.TEXT_MATCH;
                        }
                    })
                    .transformAndConcat(new Function<EFRuleResultDetail, List<EFMatch>>() {
                        @Nullable
                        @Override
                        public List<EFMatch> apply(@Nullable EFRuleResultDetail input) {
                            return ((EFRuleResultTextDetail) checkNotNull(input)).getMatches();
                        }
                    })
                    .transform(new Function<EFMatch, String>() {
                        @Nullable
                        @Override
                        public String apply(@Nullable EFMatch input) {
                            return checkNotNull(input).getMatch();
                        }
                    }).toList();

            // putAll with an empty list adds no key, so a policy with no text matches is absent
            // from the map.
            policyNameToMatches.putAll(policyResult.getMatchedPolicyName(), match);
        }

        // asMap returns a view backed by the multimap, with keys in first-insertion order.
        return policyNameToMatches.asMap();
    }


    //================================================================================
    // Convenience helpers
    //================================================================================

    private static @Nullable CharSequence[] toLabels(@Nullable EFActionItem[] efActionItems) {
        // Stays null when the input array is null; otherwise labels keep the index order of the
        // items.
        CharSequence[] efActionNames = null;

        if (efActionItems != null) {
            efActionNames = new CharSequence[efActionItems.length];
            for (int i = 0; i < efActionItems.length; i++) {
                efActionNames[i] = efActionItems[i].label;
            }
        }

        return efActionNames;
    }

    private static @NonNull CharSequence newLine() {
        return newLine(1);
    }

    private static @NonNull CharSequence newLine(int n) {
        // Repeats the line-break resource n times, so newLine(2) gives one blank line between
        // blocks.
        return StringUtils.repeat(getString(R.string.str_text_line_break), n);
    }

    private static @NonNull CharSequence fromHtml(@StringRes int id, @Nullable Object... args) {
        // Text arguments are HTML-escaped before substitution, so only the template is parsed as
        // markup.
        Object[] escaped = args;
        // A null varargs array is passed to getString unchanged.
        if (args != null) {
            escaped = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                // Only text arguments are escaped, so "a<b" becomes "a&lt;b", while numbers pass
                // through unchanged and still fit numeric format specifiers.
                escaped[i] = args[i] instanceof CharSequence
                        ? TextUtils.htmlEncode(args[i].toString()) : args[i];
            }
        }
        return Html.fromHtml(getString(id, escaped));
    }

    public static void formatWithEFColor(@NonNull Spannable spannable,
            @NonNull EFResultStatus status, int start, int end) {
        // The span runs from start to end and is exclusive at both ends, so text inserted at
        // either edge is not colored.
        spannable.setSpan(new EFSpan(EFUtil.getTextColor(BaseApp.getContext(), status)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static @NonNull CharSequence getText(@StringRes int resId) {
        // Reads from the application context, so these helpers need no activity and can be static.
        return BaseApp.getContext().getText(resId);
    }

    public static @NonNull String getString(@StringRes int resId, @Nullable Object... args) {
        return BaseApp.getContext().getString(resId, args);
    }

    //================================================================================
    // File violation helpers
    //================================================================================

    private static @NonNull String getFileName(@NonNull EFResultV3 v3) {
        // Falls back to an empty name when there is no attachment meta or meta detail.
        EFSecureAttachmentMeta secureAttachmentMeta = v3.getSecureAttachmentMeta();
        if (secureAttachmentMeta != null) {
            EFSecureAttachmentMetaDetail metaDetail =
                    secureAttachmentMeta.getSecureAttachmentMetaDetail();
            if (metaDetail != null) {
                String name = metaDetail.getContainerName();
                // A missing container name with a known file name gives the bare file name.
                if (StringUtils.isEmpty(name)) {
                    String fileName = metaDetail.getFileName();
                    if (fileName != null) {
                        return fileName;
                    }
                }
                // Reached when a container name exists, and also when both the container and file
                // names are missing, in which case the template is filled with those missing
                // values.
                return getString(R.string.str_ef_file_with_container_name, name,
                        metaDetail.getFileName());
            }
        }

        return "";
    }


    private static @NonNull String getFileViolationReason(@Nullable EFAttributeType attributeType,
            @NonNull EFRuleResultDetail detail) {

        String reason = "";

        // Rule types without a case leave the reason empty.
        switch (detail.getRuleType()) {
            case TEXT_MATCH:
                reason = getTextFileViolationReason(attributeType,
                        ((EFRuleResultTextDetail) detail).getMatches());
                break;
            case FILE_PASSWORD:
                reason = getString(R.string.str_ef_file_password_reason);
                break;
            case FILE_SIZE:
                reason = getString(R.string.str_ef_file_size_reason);
                break;
            case FILE_EXTENSION:
                reason = getString(R.string.str_ef_file_extension_reason);
                break;
            case FILE_CLASSIFIER:
                reason = getString(R.string.str_ef_file_classifier_reason);
                break;
        }

        return reason;
    }

    private static @NonNull String getTextFileViolationReason(@Nullable EFAttributeType attributeType,
            @NonNull List<EFMatch> matches) {
        // Gives an empty reason when the attribute type is unknown or there are no matches.
        if (attributeType == null || CollectionUtils.isEmpty(matches)) {
            return "";
        }

        // Unlike the text section, every term is listed here, with no cap and no removal of
        // duplicates.
        final String terms = StringUtils.join(FluentIterable.from(matches).transform(
                new Function<EFMatch, String>() {
            @Nullable
            @Override
            public String apply(@Nullable EFMatch input) {
                return checkNotNull(input).getMatch();
            }
        }).toList(), LIST_SEPARATOR);

        @StringRes
        int reasonIdTemplate = R.string.str_ef_text_match_reason;

        switch (attributeType) {
            case ATTACHMENT_NAME:
                reasonIdTemplate = R.string.str_ef_text_match_file_name_reason;
                break;
            case ATTACHMENT:
                reasonIdTemplate = R.string.str_ef_text_match_file_content_reason;
                break;
        }

        return getString(reasonIdTemplate, terms);
    }


    //================================================================================
    // EF use cases
    //================================================================================

    public static @NonNull SpannableString getFormattedTextForEdit(@NonNull CharSequence text,
            @NonNull EFResponse efResponse, @NonNull Predicate<EFResultV3> predicate) {
        // The text is converted with toString before formatting, so any spans already on it are
        // dropped, and only the chain's output styling remains.
        return SpannableString.valueOf(MessageFormatterChain.efv3FormattingChain(efResponse, predicate)
                .format(text.toString()));
    }

    public static @NonNull EFResponse createEFResponse(@Nullable String jsonData) {
        // The JSON string is turned into a map and read through MapParser, which EFResponse.create
        // uses to build the response.
        final Map<String, Object> json = JsonConverter.convertJsonToMap(jsonData);
        return EFResponse.create(new MapParser(json));
    }

}
