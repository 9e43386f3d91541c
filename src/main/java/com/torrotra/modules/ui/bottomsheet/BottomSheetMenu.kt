/*
 * The Builder collects an optional title and the handler, and build() runs the private
 * constructor. The init block inflates the sheet layout and asks the handler to fill an empty
 * menu. It then adds one row per visible item, in menu order, before setting the content view.
 * build() only constructs the dialog, so the caller still has to show it.
 */
package com.torrotra.modules.ui.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.core.view.iterator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torrotra.modules.layout.inflater.LayoutInflater
import com.torrotra.modules.ui.bottomsheet.databinding.ViewBottomSheetMenuBinding
import com.torrotra.modules.ui.bottomsheet.databinding.ViewBottomSheetMenuItemBinding

/**
 * A bottom sheet listing the items of a menu that its handler fills. Picking an item reports it to
 * the handler and closes the sheet.
 */
class BottomSheetMenu private constructor(
    context: Context,
    title: String?,
    handler: BottomSheetMenuHandler
) : BottomSheetDialog(context) {

    /**
     * onCreateBottomSheetMenu runs once, synchronously, inside the constructor, before any row
     * exists. onBottomSheetMenuItemSelected later receives that same MenuItem instance.
     */
    interface BottomSheetMenuHandler {
        fun onCreateBottomSheetMenu(inflater: MenuInflater, menu: Menu)
        fun onBottomSheetMenuItemSelected(item: MenuItem)
    }

    init {
        val inflater = LayoutInflater.from(context)
        val binding = ViewBottomSheetMenuBinding.inflate(inflater)
        binding.bottomSheetMenuTitle.text = title
        // A null or empty title hides the title view instead of leaving a blank line.
        binding.bottomSheetMenuTitle.isVisible = !title.isNullOrEmpty()

        // MenuBuilder is a restricted AppCompat class, hence the suppression; here it only serves
        // as a Menu container for the handler to inflate into.
        @SuppressLint("RestrictedApi")
        val menu: Menu = MenuBuilder(context)
        handler.onCreateBottomSheetMenu(MenuInflater(context), menu)
        for (item in menu) {
            // Hidden items get no row, while disabled items still get one that is drawn disabled.
            if (!item.isVisible) continue
            // Passing true attaches each row to the root, so rows follow the title in menu order.
            // A null icon leaves the row without a start drawable.
            ViewBottomSheetMenuItemBinding.inflate(inflater, binding.root, true).root.apply {
                text = item.title
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
                isEnabled = item.isEnabled
                setOnClickListener {
                    handler.onBottomSheetMenuItemSelected(item)
                    // The handler is told about the selection before the sheet closes.
                    dismiss()
                }
            }
        }
        setContentView(binding.root)
    }

    class Builder(private val context: Context, private val handler: BottomSheetMenuHandler) {
        private var title: String? = null

        fun setTitle(title: String?): Builder = apply { this.title = title }

        fun build(): BottomSheetMenu = BottomSheetMenu(context, title, handler)
    }
}
