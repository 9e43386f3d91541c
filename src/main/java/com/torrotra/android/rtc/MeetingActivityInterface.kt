/*
 * Exposes a meeting activity's conversation remote id, which may be null.
 */
package com.torrotra.android.rtc

interface MeetingActivityInterface {
    var conversationRemoteId: String?
}
