/*
 * Binds one post row: the share and like icons with their click actions, a "shared by" line, an
 * optional quoted original message and attachment previews, and then the base post binding fills
 * in the rest. A post that reshares another message with an empty body is shown as the original
 * itself under a "shared by" line. A post with a body of its own shows that body plus the original
 * in a quoted container. Icon taps go to the OnPostMessageClickListener from getClickListener, and
 * attachment taps are passed on as a click on the whole row.
 */
package com.torrotra.android.posts;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseMessagePostViewHolder;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.signals.OnPostMessageClickListener;
import com.torrotra.android.utils.HtmlUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.view.NameView;

import org.apache.commons.lang.StringUtils;

public class UserPostsViewHolder extends BaseMessagePostViewHolder implements OnMessageClickListener {
    private ImageView shareIconIv;
    private ImageView likeIconIv;
    private View sharedMessageContainer;
    private NameView sharedMessageSenderName;
    private TextView sharedMessageBody;
    private AttachmentsPreviewView sharedMessageAttachments;
    private AttachmentsPreviewView messageAttachments;
    private TextView sharedByTv;

    public UserPostsViewHolder(@NonNull View itemView,
                               @Nullable final RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        sharedByTv = itemView.findViewById(R.id.shared_by);
        shareIconIv = itemView.findViewById(R.id.share_icon);
        likeIconIv = itemView.findViewById(R.id.like_icon);
        sharedMessageContainer = itemView.findViewById(R.id.shared_message_container);
        sharedMessageSenderName = itemView.findViewById(R.id.shared_message_name);
        sharedMessageBody = itemView.findViewById(R.id.shared_message_body);
        sharedMessageAttachments = itemView.findViewById(R.id.shared_message_attachments);
        messageAttachments = itemView.findViewById(R.id.attachments);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull final MessageDetail messageDetail, @Nullable Bundle args) {
        final Message message = messageDetail.getMessage();
        final StreamData streamData = messageDetail.getStreamData();
        // Bind share icon
        final Message sharedMessage = message.getShareMessage();
        // This wraps the outer message, not the shared one, so share and like clicks act on the
        // post this row belongs to.
        MessageDetail sharedMessageDetail = new MessageDetail(message, streamData);
        // Owning either the post or the original it reshares disables sharing; the empty listener
        // replaces any listener left from an earlier bind, because view holders are reused.
        if (message.isOwner() || (sharedMessage != null && sharedMessage.isOwner())) {
            shareIconIv.setImageResource(R.drawable.ic_share_post_disabled);
            shareIconIv.setOnClickListener(v -> {
            }); // no click action for now if user tries to share own post
        } else if (message.isShared()) {
            shareIconIv.setImageResource(R.drawable.ic_share_post_shared);
            shareIconIv.setOnClickListener(v -> {
            }); // no click action for now if user tries to share already shared message
        } else {
            shareIconIv.setImageResource(R.drawable.ic_share_post);
            shareIconIv.setOnClickListener(v -> {
                OnPostMessageClickListener clickListener = getClickListener();
                // With no click listener available, the tap does nothing.
                if (clickListener != null) {
                    clickListener.onShareClickListener(sharedMessageDetail);
                }
            });
        }

        // Bind like icon
        if (message.isLiked) {
            likeIconIv.setImageResource(R.drawable.ic_like_post_liked);
            likeIconIv.setOnClickListener(v -> {
            }); // no click action for now
        } else {
            likeIconIv.setImageResource(R.drawable.ic_like_post);
            likeIconIv.setOnClickListener(v -> {
                OnPostMessageClickListener clickListener = getClickListener();
                if (clickListener != null) {
                    clickListener.onLikeClickListener(sharedMessageDetail);
                }
            });
        }

        // The "shared by" line shows only for a pure reshare. A shared original with a null or
        // empty body shows it; a body of "Nice" hides it and uses the quoted container instead.
        boolean showSharedBy = sharedMessage != null && StringUtils.isEmpty(message.body);
        ViewUtils.setVisibility(sharedByTv, showSharedBy);
        // Hidden again on each bind so a recycled row does not keep the container from an earlier
        // quote post.
        sharedMessageContainer.setVisibility(View.GONE);
        Message messageToBind = message;
        if (sharedMessage != null) {
            // The name is HTML-encoded before it goes into the HTML string, so markup characters
            // in a name show as plain text; String.valueOf turns a null name into the text "null".
            sharedByTv.setText(HtmlUtils.fromHtml(context.getString(R.string.str_post_shared_by,
                TextUtils.htmlEncode(String.valueOf(message.prettyName)))));
            if (StringUtils.isEmpty(message.body)) {
                // For a pure reshare, the original becomes the message bound by the base class and
                // supplies the attachments.
                messageToBind = sharedMessage;
                messageAttachments.configureForMessage(new MessageDetail(sharedMessage, streamData), this);
            } else {
                // With a body of its own, the outer message stays as the main content, and the
                // original is drawn inside the container with its sender, external flag, formatted
                // body and attachments.
                sharedMessageContainer.setVisibility(View.VISIBLE);
                sharedMessageSenderName.setName(sharedMessage.prettyName);
                sharedMessageSenderName.setIsExternal(sharedMessage.from.getCrossPod());
                SpannableStringBuilder spanned = MessageFormatterChain.nonInteractableChain().format(sharedMessage);
                sharedMessageBody.setText(spanned);
                sharedMessageAttachments.configureForMessage(new MessageDetail(sharedMessage, streamData), this);
                messageAttachments.configureForMessage(messageDetail, this);
            }
        } else {
            messageAttachments.configureForMessage(messageDetail, this);
        }

        MessageDetail messageDetailToBind = new MessageDetail(messageToBind, streamData);

        // The base binding runs after the attachments are configured, with either the outer
        // message or the original.
        super.bindViewHolder(context, messageDetailToBind, args);
        // Counts come from the outer message and are bound only when it reshares another;
        // showShareIcon is true whenever the share view was found in the layout.
        if (sharedMessage != null) {
            boolean showShareIcon = shareIconIv != null;
            bindLikeShareCount(context, message, showShareIcon);
        }
    }

    @Override
    public void onAttachmentClick(@NonNull Attachment attachment) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(itemView, getLayoutPosition());
        }
    }

}
