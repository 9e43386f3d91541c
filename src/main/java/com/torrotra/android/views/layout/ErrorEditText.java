/*
 * A vertical form field that places a Material TextInputLayout holding a factory-made EditText
 * inside an inflated frame, with a colored underline and an error line below it. Construction
 * reads the custom attributes first, then builds the input views from the same AttributeSet, so
 * one set of XML attributes styles both. The underline color is recomputed whenever focus changes
 * or the error is set or cleared, from the shared mIsError flag and the EditText's focus. Instance
 * state is saved as a Bundle that carries the entered text beside the parent's own state.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;

public class ErrorEditText extends LinearLayout implements View.OnFocusChangeListener {

    private static final String ARG_PREV_STATE = "prevState";
    private static final String ARG_SAVED_TEXT = "savedText";
    /**
     * Applied as raw pixels through setPadding, not converted from dp.
     */
    private static final int ARG_DEFAULT_EDIT_TEXT_TOP_BOTTOM_MARGIN = 8;

    /**
     * Read from the internalEditTextId attribute; the default of -1 equals View.NO_ID, so the
     * inner EditText then has no id.
     */
    @IdRes private int mEditTextId = -1;
    private boolean mIsError;
    private boolean mIsViewPasswordEnabled = false;

    EditText mEditText;
    FrameLayout mWrappedArea;
    View mUnderline;
    TextView mErrorText;

    public ErrorEditText(Context context) {
        super(context);
        init(null);
    }

    public ErrorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ErrorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public ErrorEditText(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Must run before createTextInputLayout, which reads mIsViewPasswordEnabled and
        // mEditTextId.
        parseLayoutAttributes(attrs);
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.rsc_util_error_edit_text, this);

        mWrappedArea = findViewById(R.id.wrapped_area);
        mUnderline = findViewById(R.id.underline);
        mErrorText = findViewById(R.id.et_error_text);
        mErrorText.setVisibility(GONE);

        TextInputLayout textInputLayoutView = createTextInputLayout(attrs);
        wrap(textInputLayoutView);

        // Sets the cleared error flag and the initial underline color.
        clearError();
    }

    @NonNull
    private TextInputLayout createTextInputLayout(AttributeSet attrs) {
        TextInputLayout textInputLayoutView = new TextInputLayout(getContext(), attrs);
        // Both views are built from the same attrs, so attributes written for the field, such as
        // its hint, reach the EditText and are moved to the layout below.
        EditText editTextView = BaseApp.getCoreComponentFactory().createEditText(getContext(), attrs);

        if (mIsViewPasswordEnabled) {
            textInputLayoutView.setPasswordVisibilityToggleEnabled(true);
        }

        // The hint becomes the TextInputLayout's floating label, and the EditText's own hint is
        // blanked so it is not drawn twice.
        textInputLayoutView.setHint(editTextView.getHint());
        // Both views built from attrs pick up this view's android:id, so clearing it here and
        // giving the EditText mEditTextId keeps that id from appearing more than once in the
        // hierarchy.
        textInputLayoutView.setId(NO_ID);
        editTextView.setHint("");
        editTextView.setId(mEditTextId);
        textInputLayoutView.addView(editTextView);
        setEditText(editTextView);

        // The cast assumes addView gave the EditText FrameLayout params; any other type would
        // throw ClassCastException.
        FrameLayout.LayoutParams editTextViewLayoutParams = (FrameLayout.LayoutParams)editTextView.getLayoutParams();
        editTextViewLayoutParams.setMargins(0, 0, 0, 0);
        editTextView.setLayoutParams(editTextViewLayoutParams);
        editTextView.setPadding(0, ARG_DEFAULT_EDIT_TEXT_TOP_BOTTOM_MARGIN, 0, ARG_DEFAULT_EDIT_TEXT_TOP_BOTTOM_MARGIN);
        return textInputLayoutView;
    }

    private void parseLayoutAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ErrorEditText, 0, 0);
        mIsViewPasswordEnabled = a.getBoolean(R.styleable.ErrorEditText_enableShowPassword, false);
        mEditTextId = a.getResourceId(R.styleable.ErrorEditText_internalEditTextId, -1);
        a.recycle();
    }

    public void wrap(View v) {
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        mWrappedArea.removeAllViews();
        mWrappedArea.addView(v, lp);
    }

    /**
     * Expects the Bundle written by onSaveInstanceState, restoring the text and handing the nested
     * parent state to super; any other Parcelable goes to super unchanged.
     */
    @Override public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            String text = bundle.getString(ARG_SAVED_TEXT);
            mEditText.setText(text);
            state = bundle.getParcelable(ARG_PREV_STATE);
        }
        super.onRestoreInstanceState(state);
    }

    @Override public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent state is nested so onRestoreInstanceState can pass it back to super.
        bundle.putParcelable(ARG_PREV_STATE, super.onSaveInstanceState());
        bundle.putString(ARG_SAVED_TEXT, mEditText.getText().toString());
        return bundle;
    }

    /**
     * A null argument is ignored and the current field kept; otherwise the view gets a borderless
     * background, since the underline view draws the line, and this class becomes its focus
     * listener, replacing any listener set before.
     */
    public void setEditText(EditText aEditText) {
        if (aEditText == null) {
            return;
        }
        mEditText = aEditText;
        mEditText.setBackgroundResource(R.drawable.rsc_borderless);
        mEditText.setOnFocusChangeListener(this);
    }

    public void setError(@StringRes int textResId) {
        mIsError = true;
        mErrorText.setText(textResId);
        mErrorText.setVisibility(VISIBLE);
        updateUnderlineColor();
    }

    public void clearError() {
        mIsError = false;
        mErrorText.setVisibility(GONE);
        // Skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            updateUnderlineColor();
        }
    }

    @Override public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        updateUnderlineColor();
    }

    private void updateUnderlineColor() {
        int colorId;
        // An error takes priority over focus, and with no EditText the error color is used as
        // well.
        if (mIsError || mEditText == null) {
            colorId = R.color.edit_text_error_line;
        } else if (mEditText.hasFocus()) {
            colorId = R.color.edit_text_focus_line;
        } else {
            colorId = R.color.edit_text_no_focus_line;
        }
        // Colors are resolved through the application context from BaseApp rather than through
        // this view's context.
        int color = BaseApp.getContext().getResources().getColor(colorId);
        mUnderline.setBackgroundColor(color);
    }

    public void setText(String text) {
        if (mEditText != null){
            mEditText.setText(text);
        }
    }

    /**
     * Returns null until an EditText has been set.
     */
    public Editable getText() {
        if (mEditText != null) {
            return mEditText.getText();
        }
        return null;
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mEditText.addTextChangedListener(textWatcher);
    }

    public EditText getEditText() {
        return mEditText;
    }
}
