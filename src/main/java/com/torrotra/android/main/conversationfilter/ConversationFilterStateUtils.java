package com.torrotra.android.main.conversationfilter;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.torrotra.android.R;
import com.torrotra.android.main.ConversationTopContainerView;
import com.torrotra.modules.domain.ConversationFilter;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterMenuItemView;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterState;

/**
 * Shows a ConversationFilterState on the home screen: the filter panel, the checked filter icon
 * in the top app bar, and a close button in place of the home button while the panel is open.
 */
public final class ConversationFilterStateUtils {

    private ConversationFilterStateUtils() {
    }

    /**
     * ALL, the type that shows every conversation, is the default.
     */
    public static boolean isDefaultConversationFilterType(@NonNull ConversationFilterState conversationFilterState) {
        return conversationFilterState.getConversationFilterType() == ConversationFilter.Type.ALL;
    }

    public static void updateConversationFilterUI(@NonNull Context context,
                                                  @Nullable ActionBar actionBar,
                                                  @Nullable Menu menu,
                                                  @NonNull ConversationTopContainerView conversationTopContainerView,
                                                  @NonNull ConversationFilterState conversationFilterState) {
        boolean isOpen = conversationFilterState.isConversationFilterOpen();

        conversationTopContainerView.setConversationFilter(isOpen, conversationFilterState.getConversationFilterType());

        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.menu_filter_conversation);
            View actionView = menuItem != null ? menuItem.getActionView() : null;
            if (actionView instanceof ConversationFilterMenuItemView) {
                ((ConversationFilterMenuItemView) actionView)
                        .setChecked(isOpen || !isDefaultConversationFilterType(conversationFilterState));
            }
        }

        if (actionBar != null) {
            // The home button closes the open panel (MainActivity.onOptionsItemSelected).
            actionBar.setDisplayHomeAsUpEnabled(isOpen);
            actionBar.setHomeAsUpIndicator(isOpen ? ContextCompat.getDrawable(context, R.drawable.ic_clear_black) : null);
        }
    }
}
