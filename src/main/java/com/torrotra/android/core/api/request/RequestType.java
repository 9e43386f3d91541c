/*
 * Lists the kinds of API request. The request classes in this package pass one of these to their
 * superclass constructor, which tags each request with its type. Each constant carries an
 * isMonitorable flag that is fixed at declaration. Only STREAM, MESSAGE, SEARCH and
 * CHANNEL_MESSAGES are declared true; all others are false.
 */
package com.torrotra.android.core.api.request;

public enum RequestType {
	SALT(false),
	LOGIN(false),
	PUBLIC_POD_INFO(false),
	POD_INFO(false),
	SERVER_VERSION(false),
	CHECK_UPGRADE_REQUIRED(false),
	SETTINGS_READ(false),
	LEGAL_NOTICE(false),
	ACKNOWLEDGE_LEGAL_NOTICE(false),
	STREAM(true),
	MUTE_STREAM(false),
	UPDATE_SETTINGS(false),
	GET_SETTINGS(false),
	MESSAGE(true),
	ENTITY_KEY(false),
	USER_INFO(false),
	MESSAGE_SEND(false),
	ATTACHMENTS_BY_STREAM(false),
	ATTACHMENT_UPLOAD(false),
	THUMBNAIL_UPLOAD(false),
	MESSAGE_STATUS(false),
	MENTION_BADGE_REMOVE(false),
	MESSAGE_STATES(false),
	ROOM_DETAILS(false),
	ADD_TO_ROOM(false),
	SEARCH(true),
	ENCRYPTED_SEARCH_V2_STATE(false),
	SYMPHONY_CHECK_AUTH(false),
	CREATE_MIM(false),
	IM_DETAILS(false),
	LIKE_MESSAGE(false),
	CREATE_ROOM_AND_ADD_MEMBERS(false),
	EMAIL_VERIFICATION(false),
	EMAIL_STATUS(false),
	ADD_TWO_FA(false),
	VERIFY_TWO_FA(false),
	RESEND_EMAIL_VERIFICATION(false),
	DEACTIVATE_ROOM(false),
	ROOM_PARTICIPATION(false),
	CLOUD_LOGGING(false),
	JOIN_ROOM(false),
	CHANGE_ROOM_DETAILS(false),
	CHANGE_OWNER(false),
	REMOVE_USER(false),
	FOLLOWERS(false),
	FOLLOWING(false),
	START_FOLLOWING(false),
	STOP_FOLLOWING(false),
	UPLOAD_PROFILE_PICTURE(false),
	GET_USER_CONNECTIONS(false),
	DELETE_USER_CONNECTIONS(false),
	UPDATE_USER_CONNECTIONS(false),
	SET_HIDDEN_STREAM(false),
	USER_CHANNELS(false),
	CHANNEL_MESSAGES(true),
	POST_MESSAGES(false),
	GET_DO_NOT_DISTURB(false),
	UPDATE_DO_NOT_DISTURB(false),
	GET_UNREAD_COUNT(false),
	AUDIT_TRAIL(false),
	EF_VIOLATION(false),
	DELETE_POST(false),
	PROFANITY_CONFIG(false),
	CREATE_CHANNEL(false),
	UPDATE_CHANNEL(false),
	MESSAGE_BY_ID(false),
	MESSAGE_DELIVERY_STATUS(false),
	MEET_SESSIONS(false),
	MEETING_LINK(false),
	INSERT_BOOKMARK(false),
	UPDATE_BOOKMARK(false),
	DELETE_BOOKMARK(false),
	BOOKMARKS(false),
	ATTACHMENT_DOWNLOAD(false),
	/**
	 * Each new constant must supply its flag. Because constants are numbered by position,
	 * inserting one in the middle changes the ordinal() of every constant after it.
	 */
	CONVERSATION(false);

	/**
	 * Set once per constant by the constructor and never changed afterwards.
	 */
	private final boolean isMonitorable;

	RequestType(boolean isMonitorable) {
		this.isMonitorable = isMonitorable;
	}

	public boolean isMonitorable() {
		return isMonitorable;
	}

}
