/*
 * Decides which compliance actions are offered for a message flagged by EF results and supplies
 * text for the details dialog. Actions depend first on the message body and then on the overall
 * result status. A message with an empty body can only be removed. BLOCK offers edit and remove,
 * WARN adds ignore-and-send, and every other status falls back to the base class. Editing, and the
 * footer about removed attachments, are offered only when MessageUtil.isEfv3ViolationInsideQuote
 * reports no violation inside a quote. The dialog always filters to text results and adds file
 * results only for BLOCK. Static helpers format message text for editing, optionally with EF text
 * results applied.
 */
package com.torrotra.android.conversation;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFAttributeType;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.MessageUtil;

import org.apache.commons.lang.StringUtils;

public class ConversationEFInteractionHandler extends BaseEFInteractionHandler {

    /**
     * Selects only text results and skips null entries.
     */
    private static final Predicate<EFResultV3> MESSAGE_TEXT_RESULT_FILTER =
            efResultV3 -> efResultV3 != null && efResultV3.getAttributeType() == EFAttributeType.TEXT;

    /**
     * Counts both attachment results and attachment-name results as file results.
     */
    private static final Predicate<EFResultV3> FILE_RESULT_FILTER =
            efResultV3 -> efResultV3 != null &&
                    (efResultV3.getAttributeType() == EFAttributeType.ATTACHMENT || efResultV3.getAttributeType() == EFAttributeType.ATTACHMENT_NAME);

    @NonNull
    @Override
    public EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
        // Passes a null message, so the empty-body shortcut never applies and the quote check runs
        // without a message.
        return getEFActionItems(efResponse, null);
    }

    @NonNull
    public EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse, @Nullable Message message) {
        if (message != null && StringUtils.isEmpty(message.body)) { // A message without body can only be removed
            return new EFActionItem[]{
                    new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
            };
        }

        switch (efResponse.getOverallResultStatus()) {
            case BLOCK:
                // Edit is offered only when the violation is not inside a quote; otherwise
                // removing is the only choice.
                if (canFixViolationByEditing(message, efResponse)) {
                    return new EFActionItem[]{
                            new EFActionItem(EFAction.EDIT, getText(R.string.str_message_edit)),
                            new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
                    };
                }
                return new EFActionItem[]{
                        new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
                };
            case WARN:
                if (canFixViolationByEditing(message, efResponse)) {
                    return new EFActionItem[]{
                            new EFActionItem(EFAction.IGNORE_AND_SEND, getText(R.string.str_message_ignore_warning_and_send)),
                            new EFActionItem(EFAction.EDIT, getText(R.string.str_message_edit)),
                            new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
                    };
                }
                return new EFActionItem[]{
                        new EFActionItem(EFAction.IGNORE_AND_SEND, getText(R.string.str_message_ignore_warning_and_send)),
                        new EFActionItem(EFAction.REMOVE, getText(R.string.str_message_remove))
                };
            // Any status other than BLOCK or WARN gets the base class's actions.
            default:
                return super.getEFActionItems(efResponse);
        }
    }


    @NonNull
    @Override
    public final CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull EFResultStatus efResultStatus) {
        return getText(R.string.str_compliance_details_message_header);
    }

    @Nullable
    @Override
    public final CharSequence getEFDetailsFooterText(@Nullable Message message, @NonNull EFResponse efResponse) {
        // The footer appears only for a message that has attachments and no quote and whose
        // violation can be fixed by editing; in every other case it is null.
        if (message != null && !MessageUtil.hasQuote(message.customEntities) && CollectionUtils.isNotEmpty(message.attachments)) {
            if (canFixViolationByEditing(message, efResponse)) {
                CharSequence text = getFilesRemovedText(efResponse.getOverallResultStatus());
                SpannableString spannableString = SpannableString.valueOf(text);
                // The EF colour covers the whole text, from 0 to its length.
                formatWithEFColor(spannableString, efResponse.getOverallResultStatus(), 0, text.length());
                return spannableString;
            }
        }
        return null;
    }

    @NonNull
    private static CharSequence getFilesRemovedText(@NonNull EFResultStatus efResultStatus) {
        switch (efResultStatus) {
            case BLOCK:
                return getText(R.string.str_ef_message_block_attachments_removed);
            case WARN:
                return getText(R.string.str_ef_message_warn_attachments_removed);
            default:
                // Statuses other than BLOCK and WARN give an empty footer text.
                return "";
        }
    }

    private boolean canFixViolationByEditing(@Nullable Message message, @NonNull EFResponse efResponse) {
        return !MessageUtil.isEfv3ViolationInsideQuote(message, efResponse);
    }

    public final void showEFMessageDetails(@NonNull Object fragmentOrActivity,
                                           @NonNull Message message,
                                           @NonNull EFResponse efResponse,
                                           @NonNull EFActionItem[] efActionItems,
                                           @Nullable AlertDialogFragment.OnClickListener listener) {
        // File results are selected only for BLOCK; for other statuses null is passed as the
        // attachment filter.
        Predicate<EFResultV3> attachmentFilter = efResponse.getOverallResultStatus() == EFResultStatus.BLOCK
                ? FILE_RESULT_FILTER
                : null;

        final Predicate<EFResultV3> textFilter = MESSAGE_TEXT_RESULT_FILTER;
        showDetailsDialog(fragmentOrActivity, message, efResponse, efActionItems, listener, null, textFilter, attachmentFilter);
    }

    @NonNull
    public static SpannableString getFormattedTextForEdit(@NonNull Message message) {
        // Formats the message for editing without any EF results applied, using a paint taken from
        // the application context.
        return SpannableString.valueOf(MessageFormatterChain.textFormattingChain(ColorsUtil.getEntityTextPaint(BaseApp.getContext())).format(message));
    }

    @NonNull
    public static SpannableString getFormattedTextForEdit(@NonNull Message message, @NonNull EFResponse efResponse) {
        // Same as above, but the EFv3 chain gets the response with the text-only filter, so only
        // text results affect the formatting.
        return SpannableString.valueOf(
                MessageFormatterChain
                        .textFormattingChainWithEFv3(ColorsUtil.getEntityTextPaint(BaseApp.getContext()), efResponse, MESSAGE_TEXT_RESULT_FILTER)
                        .format(message));
    }
}
