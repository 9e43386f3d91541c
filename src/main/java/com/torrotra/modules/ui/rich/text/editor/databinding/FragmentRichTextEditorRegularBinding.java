/*
 * Holds typed references to the child views of the fragment_rich_text_editor_regular layout, so
 * callers can reach the editor's buttons, edit text, quote view and attachment list without
 * looking each one up by ID. The static inflate methods build the view tree from the layout
 * resource and hand its root to bind. bind looks up each required child in a fixed order and
 * passes them all to the private constructor. Callers can inflate afresh or bind a root that was
 * inflated elsewhere; either way, a missing child stops construction with an exception that names
 * the resource. An instance keeps no state beyond these final view references.
 */
package com.torrotra.modules.ui.rich.text.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Space;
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

public final class FragmentRichTextEditorRegularBinding implements ViewBinding {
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
  public final Space rteButtonSpace;

  @NonNull
  public final CheckableImageView rteCameraButton;

  @NonNull
  public final ImageButton rteChimeButton;

  @NonNull
  public final ImageButton rteCodeBlockButton;

  @NonNull
  public final CheckableImageView rteComposeButton;

  /**
   * This is the same object as the root view: bind casts the root itself instead of looking up a
   * child, so this field and getRoot return one instance.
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
   * The constructor is private so instances come only from bind, which has already checked every
   * argument for null; it only stores the references.
   */
  private FragmentRichTextEditorRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView rteAttachmentsButton,
      @NonNull RecyclerView rteAttachmentsRecyclerView, @NonNull CheckableImageView rteBoldButton,
      @NonNull ImageButton rteBulletsButton, @NonNull Placeholder rteButtonChainPlaceholder,
      @NonNull Space rteButtonSpace, @NonNull CheckableImageView rteCameraButton,
      @NonNull ImageButton rteChimeButton, @NonNull ImageButton rteCodeBlockButton,
      @NonNull CheckableImageView rteComposeButton, @NonNull ConstraintLayout rteConstraintLayout,
      @NonNull TextView rteDisabledTextView, @NonNull MultiAutoCompleteTextView rteEditText,
      @NonNull ImageButton rteExpandButton, @NonNull CheckableImageView rteItalicButton,
      @NonNull ImageButton rteMentionsButton, @NonNull QuoteView rteQuote,
      @NonNull ImageButton rteSendButton, @NonNull View rteSeparator,
      @NonNull CheckableImageView rteTextFormattingButton,
      @NonNull View rteTextFormattingSeparator, @NonNull ImageButton rteThumbsUpButton) {
    this.rootView = rootView;
    this.rteAttachmentsButton = rteAttachmentsButton;
    this.rteAttachmentsRecyclerView = rteAttachmentsRecyclerView;
    this.rteBoldButton = rteBoldButton;
    this.rteBulletsButton = rteBulletsButton;
    this.rteButtonChainPlaceholder = rteButtonChainPlaceholder;
    this.rteButtonSpace = rteButtonSpace;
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
   * Returns the root that bind was given, typed as ConstraintLayout because bind casts it to that
   * type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root layout_* attributes are not turned into layout
   * params and the view is left unattached.
   */
  @NonNull
  public static FragmentRichTextEditorRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRichTextEditorRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true so the inflater returns the layout's own root
    // rather than the parent. The parent is still used to build layout params, and the view is
    // attached by hand below.
    View root = inflater.inflate(R.layout.fragment_rich_text_editor_regular, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only beneath root, so attaching first does not let views elsewhere in the
    // parent be picked up.
    return bind(root);
  }

  @NonNull
  public static FragmentRichTextEditorRegularBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each step writes its ID into id before searching, so when a break leaves the block, id holds
    // exactly the ID that failed. For example, if the bold button is absent, the first two lookups
    // pass, id equals R.id.rte_bold_button, and the exception names that resource.
    missingId: {
      id = R.id.rte_attachments_button;
      // findChildViewById searches only the children of rootView and their descendants, not
      // rootView itself. The result is cast to the declared type, so a view with the right ID but
      // another class throws ClassCastException instead of taking the missing-ID path.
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

      id = R.id.rte_button_space;
      Space rteButtonSpace = ViewBindings.findChildViewById(rootView, id);
      if (rteButtonSpace == null) {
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

      // There is no lookup here; the root is cast directly. A root of any other type throws
      // ClassCastException at this point, but only after the ten earlier lookups have passed.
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

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // argument, so rootView and rteConstraintLayout refer to the same object.
      return new FragmentRichTextEditorRegularBinding((ConstraintLayout) rootView,
          rteAttachmentsButton, rteAttachmentsRecyclerView, rteBoldButton, rteBulletsButton,
          rteButtonChainPlaceholder, rteButtonSpace, rteCameraButton, rteChimeButton,
          rteCodeBlockButton, rteComposeButton, rteConstraintLayout, rteDisabledTextView, rteEditText,
          rteExpandButton, rteItalicButton, rteMentionsButton, rteQuote, rteSendButton, rteSeparator,
          rteTextFormattingButton, rteTextFormattingSeparator, rteThumbsUpButton);
    }
    // getResourceName turns the failed ID into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the ID is not among the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
