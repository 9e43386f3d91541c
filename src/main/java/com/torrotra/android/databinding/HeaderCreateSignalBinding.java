/*
 * Binds the header_create_signal layout to final fields that point straight at its children. The
 * layout's root is a ScrollView holding two EditTexts, two CheckBoxes, four TextViews, a
 * TagCollection, a ProfanityViolationView and a RecyclerView. Both inflate methods end in bind,
 * which looks up every child by ID and calls the private constructor only when all eleven are
 * found. So each public field is non-null on any instance that exists.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.tags.TagCollection;

public final class HeaderCreateSignalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aggregateSignalSubtext;

  @NonNull
  public final TextView aggregateSignalText;

  @NonNull
  public final ProfanityViolationView profanityView;

  @NonNull
  public final CheckBox signalAggregateCheckbox;

  @NonNull
  public final EditText signalNameEditText;

  @NonNull
  public final EditText signalTagTextEdit;

  @NonNull
  public final TagCollection signalTagsList;

  @NonNull
  public final CheckBox signalVisibilityCheckbox;

  @NonNull
  public final RecyclerView signalsContactHint;

  @NonNull
  public final TextView visibilitySignalSubtext;

  @NonNull
  public final TextView visibilitySignalText;

  private HeaderCreateSignalBinding(@NonNull ScrollView rootView,
      @NonNull TextView aggregateSignalSubtext, @NonNull TextView aggregateSignalText,
      @NonNull ProfanityViolationView profanityView, @NonNull CheckBox signalAggregateCheckbox,
      @NonNull EditText signalNameEditText, @NonNull EditText signalTagTextEdit,
      @NonNull TagCollection signalTagsList, @NonNull CheckBox signalVisibilityCheckbox,
      @NonNull RecyclerView signalsContactHint, @NonNull TextView visibilitySignalSubtext,
      @NonNull TextView visibilitySignalText) {
    this.rootView = rootView;
    this.aggregateSignalSubtext = aggregateSignalSubtext;
    this.aggregateSignalText = aggregateSignalText;
    this.profanityView = profanityView;
    this.signalAggregateCheckbox = signalAggregateCheckbox;
    this.signalNameEditText = signalNameEditText;
    this.signalTagTextEdit = signalTagTextEdit;
    this.signalTagsList = signalTagsList;
    this.signalVisibilityCheckbox = signalVisibilityCheckbox;
    this.signalsContactHint = signalsContactHint;
    this.visibilitySignalSubtext = visibilitySignalSubtext;
    this.visibilitySignalText = visibilitySignalText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller must add getRoot() to
   * a view tree itself.
   */
  @NonNull
  public static HeaderCreateSignalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCreateSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, given a parent, the inflater would otherwise
    // return the parent instead of the layout root, and bind needs the root; the parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.header_create_signal, parent, false);
    // A true attachToParent needs a non-null parent; the root is then appended as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView whose descendants carry all eleven IDs; otherwise this throws
   * instead of returning.
   */
  @NonNull
  public static HeaderCreateSignalBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Lookups search only the descendants of rootView, never rootView itself, run in the order
    // below and stop at the first null. With both profanity_view and signal_tags_list absent, the
    // exception names profanity_view alone.
    missingId: {
      id = R.id.aggregate_signal_subtext;
      TextView aggregateSignalSubtext = ViewBindings.findChildViewById(rootView, id);
      if (aggregateSignalSubtext == null) {
        break missingId;
      }

      id = R.id.aggregate_signal_text;
      TextView aggregateSignalText = ViewBindings.findChildViewById(rootView, id);
      if (aggregateSignalText == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.signal_aggregate_checkbox;
      CheckBox signalAggregateCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (signalAggregateCheckbox == null) {
        break missingId;
      }

      id = R.id.signal_name_edit_text;
      EditText signalNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (signalNameEditText == null) {
        break missingId;
      }

      id = R.id.signal_tag_text_edit;
      EditText signalTagTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (signalTagTextEdit == null) {
        break missingId;
      }

      id = R.id.signal_tags_list;
      TagCollection signalTagsList = ViewBindings.findChildViewById(rootView, id);
      if (signalTagsList == null) {
        break missingId;
      }

      id = R.id.signal_visibility_checkbox;
      CheckBox signalVisibilityCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (signalVisibilityCheckbox == null) {
        break missingId;
      }

      id = R.id.signals_contact_hint;
      RecyclerView signalsContactHint = ViewBindings.findChildViewById(rootView, id);
      if (signalsContactHint == null) {
        break missingId;
      }

      id = R.id.visibility_signal_subtext;
      TextView visibilitySignalSubtext = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySignalSubtext == null) {
        break missingId;
      }

      id = R.id.visibility_signal_text;
      TextView visibilitySignalText = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySignalText == null) {
        break missingId;
      }

      return new HeaderCreateSignalBinding((ScrollView) rootView, aggregateSignalSubtext,
          aggregateSignalText, profanityView, signalAggregateCheckbox, signalNameEditText,
          signalTagTextEdit, signalTagsList, signalVisibilityCheckbox, signalsContactHint,
          visibilitySignalSubtext, visibilitySignalText);
    }
    // getResourceName turns the int ID into its full package:id/entry name for the message. The
    // label above and this local share the name missingId without clashing, since Java keeps
    // labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
