/*
 * Builds a bottom-sheet menu from the copy menu resource and runs the constructor's callback when
 * its copy item is selected.
 */
package com.torrotra.android.profile.copy

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.torrotra.android.R
import com.torrotra.modules.ui.bottomsheet.BottomSheetMenu

class ProfileMenuHandler(
    private val onActionCopyClicked: () -> Unit
) : BottomSheetMenu.BottomSheetMenuHandler {

    override fun onCreateBottomSheetMenu(inflater: MenuInflater, menu: Menu) {
        inflater.inflate(R.menu.menu_bottom_sheet_copy, menu)
    }

    override fun onBottomSheetMenuItemSelected(item: MenuItem) {
        // Other item ids are ignored without running the callback.
        if (R.id.action_copy == item.itemId) {
            onActionCopyClicked()
        }
    }
}
