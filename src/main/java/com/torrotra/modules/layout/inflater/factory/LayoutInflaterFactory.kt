package com.torrotra.modules.layout.inflater.factory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.torrotra.modules.dependency.injection.DependencyContainer

/**
 * Asks each injected factory in turn; the first view created wins, and null lets the inflater
 * create the view itself.
 */
object LayoutInflaterFactory : DependencyContainer.Multiple<LayoutInflater.Factory2>(), LayoutInflater.Factory2 {

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        get().firstNotNullOfOrNull { it.onCreateView(parent, name, context, attrs) }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)
}
