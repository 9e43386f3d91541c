package com.torrotra.modules.ui.rich.text.editor.autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Base class to handle the setup and creation of an [Autocompletable]'s view.
 */
abstract class BaseAutocompletable<V : View> : Autocompletable {

    /**
     * Final, so every entry follows one order: reuse a matching convertView, otherwise inflate,
     * then populate.
     */
    final override fun getView(
        convertView: View?,
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): V {
        // populateView runs on both paths, so a reused view never keeps the previous entry's data.
        return reuseView(convertView)?.apply { populateView(this) }
            ?: createView(parent, layoutInflater).apply { populateView(this) }
    }

    /**
     * Creates a new view for the autocompletable item.
     */
    abstract fun createView(parent: ViewGroup, layoutInflater: LayoutInflater): V

    /**
     * Optional reuse of the view for the autocompletable item.
     */
    abstract fun reuseView(convertView: View?): V?

    /**
     * Populate the view for the autocompletable item.
     */
    abstract fun populateView(view: V)

    protected companion object {
        // Appended after inserted content so typing continues after the entity.
        const val SUFFIX = ' '
    }
}
