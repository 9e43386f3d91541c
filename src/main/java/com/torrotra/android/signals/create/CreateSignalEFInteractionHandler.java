/*
 * Supplies signal-creation texts and choices for the EF dialogs run by BaseEFInteractionHandler.
 * The overall result status of an EFResponse picks both the buttons offered and the footer text,
 * while the header stays the same. showEFSignalDetails and getFormattedSignalNameForEdit both pass
 * SIGNAL_NAME_RESULT_FILTER to the base helpers, so only results on the signal name are shown or
 * formatted.
 */
package com.torrotra.android.signals.create;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFAttributeType;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;

public class CreateSignalEFInteractionHandler extends BaseEFInteractionHandler {
    /**
     * Accepts a result only when it is non-null and concerns the SIGNAL_NAME attribute; both
     * helpers that take this filter skip results on any other attribute.
     */
    private static final Predicate<EFResultV3> SIGNAL_NAME_RESULT_FILTER =
            result -> result != null && result.getAttributeType() == EFAttributeType.SIGNAL_NAME;

    @Override
    @NonNull
    public EFActionItem[] getEFActionItems(@NonNull EFResponse response) {
        switch (response.getOverallResultStatus()) {
            case BLOCK:
                // A blocking result offers a single cancel button, so the dialog gives no way to
                // go on with the signal.
                return new EFActionItem[] {
                        new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button))
                };
            case WARN:
                // A warning offers going ahead anyway, listed first, and cancelling.
                return new EFActionItem[] {
                        new EFActionItem(EFAction.IGNORE_AND_SEND, getText(R.string.str_signal_ignore_warning_and_create)),
                        new EFActionItem(EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button))
                };
            default:
                // Any other status falls back to the base handler's choice of buttons.
                return super.getEFActionItems(response);
        }
    }

    @NonNull
    @Override
    public CharSequence getEFDetailsHeaderText(@Nullable Message irisMessage, @NonNull EFResultStatus overallStatus) {
        // The same header is used whatever the message or status.
        return getText(R.string.str_compliance_details_create_signal_header);
    }

    @Nullable
    @Override
    public CharSequence getEFDetailsFooterText(@Nullable Message irisMessage, @NonNull EFResponse efResponse) {
        switch (efResponse.getOverallResultStatus()) {
            case BLOCK:
                return getText(R.string.str_compliance_details_create_signal_footer_block);
            case WARN:
                return getText(R.string.str_compliance_details_create_signal_footer_warn);
            default:
                // Statuses other than BLOCK and WARN get no footer.
                return null;
        }
    }

    public void showEFSignalDetails(
            @NonNull Object tag,
            @NonNull EFResponse efResponse,
            @NonNull EFActionItem[] efActionItems,
            @Nullable AlertDialogFragment.OnClickListener onClickListener) {
        // Only results that pass SIGNAL_NAME_RESULT_FILTER appear in the details dialog; tag,
        // actions and listener go to the base dialog unchanged.
        showDetailsDialog(tag, efResponse, efActionItems, onClickListener, SIGNAL_NAME_RESULT_FILTER);
    }

    @NonNull
    public static SpannableString getFormattedSignalNameForEdit(
            @NonNull CharSequence text,
            @NonNull EFResponse response) {
        // Static, so the edit field can format its text without a handler instance; the same
        // filter means only signal-name results shape the returned text.
        return getFormattedTextForEdit(text, response, SIGNAL_NAME_RESULT_FILTER);
    }
}
