/*
 * Chooses which buttons the compliance dialog offers when a post is shared, and sets its header
 * text. A blocked share offers only cancel. A warned share also offers to ignore the warning and
 * share, with a share-specific label. Other statuses keep the parent handler's buttons.
 */
package com.torrotra.android.posts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.conversation.PostEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;

public class SharePostEFInteractionHandler extends PostEFInteractionHandler {

    @NonNull
    @Override
    public BaseEFInteractionHandler.EFActionItem[] getEFActionItems(@NonNull EFResponse efResponse) {
        switch (efResponse.getOverallResultStatus()) {
            case BLOCK: {
                return new BaseEFInteractionHandler.EFActionItem[]{
                        new BaseEFInteractionHandler.EFActionItem(BaseEFInteractionHandler.EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button)),
                };
            }
            case WARN: {
                return new BaseEFInteractionHandler.EFActionItem[]{
                        new BaseEFInteractionHandler.EFActionItem(BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND, getText(R.string.str_share_post_ignore_warning_and_share)),
                        new BaseEFInteractionHandler.EFActionItem(BaseEFInteractionHandler.EFAction.CANCEL, getText(R.string.str_ef_dialog_cancel_button))
                };
            }
            default: {
                return super.getEFActionItems(efResponse);
            }
        }
    }

    @NonNull
    @Override
    public CharSequence getEFDetailsHeaderText(@Nullable Message message, @NonNull EFResultStatus status) {
        // The header is the same share-post text for any message or status, including a null
        // message.
        return getText(R.string.str_compliance_details_share_post_header);
    }

}
