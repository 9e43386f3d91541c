/*
 * Callback for a right swipe on the row at an adapter position.
 */
package com.torrotra.android.conversation.rows;

public interface OnMessageSwipeListener {
    void onMessageSwipeRight(int position);
}
