/*
 * Material alert dialog builder whose dialogs drop touches that arrive while another window covers
 * them, by setting filterTouchesWhenObscured on the window's decor view; the theme defaults to
 * Base_Dialog_Alert.
 */
package com.torrotra.modules.ui.core

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SecureAlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    @StyleRes overrideThemeResId: Int = R.style.Base_Dialog_Alert,
) : MaterialAlertDialogBuilder(context, overrideThemeResId) {
    override fun create(): AlertDialog = super.create().also {
        it.window?.decorView?.filterTouchesWhenObscured = true
    }
}
