/*
 * Callback contract for profile detail interactions: button presses, accepting or ignoring a
 * connection, avatar taps, long-presses on a field identified by its enum type, and phone taps
 * that carry a ready call Uri.
 */
package com.torrotra.android.profile.details

import android.net.Uri

interface ProfileDetailsEventListener {

    fun onChatButtonClicked()
    fun onEditContactButtonClicked()
    fun onAcceptConnection()
    fun onIgnoreConnection()

    fun onAvatarClicked()

    fun onFieldLongClicked(filedType: ProfileDetailsFieldType)

    fun onPhoneNumberClicked(callUri: Uri)

    fun onRoomsButtonClicked()
    fun onPostsButtonClicked()
    fun onActiveFollowerButtonClicked()
    fun onFollowingButtonClicked()
    fun onSignalsButtonClicked()
}
