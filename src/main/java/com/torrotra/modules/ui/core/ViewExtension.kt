/*
 * Null-tolerant view helpers held in an object, so Kotlin callers bring them into scope with
 * with(ViewExtension); the top-level addDivider forwards to the object's version so it can be
 * called without that scope.
 */
package com.torrotra.modules.ui.core

import android.app.Dialog
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

object ViewExtension {
    fun Dialog?.dismissSafely() {
        if (this != null && this.isShowing) {
            this.dismiss()
        }
    }

    fun EditText?.getString(): String? = this?.text?.toString()

    fun RecyclerView.smoothScrollToTop() {
        smoothScrollToPosition(0)
    }

    /**
     * Resolves selectableItemBackground from the view's theme into the TypedValue receiver, then
     * applies its resourceId as background.
     */
    fun View.addRipple() = with(TypedValue()) {
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
        setBackgroundResource(resourceId)
    }

    @JvmStatic
    fun RecyclerView.addDivider(@DrawableRes dividerResId: Int) {
        // If the id gives no drawable, no decoration is added.
        val dividerDrawable = AppCompatResources.getDrawable(context, dividerResId) ?: return
        addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also {
                it.setDrawable(dividerDrawable)
            }
        )
    }
}

fun RecyclerView.addDivider(@DrawableRes dividerResId: Int) = with(ViewExtension) { this@addDivider.addDivider(dividerResId) }
