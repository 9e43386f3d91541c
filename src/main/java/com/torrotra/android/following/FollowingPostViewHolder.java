/*
 * Binds one followed post to its row, including posts that share another message. bindViewHolder
 * decides what to show from whether the post shares a message and has its own text, then hands the
 * chosen message to the base holder; bindBodyTextView sets how body text is formatted. Attachment
 * previews get this holder as their listener, so attachment taps become ordinary row clicks.
 */
package com.torrotra.android.following;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.base.BaseMessagePostViewHolder;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.HtmlUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.ui.core.view.NameView;

import org.apache.commons.lang.StringUtils;

public class FollowingPostViewHolder extends BaseMessagePostViewHolder implements OnMessageClickListener {

    private TextView sharedByTv;
    private LinearLayout sharedMessageContainer;
    private LinearLayout sharedByContainer;
    private NameView sharedMessageAuthorNameTv;
    private TextView sharedMessageBodyTv;
    private AttachmentsPreviewView sharedMessageAttachments;
    private AttachmentsPreviewView messageAttachments;

    public FollowingPostViewHolder(@NonNull final View itemView, @Nullable final RecyclerViewBaseAdapter
        .OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);

        sharedByTv = itemView.findViewById(R.id.shared_by);
        sharedMessageContainer = itemView.findViewById(R.id.shared_message_container);
        sharedByContainer = itemView.findViewById(R.id.shared_by_container);
        sharedMessageAuthorNameTv = itemView.findViewById(R.id.shared_message_name);
        sharedMessageBodyTv = itemView.findViewById(R.id.shared_message_body);
        sharedMessageAttachments = itemView.findViewById(R.id.shared_message_attachments);
        messageAttachments = itemView.findViewById(R.id.message_attachment);
    }

    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail item, @Nullable Bundle payload) {
        Message message = item.getMessage();
        StreamData streamData = item.getStreamData();
        Contact fromContact = message.from;
        boolean isExternal = fromContact != null && fromContact.getCrossPod();

        Message sharedMessage = message.shareMessage;

        // Hide both share sections first because holders are reused; a row that showed a share
        // must not keep those views when bound to a plain post.
        sharedByContainer.setVisibility(View.GONE);
        sharedMessageContainer.setVisibility(View.GONE);

        if (sharedMessage != null) {
            // The sharer's name is HTML-encoded before going into the HTML string so characters
            // such as < or & display as text; String.valueOf turns a null name into the text
            // "null".
            sharedByTv.setText(HtmlUtils.fromHtml(context.getString(R.string.str_post_shared_by,
                TextUtils.htmlEncode(String.valueOf(message.prettyName)))));
            sharedByContainer.setVisibility(View.VISIBLE);

            // A share without its own text is shown as the shared message itself
            if (StringUtils.isEmpty(message.body)) {
                // From here on the shared message is the row's main content, while the shared-by
                // line still names the sharer.
                message = sharedMessage;
            } else {
                // A share with its own text keeps that text as the main body and shows the shared
                // message in a nested block with its author, external flag, formatted body and
                // attachments.
                sharedMessageContainer.setVisibility(View.VISIBLE);
                sharedMessageAuthorNameTv.setName(sharedMessage.prettyName);
                sharedMessageAuthorNameTv.setIsExternal(sharedMessage.from != null && sharedMessage.from.getCrossPod());
                SpannableStringBuilder messageBody = MessageFormatterChain.nonInteractableChain().format(sharedMessage);
                sharedMessageBodyTv.setText(messageBody);
                sharedMessageAttachments.configureForMessage(new MessageDetail(sharedMessage, streamData), this);
            }
        }

        // Uses the message chosen above, so for a share without text the main attachments and base
        // bind show the shared message, with the original stream data.
        MessageDetail messageDetail = new MessageDetail(message, streamData);
        messageAttachments.configureForMessage(messageDetail, this);

        super.bindViewHolder(context, messageDetail, payload);
    }

    @Override
    public void bindBodyTextView(@NonNull Message message) {
        // Uses the same non-interactable chain as the nested shared body, but with the entity text
        // paint from ColorsUtil applied.
        SpannableStringBuilder messageBody = MessageFormatterChain
            .nonInteractableChain(ColorsUtil.getEntityTextPaint(BaseApp.getContext()))
            .format(message);
        bodyTv.setText(messageBody);
    }

    @Override
    public void onAttachmentClick(@NonNull Attachment file) {
        // An attachment tap is reported as a click on the whole row at its current layout
        // position; the listener is read into a local once and skipped when null.
        RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener = this.mOnItemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(itemView, getLayoutPosition());
        }
    }
}
