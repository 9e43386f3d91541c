/*
 * Gives typed access to the views of the rich text editor fragment layout, whose root is a
 * LinearLayout. Either inflate method builds the view tree from that layout and passes its root to
 * bind. bind looks up each required child by id in a fixed order. It then either returns a binding
 * that holds the root plus twenty-one child references, or throws with the name of the first id it
 * could not find. The constructor is private and only bind calls it, so every field of a built
 * binding is non-null. All fields are final, so a binding never changes after it is made.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public final class FragmentRichTextEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * In this layout it is found as a descendant of the root, unlike the compact collapsed binding,
   * where the root itself fills this slot.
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

  /**
   * Declared as plain View, so a view of any class carrying this id is accepted.
   */
  @NonNull
  public final View rteSeparator;

  @NonNull
  public final CheckableImageView rteTextFormattingButton;

  @NonNull
  public final View rteTextFormattingSeparator;

  @NonNull
  public final ImageButton rteThumbsUpButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Several parameters share a type, so swapping two ImageButton or CheckableImageView arguments
   * in the call from bind would still compile; the argument order there must match this list
   * exactly.
   */
  private FragmentRichTextEditorBinding(@NonNull LinearLayout rootView,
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
   * Meets the ViewBinding contract by returning the layout root given to bind, whether or not
   * inflate attached it to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no layout params from a parent and the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentRichTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRichTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets it build layout params for the
    // root from that parent's type. Attaching is done separately below, and with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_rich_text_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Collects every required child under rootView and builds the binding; rootView must be a
   * LinearLayout, because it is cast without a check once all children are found.
   */
  @NonNull
  public static FragmentRichTextEditorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Each step stores the id before searching, so after a break the variable holds exactly the id
    // that failed. The checks run in alphabetical order of the field names, so if both
    // rte_bold_button and rte_italic_button were absent, the message would name rte_bold_button
    // because it is checked first.
    missingId: {
      id = R.id.rte_attachments_button;
      // findChildViewById searches only the descendants of rootView, not rootView itself. Its
      // result is cast to the declared type of the local, so a view with this id but an unrelated
      // class fails with ClassCastException instead of taking the break.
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

      id = R.id.rte_constraint_layout;
      // Looked up as a child here; the whole constraint layout sits inside the LinearLayout root.
      ConstraintLayout rteConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rteConstraintLayout == null) {
        break missingId;
      }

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

      // The cast on rootView is unchecked until this point, so a root of another type throws
      // ClassCastException even when every child was found.
      return new FragmentRichTextEditorBinding((LinearLayout) rootView, rteAttachmentsButton,
          rteAttachmentsRecyclerView, rteBoldButton, rteBulletsButton, rteButtonChainPlaceholder,
          rteCameraButton, rteChimeButton, rteCodeBlockButton, rteComposeButton,
          rteConstraintLayout, rteDisabledTextView, rteEditText, rteExpandButton, rteItalicButton,
          rteMentionsButton, rteQuote, rteSendButton, rteSeparator, rteTextFormattingButton,
          rteTextFormattingSeparator, rteThumbsUpButton);
    }
    // Turns the numeric id back into its full resource name for the message, a package-qualified
    // name ending in id/rte_quote when, for example, the quote view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a handler that catches only other
    // exception types will not intercept a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
