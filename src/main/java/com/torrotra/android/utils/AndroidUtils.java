package com.torrotra.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;

/**
 * Helpers around the Android framework: the soft keyboard and the app's file provider.
 */
public class AndroidUtils {

    private AndroidUtils() {
    }

    public static void hideKeyboard(@NonNull View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard on it.
     */
    public static void showKeyboard(@NonNull View view) {
        view.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The authority of the app's {@link com.torrotra.android.utils.fileprovider.EncryptedFileProvider},
     * as the manifest declares it.
     */
    @NonNull
    public static String getSymphonyFileProviderName() {
        return BaseApp.getContext().getPackageName() + ".symphonyfileprovider";
    }
}
