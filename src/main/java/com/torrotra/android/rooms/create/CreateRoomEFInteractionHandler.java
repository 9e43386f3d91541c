/*
 * Adapts the base EF interaction handler to room creation. It chooses the action buttons and the
 * header and footer text for an EFResponse, and picks which results concern a room. Results are
 * filtered by attribute type, ROOM_NAME or ROOM_DESCRIPTION. The details dialog covers both
 * fields, while each edit formatter uses only its own field. Only WARN and BLOCK get room-specific
 * buttons and footers; other statuses use the base actions and no footer.
 */
package com.torrotra.android.rooms.create;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFAttributeType;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.dialog.AlertDialogFragment;

public class CreateRoomEFInteractionHandler extends BaseEFInteractionHandler {

    /**
     * Both filters reject null results, so a null entry never matches.
     */
    private static final Predicate<EFResultV3> ROOM_NAME_RESULT_FILTER =
        (EFResultV3 efResultV3) -> efResultV3 != null &&
            efResultV3.getAttributeType() == EFAttributeType.ROOM_NAME;

    private static final Predicate<EFResultV3> ROOM_DESCRIPTION_RESULT_FILTER =
        (EFResultV3 efResultV3) -> efResultV3 != null &&
            efResultV3.getAttributeType() == EFAttributeType.ROOM_DESCRIPTION;

    /**
     * Matches a result about either field; used to limit the details dialog.
     */
    private static final Predicate<EFResultV3> CREATE_ROOM_RESULT_FILTER = Predicates
        .or(ROOM_NAME_RESULT_FILTER, ROOM_DESCRIPTION_RESULT_FILTER);

    @Override
    public
    @NonNull
    EFActionItem[] getEFActionItems(final @NonNull EFResponse efResponse) {
        // WARN offers ignore-and-create or cancel; BLOCK offers only cancel, so that dialog has no
        // way to go on with creation.
        switch (efResponse.getOverallResultStatus()) {
        case WARN:
            return new EFActionItem[]{new EFActionItem(EFAction.IGNORE_AND_SEND,
                getText(R.string.str_room_ignore_warning_and_create)),
                new EFActionItem(EFAction.CANCEL,
                    getText(R.string.str_ef_dialog_cancel_button))};
        case BLOCK:
            return new EFActionItem[]{new EFActionItem(EFAction.CANCEL,
                getText(R.string.str_ef_dialog_cancel_button))};
        default:
            return super.getEFActionItems(efResponse);
        }
    }

    @Override
    public @NonNull CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull final
                                                  EFResultStatus overallResultStatus) {
        // Same header whatever the message or status.
        return getText(R.string.str_compliance_details_create_room_header);
    }

    @Nullable
    @Override
    public CharSequence getEFDetailsFooterText(@Nullable Message message, @NonNull final
                                               EFResponse response) {
        // Returns null for any status other than WARN or BLOCK.
        switch (response.getOverallResultStatus()) {
        case WARN:
            return getText(R.string.str_compliance_details_create_room_footer_warn);
        case BLOCK:
            return getText(R.string.str_compliance_details_create_room_footer_block);
        default:
            return null;
        }
    }

    /**
     * Shows the base details dialog limited to room name and description results.
     */
    public void showEFCreateRoomDetails(@NonNull final Object anchor,
                                          @NonNull final EFResponse efResponse,
                                          @NonNull final EFActionItem[] actionItems,
                                          @Nullable final AlertDialogFragment.OnClickListener
                                              clickListener) {
        showDetailsDialog(anchor, efResponse, actionItems, clickListener, CREATE_ROOM_RESULT_FILTER);
    }

    public static @NonNull SpannableString getFormattedRoomNameForEdit(final
                                                                           @NonNull CharSequence
                                                                           source,
                                                                       @NonNull final EFResponse
                                                                           response) {
        // Uses only ROOM_NAME results, so description findings do not affect formatting of the
        // name field.
        return getFormattedTextForEdit(source, response, ROOM_NAME_RESULT_FILTER);
    }

    public static @NonNull SpannableString getFormattedRoomDescriptionForEdit(final
                                                                           @NonNull CharSequence
                                                                           source,
        @NonNull final EFResponse
            response) {
        // Uses only ROOM_DESCRIPTION results, so name findings do not affect formatting of the
        // description field.
        return getFormattedTextForEdit(source, response, ROOM_DESCRIPTION_RESULT_FILTER);
    }
}
