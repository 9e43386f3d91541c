/*
 * Shows or hides the soft keyboard for an IEditText. Showing requests focus first and then asks
 * the InputMethodManager to show input for the underlying EditText; hiding clears focus and hides
 * input using the view's window token.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.views.edittext.IEditText;

/**
 * Helper for showing and hiding the soft keyboard
 */
public final class SoftKeyboardUtil {

    public static void showSoftKeyboard(@NonNull IEditText edit) {
        // Focus is requested first because the input method shows input only for the focused view.
        edit.requestFocus();

        final InputMethodManager imm = getInputMethodManager(BaseApp.getContext());
        if (imm != null) {
            imm.showSoftInput(edit.asEditText(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(@NonNull IEditText edit) {
        edit.clearFocus();

        // Hiding uses the view's own context, while showing uses the application context.
        final InputMethodManager imm = getInputMethodManager(edit.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * getSystemService can return null, so both callers check before use.
     */
    @Nullable
    private static InputMethodManager getInputMethodManager(@NonNull Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
