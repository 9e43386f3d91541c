/*
 * Gives typed access to the fourteen controls of the dial pad key layout: twelve DialPadKeyButton
 * keys (the digits zero to nine, star and pound), a backspace ImageButton and a call ImageView.
 * inflate attaches the layout's views directly under a parent supplied by the caller and hands the
 * parent to bind. bind looks up every control in alphabetical order of its id name and throws on
 * the first one absent. The fields are assigned once in the private constructor, and getRoot
 * returns the container that was searched.
 */
package com.torrotra.modules.ui.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.call.R;
import com.torrotra.modules.ui.call.view.DialPadKeyButton;

/**
 * The type View dialpad binding.
 */
public final class ViewDialpadBinding implements ViewBinding {
  /**
   * The container the controls were found under; for instances made by inflate, this is the
   * caller's parent, not a view created by the inflation.
   */
  @NonNull private final View rootView;

  @NonNull public final ImageButton backspaceButton;

  @NonNull public final ImageView callButton;

  /**
   * The key fields are declared, assigned and looked up in alphabetical order of their names, not
   * keypad order, so eight precedes five and zero comes last.
   */
  @NonNull public final DialPadKeyButton dialPadKeyEight;

  @NonNull public final DialPadKeyButton dialPadKeyFive;

  @NonNull public final DialPadKeyButton dialPadKeyFour;

  @NonNull public final DialPadKeyButton dialPadKeyNine;

  @NonNull public final DialPadKeyButton dialPadKeyOne;

  @NonNull public final DialPadKeyButton dialPadKeyPound;

  @NonNull public final DialPadKeyButton dialPadKeySeven;

  @NonNull public final DialPadKeyButton dialPadKeySix;

  @NonNull public final DialPadKeyButton dialPadKeyStar;

  @NonNull public final DialPadKeyButton dialPadKeyThree;

  @NonNull public final DialPadKeyButton dialPadKeyTwo;

  @NonNull public final DialPadKeyButton dialPadKeyZero;

  /**
   * Parameter order must match the argument order in bind's final call; with twelve arguments of
   * the same DialPadKeyButton type, a swap would still compile and bind one key to another key's
   * field.
   */
  private ViewDialpadBinding(
      @NonNull View rootView,
      @NonNull ImageButton backspaceButton,
      @NonNull ImageView callButton,
      @NonNull DialPadKeyButton dialPadKeyEight,
      @NonNull DialPadKeyButton dialPadKeyFive,
      @NonNull DialPadKeyButton dialPadKeyFour,
      @NonNull DialPadKeyButton dialPadKeyNine,
      @NonNull DialPadKeyButton dialPadKeyOne,
      @NonNull DialPadKeyButton dialPadKeyPound,
      @NonNull DialPadKeyButton dialPadKeySeven,
      @NonNull DialPadKeyButton dialPadKeySix,
      @NonNull DialPadKeyButton dialPadKeyStar,
      @NonNull DialPadKeyButton dialPadKeyThree,
      @NonNull DialPadKeyButton dialPadKeyTwo,
      @NonNull DialPadKeyButton dialPadKeyZero) {
    this.rootView = rootView;
    this.backspaceButton = backspaceButton;
    this.callButton = callButton;
    this.dialPadKeyEight = dialPadKeyEight;
    this.dialPadKeyFive = dialPadKeyFive;
    this.dialPadKeyFour = dialPadKeyFour;
    this.dialPadKeyNine = dialPadKeyNine;
    this.dialPadKeyOne = dialPadKeyOne;
    this.dialPadKeyPound = dialPadKeyPound;
    this.dialPadKeySeven = dialPadKeySeven;
    this.dialPadKeySix = dialPadKeySix;
    this.dialPadKeyStar = dialPadKeyStar;
    this.dialPadKeyThree = dialPadKeyThree;
    this.dialPadKeyTwo = dialPadKeyTwo;
    this.dialPadKeyZero = dialPadKeyZero;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialpadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused up front with an exception naming it, because the views must be
    // attached to a container that bind can search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call attaches the inflated views to parent, so parent itself, not
    // a fresh view, is what bind receives and getRoot returns.
    inflater.inflate(R.layout.view_dialpad, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDialpadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before every lookup, so a break leaves it holding the control that was not
    // found; if both dial_pad_key_one and dial_pad_key_two were absent, the check for one runs
    // first and the exception names it.
    missingId: {
      id = R.id.backspace_button;
      ImageButton backspaceButton = ViewBindings.findChildViewById(rootView, id);
      if (backspaceButton == null) {
        break missingId;
      }

      id = R.id.call_button;
      ImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_eight;
      DialPadKeyButton dialPadKeyEight = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyEight == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_five;
      DialPadKeyButton dialPadKeyFive = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyFive == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_four;
      DialPadKeyButton dialPadKeyFour = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyFour == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_nine;
      DialPadKeyButton dialPadKeyNine = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyNine == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_one;
      DialPadKeyButton dialPadKeyOne = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyOne == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_pound;
      DialPadKeyButton dialPadKeyPound = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyPound == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_seven;
      DialPadKeyButton dialPadKeySeven = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeySeven == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_six;
      DialPadKeyButton dialPadKeySix = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeySix == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_star;
      DialPadKeyButton dialPadKeyStar = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyStar == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_three;
      DialPadKeyButton dialPadKeyThree = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyThree == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_two;
      DialPadKeyButton dialPadKeyTwo = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyTwo == null) {
        break missingId;
      }

      id = R.id.dial_pad_key_zero;
      DialPadKeyButton dialPadKeyZero = ViewBindings.findChildViewById(rootView, id);
      if (dialPadKeyZero == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed, so every field of the result is non-null.
      return new ViewDialpadBinding(rootView, backspaceButton, callButton, dialPadKeyEight, dialPadKeyFive, dialPadKeyFour, dialPadKeyNine, dialPadKeyOne, dialPadKeyPound, dialPadKeySeven, dialPadKeySix, dialPadKeyStar, dialPadKeyThree, dialPadKeyTwo, dialPadKeyZero);
    }
    // getResourceName converts the integer id left by the failed lookup into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
