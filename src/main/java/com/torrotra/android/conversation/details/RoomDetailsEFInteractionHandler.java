/*
 * Adjusts the compliance dialog for updating room details. A warning result offers
 * ignore-and-update or cancel, other results fall back to the room-creation handler's choices, and
 * the details header always uses the update-room text.
 */
package com.torrotra.android.conversation.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.rooms.create.CreateRoomEFInteractionHandler;

public class RoomDetailsEFInteractionHandler extends CreateRoomEFInteractionHandler {

  @Override
  public @NonNull BaseEFInteractionHandler.EFActionItem[] getEFActionItems(@NonNull final EFResponse response) {
    // Only an overall WARN status gets this two-item list; every other status returns whatever the
    // parent builds.
    if (response.getOverallResultStatus() == EFResultStatus.WARN) {
      return new BaseEFInteractionHandler.EFActionItem[]{
          new BaseEFInteractionHandler.EFActionItem(BaseEFInteractionHandler.EFAction.IGNORE_AND_SEND,
              BaseEFInteractionHandler.getText(R.string.str_room_ignore_warning_and_update)),
          new BaseEFInteractionHandler.EFActionItem(BaseEFInteractionHandler.EFAction.CANCEL,
              BaseEFInteractionHandler.getText(R.string.str_ef_dialog_cancel_button))
      };
    }
    return super.getEFActionItems(response);
  }

  @Override
  public @NonNull CharSequence getEFDetailsHeaderText(@Nullable final Message messageWithEF,
      @NonNull final EFResultStatus status) {
    // The message and status are ignored, so the header is the same for every result.
    return BaseEFInteractionHandler.getText(R.string.str_compliance_details_update_room_header);
  }
}
