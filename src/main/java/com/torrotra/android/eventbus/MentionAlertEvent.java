package com.torrotra.android.eventbus;

/**
 * Posted when a real-time notification tells of a mention of the current user.
 */
public class MentionAlertEvent {
}
