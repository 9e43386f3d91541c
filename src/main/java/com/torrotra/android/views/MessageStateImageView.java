/*
 * An image view that shows a message's delivery state as an icon with a matching accessibility
 * description. setImageAccordingToMessageState maps each state to a drawable. Rejected messages
 * pick their icon from the result status, and the delivered and sent icons are drawn at reduced
 * opacity. The view's tag records which drawable resource is showing, so repeated sending or
 * accepted updates keep the running animation instead of restarting it. States outside the listed
 * ones clear the image, tag and description.
 */
package com.torrotra.android.views;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;
import com.torrotra.android.core.api.coreObjects.Message;

public class MessageStateImageView extends AppCompatImageView {

    /**
     * Alpha is on Drawable's 0 to 255 scale, so 90 is about 35% opacity.
     */
    private static final int MESSAGE_DELIVERY_STATUS_ALPHA = 90;

    public MessageStateImageView(Context context) {
        super(context);
    }

    public MessageStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageAccordingToMessageState(Message.State state, EFResultStatus resultStatus) {
        // Switching on a null state throws a NullPointerException, so callers must pass a state.
        switch (state) {
            case Rejected:
                setImageForRejectedState(resultStatus);
                // Clearing the tag forces the next sending or accepted update to load and start a
                // fresh animation.
                setTag(null);
                break;
            case SendFailed:
            case SendFailedAttachment:
                // The tag is set for each shown drawable so the sending branch can tell whether
                // its animation is already on screen.
                setTag(R.drawable.ic_error);
                setImageResource(R.drawable.ic_error);
                setContentDescription(getContext().getString(R.string.str_content_description_message_failed));
                break;
            case ReadByAll:
                setTag(R.drawable.ic_message_read);
                setImageResource(R.drawable.ic_message_read);
                setContentDescription(getContext().getString(R.string.str_content_description_message_read));
                break;
            case DeliveredToAll:
                setImageDrawable(getDrawableWithOpacity(R.drawable.ic_message_delivered, MESSAGE_DELIVERY_STATUS_ALPHA));
                setTag(R.drawable.ic_message_delivered);
                setContentDescription(getContext().getString(R.string.str_content_description_message_delivered));
                break;
            case Approved:
            case Sent:
                setImageDrawable(getDrawableWithOpacity(R.drawable.ic_message_sent, MESSAGE_DELIVERY_STATUS_ALPHA));
                setTag(R.drawable.ic_message_sent);
                setContentDescription(getContext().getString(R.string.str_content_description_message_sent));
                break;
            case Sending:
            case Accepted:
                Object tag = getTag();
                // The drawable is reloaded only when nothing is shown, no tag is set, or the tag
                // names another drawable. The cast unboxes the Integer stored by setTag. Example:
                // two consecutive Sending updates load the animation once and leave it running.
                if (getDrawable() == null || tag == null || R.drawable.message_sending_animation != (int) tag) {
                    setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.message_sending_animation));
                    setTag(R.drawable.message_sending_animation);
                    // The cast relies on the sending animation resource loading as an
                    // AnimatedVectorDrawable. The fresh drawable is started only if not already
                    // running.
                    AnimatedVectorDrawable animatable = (AnimatedVectorDrawable) getDrawable();
                    if (!animatable.isRunning()) {
                        animatable.start();
                    }
                }
                // The description is set even when the existing animation is kept.
                setContentDescription(getContext().getString(R.string.str_content_description_message_waiting));
                break;
            default:
                // All three are cleared so no icon, tag or description from an earlier state
                // lingers.
                setImageDrawable(null);
                setTag(null);
                setContentDescription("");
        }
    }

    private void setImageForRejectedState(EFResultStatus resultStatus) {
        // Rejected messages show the block or warn icon for those result statuses. Any other
        // status uses the generic error icon and failed description. The tag is not set here; the
        // caller clears it.
        switch (resultStatus) {
            case BLOCK:
                setImageResource(R.drawable.ic_ef_message_block);
                setContentDescription(getContext().getString(R.string.str_content_description_message_ef_block));
                break;
            case WARN:
                setImageResource(R.drawable.ic_ef_message_warn);
                setContentDescription(getContext().getString(R.string.str_content_description_message_ef_warn));
                break;
            default:
                // Default state for rejected messages
                setImageResource(R.drawable.ic_error);
                setContentDescription(getContext().getString(R.string.str_content_description_message_failed));
                break;
        }
    }

    @NonNull
    private Drawable getDrawableWithOpacity(@DrawableRes int resId, int opacity) {
        // Alpha is applied to the drawable returned for the resource, and the caller then sets
        // that drawable on this view.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setAlpha(opacity);
        return drawable;
    }
}
