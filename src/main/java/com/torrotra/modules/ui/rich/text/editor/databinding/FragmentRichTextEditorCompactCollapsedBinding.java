/*
 * Gives typed access to the views of the compact collapsed variant of the rich text editor layout,
 * whose root is a ConstraintLayout. The inflate methods build the tree from that layout and pass
 * its root to bind. bind looks up each required child by id in a fixed order and returns a binding
 * of final, non-null references, or throws naming the first missing id. The exposed fields match
 * the full layout's binding one for one. The difference is that here the rteConstraintLayout field
 * and the root are the same object rather than a child.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.rich.text.editor.CheckableImageView;
import com.torrotra.modules.ui.rich.text.editor.R;
import com.torrotra.modules.ui.rich.text.editor.quote.QuoteView;

public final class FragmentRichTextEditorCompactCollapsedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageView rteAttachmentsButton;

  @NonNull
  public final RecyclerView rteAttachmentsRecyclerView;

  @NonNull
  public final CheckableImageView rteBoldButton;

  @NonNull
  public final ImageButton rteBulletsButton;

  @NonNull
  public final Placeholder rteButtonChainPlaceholder;

  @NonNull
  public final CheckableImageView rteCameraButton;

  @NonNull
  public final ImageButton rteChimeButton;

  @NonNull
  public final ImageButton rteCodeBlockButton;

  @NonNull
  public final CheckableImageView rteComposeButton;

  /**
   * Refers to the root itself rather than to a descendant, so constraints set through it apply to
   * the whole layout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rteConstraintLayout;

  @NonNull
  public final TextView rteDisabledTextView;

  @NonNull
  public final MultiAutoCompleteTextView rteEditText;

  @NonNull
  public final ImageButton rteExpandButton;

  @NonNull
  public final CheckableImageView rteItalicButton;

  @NonNull
  public final ImageButton rteMentionsButton;

  @NonNull
  public final QuoteView rteQuote;

  @NonNull
  public final ImageButton rteSendButton;

  @NonNull
  public final View rteSeparator;

  @NonNull
  public final CheckableImageView rteTextFormattingButton;

  @NonNull
  public final View rteTextFormattingSeparator;

  @NonNull
  public final ImageButton rteThumbsUpButton;

  /**
   * Private, so only bind creates instances, after it has checked each child for null. Arguments
   * of the same type must stay in the order listed here, because a swap would still compile.
   */
  private FragmentRichTextEditorCompactCollapsedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView rteAttachmentsButton,
      @NonNull RecyclerView rteAttachmentsRecyclerView, @NonNull CheckableImageView rteBoldButton,
      @NonNull ImageButton rteBulletsButton, @NonNull Placeholder rteButtonChainPlaceholder,
      @NonNull CheckableImageView rteCameraButton, @NonNull ImageButton rteChimeButton,
      @NonNull ImageButton rteCodeBlockButton, @NonNull CheckableImageView rteComposeButton,
      @NonNull ConstraintLayout rteConstraintLayout, @NonNull TextView rteDisabledTextView,
      @NonNull MultiAutoCompleteTextView rteEditText, @NonNull ImageButton rteExpandButton,
      @NonNull CheckableImageView rteItalicButton, @NonNull ImageButton rteMentionsButton,
      @NonNull QuoteView rteQuote, @NonNull ImageButton rteSendButton, @NonNull View rteSeparator,
      @NonNull CheckableImageView rteTextFormattingButton, @NonNull View rteTextFormattingSeparator,
      @NonNull ImageButton rteThumbsUpButton) {
    this.rootView = rootView;
    this.rteAttachmentsButton = rteAttachmentsButton;
    this.rteAttachmentsRecyclerView = rteAttachmentsRecyclerView;
    this.rteBoldButton = rteBoldButton;
    this.rteBulletsButton = rteBulletsButton;
    this.rteButtonChainPlaceholder = rteButtonChainPlaceholder;
    this.rteCameraButton = rteCameraButton;
    this.rteChimeButton = rteChimeButton;
    this.rteCodeBlockButton = rteCodeBlockButton;
    this.rteComposeButton = rteComposeButton;
    this.rteConstraintLayout = rteConstraintLayout;
    this.rteDisabledTextView = rteDisabledTextView;
    this.rteEditText = rteEditText;
    this.rteExpandButton = rteExpandButton;
    this.rteItalicButton = rteItalicButton;
    this.rteMentionsButton = rteMentionsButton;
    this.rteQuote = rteQuote;
    this.rteSendButton = rteSendButton;
    this.rteSeparator = rteSeparator;
    this.rteTextFormattingButton = rteTextFormattingButton;
    this.rteTextFormattingSeparator = rteTextFormattingSeparator;
    this.rteThumbsUpButton = rteThumbsUpButton;
  }

  /**
   * Returns the ConstraintLayout that bind received, attached to a parent or not.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params come from a parent and nothing is attached; the
   * caller adds the root to a hierarchy.
   */
  @NonNull
  public static FragmentRichTextEditorCompactCollapsedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRichTextEditorCompactCollapsedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies the layout params for the
    // root. attachToParent true therefore requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_rich_text_editor_compact_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attaching, so a missing-view exception leaves the root already inside parent.
    return bind(root);
  }

  /**
   * Gathers each required child under rootView, which must be a ConstraintLayout because it is
   * cast unchecked both as the root and for rteConstraintLayout.
   */
  @NonNull
  public static FragmentRichTextEditorCompactCollapsedBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The id is assigned before each search, so a break leaves it holding the id that failed. With
    // several views missing, the first in this alphabetical order is reported:
    // rte_attachments_button is reported before rte_thumbs_up_button.
    missingId: {
      id = R.id.rte_attachments_button;
      // findChildViewById only searches below rootView. The result is cast to the local's declared
      // type, so a wrong view class under this id raises ClassCastException rather than reaching
      // the break.
      CheckableImageView rteAttachmentsButton = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentsButton == null) {
        break missingId;
      }

      id = R.id.rte_attachments_recycler_view;
      RecyclerView rteAttachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rteAttachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.rte_bold_button;
      CheckableImageView rteBoldButton = ViewBindings.findChildViewById(rootView, id);
      if (rteBoldButton == null) {
        break missingId;
      }

      id = R.id.rte_bullets_button;
      ImageButton rteBulletsButton = ViewBindings.findChildViewById(rootView, id);
      if (rteBulletsButton == null) {
        break missingId;
      }

      id = R.id.rte_button_chain_placeholder;
      Placeholder rteButtonChainPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (rteButtonChainPlaceholder == null) {
        break missingId;
      }

      id = R.id.rte_camera_button;
      CheckableImageView rteCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (rteCameraButton == null) {
        break missingId;
      }

      id = R.id.rte_chime_button;
      ImageButton rteChimeButton = ViewBindings.findChildViewById(rootView, id);
      if (rteChimeButton == null) {
        break missingId;
      }

      id = R.id.rte_code_block_button;
      ImageButton rteCodeBlockButton = ViewBindings.findChildViewById(rootView, id);
      if (rteCodeBlockButton == null) {
        break missingId;
      }

      id = R.id.rte_compose_button;
      CheckableImageView rteComposeButton = ViewBindings.findChildViewById(rootView, id);
      if (rteComposeButton == null) {
        break missingId;
      }

      // The root itself is used, because findChildViewById searches only descendants and could
      // never return the root. No id is set here, and this cast runs before the remaining lookups.
      // A root that is not a ConstraintLayout but is also missing rte_disabled_text_view therefore
      // fails here with ClassCastException, not with the missing-view message.
      ConstraintLayout rteConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.rte_disabled_text_view;
      TextView rteDisabledTextView = ViewBindings.findChildViewById(rootView, id);
      if (rteDisabledTextView == null) {
        break missingId;
      }

      id = R.id.rte_edit_text;
      MultiAutoCompleteTextView rteEditText = ViewBindings.findChildViewById(rootView, id);
      if (rteEditText == null) {
        break missingId;
      }

      id = R.id.rte_expand_button;
      ImageButton rteExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (rteExpandButton == null) {
        break missingId;
      }

      id = R.id.rte_italic_button;
      CheckableImageView rteItalicButton = ViewBindings.findChildViewById(rootView, id);
      if (rteItalicButton == null) {
        break missingId;
      }

      id = R.id.rte_mentions_button;
      ImageButton rteMentionsButton = ViewBindings.findChildViewById(rootView, id);
      if (rteMentionsButton == null) {
        break missingId;
      }

      id = R.id.rte_quote;
      QuoteView rteQuote = ViewBindings.findChildViewById(rootView, id);
      if (rteQuote == null) {
        break missingId;
      }

      id = R.id.rte_send_button;
      ImageButton rteSendButton = ViewBindings.findChildViewById(rootView, id);
      if (rteSendButton == null) {
        break missingId;
      }

      id = R.id.rte_separator;
      // Typed as plain View, so any view class with this id satisfies the check.
      View rteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rteSeparator == null) {
        break missingId;
      }

      id = R.id.rte_text_formatting_button;
      CheckableImageView rteTextFormattingButton = ViewBindings.findChildViewById(rootView, id);
      if (rteTextFormattingButton == null) {
        break missingId;
      }

      id = R.id.rte_text_formatting_separator;
      View rteTextFormattingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rteTextFormattingSeparator == null) {
        break missingId;
      }

      id = R.id.rte_thumbs_up_button;
      ImageButton rteThumbsUpButton = ViewBindings.findChildViewById(rootView, id);
      if (rteThumbsUpButton == null) {
        break missingId;
      }

      // rootView and rteConstraintLayout are passed as the same instance, so the binding's root
      // and that field are interchangeable.
      return new FragmentRichTextEditorCompactCollapsedBinding((ConstraintLayout) rootView,
          rteAttachmentsButton, rteAttachmentsRecyclerView, rteBoldButton, rteBulletsButton,
          rteButtonChainPlaceholder, rteCameraButton, rteChimeButton, rteCodeBlockButton,
          rteComposeButton, rteConstraintLayout, rteDisabledTextView, rteEditText, rteExpandButton,
          rteItalicButton, rteMentionsButton, rteQuote, rteSendButton, rteSeparator,
          rteTextFormattingButton, rteTextFormattingSeparator, rteThumbsUpButton);
    }
    // Resolves the stored id to its package-qualified resource name, for example one ending in
    // id/rte_send_button when the send button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so handlers must catch that type to detect a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
