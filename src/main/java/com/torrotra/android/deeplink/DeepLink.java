package com.torrotra.android.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * A link that opens the app, read once from its URI so that it can travel in intents.
 * <p>
 * Its action is the host of a "symphony" link ("symphony://resetPassword?..."), or a segment of
 * its path; a web link whose host starts with {@link ActionType#OPEN_MEETING_HOST} opens a meeting.
 * The rest comes from query parameters: "pod", "plid", "userId", "evt" (the email verification
 * token), "streamId", "streamType", "messageId" and "startChat" (a user's id or email address).
 */
public class DeepLink implements Serializable {

    static final String PARAM_POD = "pod";
    static final String PARAM_PLID = "plid";
    static final String PARAM_USER_ID = "userId";
    static final String PARAM_EMAIL_VERIFICATION_TOKEN = "evt";
    static final String PARAM_STREAM_ID = "streamId";
    static final String PARAM_STREAM_TYPE = "streamType";
    static final String PARAM_MESSAGE_ID = "messageId";
    static final String PARAM_START_CHAT = "startChat";

    @NonNull
    private final ActionType actionType;

    @Nullable
    private final String podUrl;

    @Nullable
    private final String plid;

    @Nullable
    private final String userId;

    @Nullable
    private final String emailVerificationToken;

    @Nullable
    private final String streamId;

    @NonNull
    private final StreamType streamType;

    @Nullable
    private final String messageId;

    @Nullable
    private final String startChatData;

    public DeepLink(@NonNull Uri uri) {
        actionType = readActionType(uri);
        podUrl = readParameter(uri, PARAM_POD);
        plid = readParameter(uri, PARAM_PLID);
        userId = readParameter(uri, PARAM_USER_ID);
        emailVerificationToken = readParameter(uri, PARAM_EMAIL_VERIFICATION_TOKEN);
        streamId = readParameter(uri, PARAM_STREAM_ID);
        streamType = StreamType.fromString(readParameter(uri, PARAM_STREAM_TYPE));
        messageId = readParameter(uri, PARAM_MESSAGE_ID);
        startChatData = readParameter(uri, PARAM_START_CHAT);
    }

    @NonNull
    private static ActionType readActionType(@NonNull Uri uri) {
        String host = uri.getHost();
        if ("symphony".equals(uri.getScheme())) {
            ActionType actionType = ActionType.fromName(host);
            if (actionType != ActionType.NONE) {
                return actionType;
            }
        } else if (host != null && host.startsWith(ActionType.OPEN_MEETING_HOST.getValue())) {
            return ActionType.OPEN_MEETING_HOST;
        }
        for (String segment : uri.getPathSegments()) {
            ActionType actionType = ActionType.fromName(segment);
            if (actionType != ActionType.NONE) {
                return actionType;
            }
        }
        return ActionType.NONE;
    }

    /**
     * An empty value counts as missing.
     */
    @Nullable
    private static String readParameter(@NonNull Uri uri, @NonNull String name) {
        if (uri.isOpaque()) {
            return null;
        }
        String value = uri.getQueryParameter(name);
        return value == null || value.isEmpty() ? null : value;
    }

    @NonNull
    public ActionType getActionType() {
        return actionType;
    }

    @Nullable
    public String getPodUrl() {
        return podUrl;
    }

    @Nullable
    public String getPlid() {
        return plid;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getEmailVerificationToken() {
        return emailVerificationToken;
    }

    @Nullable
    public String getStreamId() {
        return streamId;
    }

    @NonNull
    public StreamType getStreamType() {
        return streamType;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    @Nullable
    public String getStartChatData() {
        return startChatData;
    }
}
