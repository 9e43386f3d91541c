/*
 * Wraps the fragment_conversation layout, a NoTopInsetRelativeLayout root holding the message
 * list, upload progress views, the attachment-options container, the pinned message view, the
 * editor's fragment container and a nested progress bar binding. The two inflate overloads inflate
 * the layout and hand the root to bind. bind looks up all twelve child views by id, one after
 * another, and only when every one is found does it call the private constructor. Because of this,
 * every public final field is non-null for any instance. A missing view instead ends in a
 * NullPointerException that names its resource id.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.NoTopInsetRelativeLayout;
import com.torrotra.android.views.PinnedMessageView;

public final class FragmentConversationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to
   * NoTopInsetRelativeLayout so callers need no cast.
   */
  @NonNull
  private final NoTopInsetRelativeLayout rootView;

  @NonNull
  public final ProgressBar attachmentUploadProgressBar;

  @NonNull
  public final RelativeLayout attachmentUploadProgressContainer;

  @NonNull
  public final FrameLayout attachmentsOptionFragmentContainer;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final Button conversationGoToLatestMessageButton;

  @NonNull
  public final RecyclerView conversationMessages;

  @NonNull
  public final LinearLayout conversationMessagesContainer;

  @NonNull
  public final Button conversationUnreadMessage;

  /**
   * Holds a nested binding built from the included progress bar view, not the view itself; its own
   * fields come from CircularProgressBarBinding.
   */
  @NonNull
  public final CircularProgressBarBinding loadMoreProgressBar;

  @NonNull
  public final PinnedMessageView pinMessageView;

  @NonNull
  public final FragmentContainerView richTextEditorFragment;

  /**
   * Takes the root plus twelve views positionally; bind must pass them in this exact order, since
   * several share a type, such as the two Buttons and the two LinearLayouts, and a swap would
   * still compile.
   */
  private FragmentConversationBinding(@NonNull NoTopInsetRelativeLayout rootView,
      @NonNull ProgressBar attachmentUploadProgressBar,
      @NonNull RelativeLayout attachmentUploadProgressContainer,
      @NonNull FrameLayout attachmentsOptionFragmentContainer, @NonNull LinearLayout bottomSection,
      @NonNull ImageView cancelBtn, @NonNull Button conversationGoToLatestMessageButton,
      @NonNull RecyclerView conversationMessages,
      @NonNull LinearLayout conversationMessagesContainer,
      @NonNull Button conversationUnreadMessage,
      @NonNull CircularProgressBarBinding loadMoreProgressBar,
      @NonNull PinnedMessageView pinMessageView,
      @NonNull FragmentContainerView richTextEditorFragment) {
    this.rootView = rootView;
    this.attachmentUploadProgressBar = attachmentUploadProgressBar;
    this.attachmentUploadProgressContainer = attachmentUploadProgressContainer;
    this.attachmentsOptionFragmentContainer = attachmentsOptionFragmentContainer;
    this.bottomSection = bottomSection;
    this.cancelBtn = cancelBtn;
    this.conversationGoToLatestMessageButton = conversationGoToLatestMessageButton;
    this.conversationMessages = conversationMessages;
    this.conversationMessagesContainer = conversationMessagesContainer;
    this.conversationUnreadMessage = conversationUnreadMessage;
    this.loadMoreProgressBar = loadMoreProgressBar;
    this.pinMessageView = pinMessageView;
    this.richTextEditorFragment = richTextEditorFragment;
  }

  @Override
  @NonNull
  public NoTopInsetRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root can take layout params from parent; addView then
    // attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Twelve lookups run in order, each assigning id first; the first null breaks out, leaving id
    // on that view, so if bottom_section and cancel_btn were both absent the message would name
    // bottom_section.
    missingId: {
      id = R.id.attachment_upload_progress_bar;
      ProgressBar attachmentUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (attachmentUploadProgressBar == null) {
        break missingId;
      }

      id = R.id.attachment_upload_progress_container;
      RelativeLayout attachmentUploadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentUploadProgressContainer == null) {
        break missingId;
      }

      id = R.id.attachments_option_fragment_container;
      FrameLayout attachmentsOptionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsOptionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.conversation_go_to_latest_message_button;
      Button conversationGoToLatestMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (conversationGoToLatestMessageButton == null) {
        break missingId;
      }

      id = R.id.conversation_messages;
      RecyclerView conversationMessages = ViewBindings.findChildViewById(rootView, id);
      if (conversationMessages == null) {
        break missingId;
      }

      id = R.id.conversation_messages_container;
      LinearLayout conversationMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationMessagesContainer == null) {
        break missingId;
      }

      id = R.id.conversation_unread_message;
      Button conversationUnreadMessage = ViewBindings.findChildViewById(rootView, id);
      if (conversationUnreadMessage == null) {
        break missingId;
      }

      id = R.id.load_more_progress_bar;
      // Looked up as a plain View because it is wrapped in its own binding class right after the
      // null check.
      View loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives an existing view; the
      // lookup chain then continues with pin_message_view.
      CircularProgressBarBinding binding_loadMoreProgressBar = CircularProgressBarBinding.bind(loadMoreProgressBar);

      id = R.id.pin_message_view;
      PinnedMessageView pinMessageView = ViewBindings.findChildViewById(rootView, id);
      if (pinMessageView == null) {
        break missingId;
      }

      id = R.id.rich_text_editor_fragment;
      // A FragmentContainerView found here is the host view for the editor fragment; this lookup
      // only confirms the view exists.
      FragmentContainerView richTextEditorFragment = ViewBindings.findChildViewById(rootView, id);
      if (richTextEditorFragment == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root must be a
      // NoTopInsetRelativeLayout, or this cast throws ClassCastException.
      return new FragmentConversationBinding((NoTopInsetRelativeLayout) rootView,
          attachmentUploadProgressBar, attachmentUploadProgressContainer,
          attachmentsOptionFragmentContainer, bottomSection, cancelBtn,
          conversationGoToLatestMessageButton, conversationMessages, conversationMessagesContainer,
          conversationUnreadMessage, binding_loadMoreProgressBar, pinMessageView,
          richTextEditorFragment);
    }
    // Reached only through a break, so id holds the first missing view, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
