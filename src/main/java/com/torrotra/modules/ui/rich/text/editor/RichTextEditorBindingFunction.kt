/*
 * Turns the fragment's root view into its generated view binding, wrapped as a reusable function
 * object.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.view.View

import com.torrotra.modules.ui.rich.text.editor.databinding.FragmentRichTextEditorBinding

internal object RichTextEditorBindingFunction : Function1<View, FragmentRichTextEditorBinding> {
    override fun invoke(view: View) = FragmentRichTextEditorBinding.bind(view)
}
