/*
 * Supplies the post-specific parts of the EF result dialog on top of BaseEFInteractionHandler: its
 * action buttons, header and footer text, and which result entries are shown as details.
 * getEFActionItems and getEFDetailsFooterText both branch on the response's overall result status.
 * showEFDialog passes two result filters to showDetailsDialog, so TEXT results are always offered
 * and attachment results only when the post is blocked. getFormattedTextForEdit reuses the same
 * TEXT filter, so text prepared for editing is formatted against the same results the dialog
 * lists.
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
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.ColorsUtil;

import java.util.List;

public class PostEFInteractionHandler extends BaseEFInteractionHandler {
    /**
     * Keeps only non-null results whose attribute type is TEXT; shared by showEFDialog and
     * getFormattedTextForEdit so both look at the same set of results.
     */
    private static final Predicate<EFResultV3> MESSAGE_TEXT_RESULT_FILTER = efResult -> efResult != null &&
            efResult.getAttributeType() == EFAttributeType.TEXT;

    /**
     * Keeps non-null results for an attachment or an attachment name; showEFDialog uses it only
     * when the overall status is BLOCK.
     */
    private static final Predicate<EFResultV3> FILE_RESULT_FILTER = efResult -> efResult != null &&
            (efResult.getAttributeType() == EFAttributeType.ATTACHMENT ||
                    efResult.getAttributeType() == EFAttributeType.ATTACHMENT_NAME);

    @NonNull
    @Override
    public EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
        // BLOCK offers a single cancel button and no way to send; WARN offers sending anyway plus
        // cancel; every other status falls back to the base class items.
        switch (efResponse.getOverallResultStatus()) {
            case BLOCK:
                EFActionItem[] blockItems = new EFActionItem[1];
                blockItems[0] = new EFActionItem(
                        EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button));
                return blockItems;
            case WARN:
                EFActionItem[] warnItems = new EFActionItem[2];
                warnItems[0] = new EFActionItem(
                        EFAction.IGNORE_AND_SEND, getText(R.string.str_post_ignore_warning_and_send));
                warnItems[1] = new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button));
                return warnItems;
            default:
                return super.getEFActionItems(efResponse);
        }
    }

    /**
     * Same as the five-argument overload, with no cancel listener.
     */
    public void showEFDialog(@NonNull Object fragmentOrActivity,
                             @NonNull EFResponse efResponse,
                             @NonNull EFActionItem[] efActionItems,
                             @Nullable AlertDialogFragment.OnClickListener actionButtonClickListener) {
        showEFDialog(fragmentOrActivity, efResponse, efActionItems,
                actionButtonClickListener, null /*cancelListener*/);
    }

    public void showEFDialog(@NonNull Object fragmentOrActivity,
                             @NonNull EFResponse efResponse,
                             @NonNull EFActionItem[] efActionItems,
                             @Nullable AlertDialogFragment.OnClickListener actionButtonClickListener,
                             @Nullable AlertDialogFragment.OnCancelListener cancelListener) {
        // Attachment details are offered only for a blocked post; for WARN or any other status
        // null is passed in place of the file filter.
        Predicate<EFResultV3> fileDetailsFilter = efResponse.getOverallResultStatus() == EFResultStatus.BLOCK ?
                FILE_RESULT_FILTER : null;
        showDetailsDialog(fragmentOrActivity, efResponse, efActionItems, actionButtonClickListener,
                cancelListener, MESSAGE_TEXT_RESULT_FILTER, fileDetailsFilter);
    }

    @NonNull
    @Override
    public CharSequence getEFDetailsHeaderText(@Nullable Message message,
                                               @NonNull EFResultStatus resultStatus) {
        // The header is the same for every status and does not depend on the message.
        return getText(R.string.str_compliance_details_post_header);
    }

    @Nullable
    @Override
    public CharSequence getEFDetailsFooterText(@Nullable Message message,
                                               @NonNull EFResponse efResponse) {
        // The footer text follows the overall status; statuses other than BLOCK and WARN get no
        // footer (null).
        switch (efResponse.getOverallResultStatus()) {
            case BLOCK:
                return getText(R.string.str_compliance_details_post_footer_block);
            case WARN:
                return getText(R.string.str_compliance_details_post_footer_warn);
            default:
                return null;
        }
    }

    /**
     * Builds the EFv3 formatting chain from the entity text paint, taken from the app context, and
     * the TEXT-only filter, formats the text together with its entities, and wraps the result as a
     * SpannableString; being static, it needs no handler instance.
     */
    public static SpannableString getFormattedTextForEdit(@NonNull String text,
                                              @NonNull List<Entity> entityData,
                                              @NonNull EFResponse efResponse) {
        return SpannableString.valueOf(MessageFormatterChain.textFormattingChainWithEFv3(
                ColorsUtil.getEntityTextPaint(BaseApp.getContext()), efResponse, MESSAGE_TEXT_RESULT_FILTER)
                .format(text, entityData, null));
    }
}
