/*
 * Stands in for EditText: an AppCompatEditText whose overridable hooks run through a lazily
 * created EditTextInjection. The injection gets the view itself for its final forwards and an
 * anonymous IEditTextOverrides that calls the AppCompatEditText super versions, so a hook such as
 * onKeyDown goes from the wrapper to the injection, then to overrides, then to super. The
 * wrapper's hook overrides are final and reach the super versions only through the anonymous
 * object, so the chain ends in the framework instead of looping back.
 */
package com.torrotra.android.views.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * This is a replacement for {@link android.widget.EditText} class
 * in order to use injection of this class in your views.
 */
public class EditTextWrapper extends AppCompatEditText implements IEditText {
  /**
   * Null until the first getEditTextInjection call; every hook override reads it only through that
   * method.
   */
  @Nullable private EditTextInjection editTextInjection;

  public EditTextWrapper(@NonNull final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs);
  }

  @NonNull
  public EditTextInjection getEditTextInjection() {
    // Because the injection is built on demand, a hook invoked while the super constructor is
    // still running still finds one. The field has no initializer, so it is not reset once
    // construction continues.
    if(this.editTextInjection == null) {
      this.editTextInjection = new EditTextInjection(this, getSuperEditText());
    }
    return this.editTextInjection;
  }

  /**
   * Get the real EditText (no modification).
   * @return the super editText
   */
  public final IEditTextOverrides getSuperEditText() {
    // A new anonymous object is built on each call, but getEditTextInjection asks only once.
    return new IEditTextOverrides() {
      @Override
      public int getAutofillType() {
        // The qualified EditTextWrapper.super call skips this class's final override. A plain
        // getAutofillType call here would go back through the injection and recurse.
        return EditTextWrapper.super.getAutofillType();
      }

      @Override
      public int getExtendedPaddingBottom() {
        return EditTextWrapper.super.getExtendedPaddingBottom();
      }

      @Override
      public int getExtendedPaddingTop() {
        return EditTextWrapper.super.getExtendedPaddingTop();
      }

      @Override
      public void onDetachedFromWindow() {
        EditTextWrapper.super.onDetachedFromWindow();
      }

      @Override
      public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        EditTextWrapper.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }

      @Override
      public void onSelectionChanged(final int selStart, final int selEnd) {
        EditTextWrapper.super.onSelectionChanged(selStart, selEnd);
      }

      @Override
      public boolean onKeyDown(final int keyCode, @NonNull final KeyEvent event) {
        return EditTextWrapper.super.onKeyDown(keyCode, event);
      }

      @Nullable
      @Override
      public InputConnection onCreateInputConnection(@NonNull final EditorInfo outAttrs) {
        return EditTextWrapper.super.onCreateInputConnection(outAttrs);
      }

      @Override
      public boolean onTextContextMenuItem(final int id) {
        return EditTextWrapper.super.onTextContextMenuItem(id);
      }
    };
  }

  //region Overrides
  @Override
  public final int getAutofillType() {
    return getEditTextInjection().getAutofillType();
  }

  @Override
  public final int getExtendedPaddingBottom() {
    return getEditTextInjection().getExtendedPaddingBottom();
  }

  @Override
  public final int getExtendedPaddingTop() {
    return getEditTextInjection().getExtendedPaddingTop();
  }

  @Override
  @SuppressLint("MissingSuperCall")
  public final void onDetachedFromWindow() {
    // Lint expects a direct super call. Here that call happens one step away, inside the overrides
    // object reached through the injection.
    getEditTextInjection().onDetachedFromWindow();
  }

  @Override
  public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // Measures with the AppCompatEditText implementation directly, so the injection's onMeasure is
    // not on this path.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final void setMeasuredDimensionPublic(final int measuredWidth, final int measuredHeight) {
    // Exposes the protected setMeasuredDimension so the injection's final forward can record a
    // measured size.
    super.setMeasuredDimension(measuredWidth, measuredHeight);
  }

  @Override
  public final void onSelectionChanged(final int selStart, final int selEnd) {
    getEditTextInjection().onSelectionChanged(selStart, selEnd);
  }

  @Override
  public final boolean onKeyDown(final int keyCode, @NonNull final KeyEvent event) {
    return getEditTextInjection().onKeyDown(keyCode, event);
  }

  @Nullable
  @Override
  public final InputConnection onCreateInputConnection(@NonNull final EditorInfo outAttrs) {
    return getEditTextInjection().onCreateInputConnection(outAttrs);
  }

  @Override
  public final boolean onTextContextMenuItem(final int id) {
    return getEditTextInjection().onTextContextMenuItem(id);
  }

  @Override
  @NonNull
  public final EditText asEditText() {
    return this;
  }
  //endregion
}
