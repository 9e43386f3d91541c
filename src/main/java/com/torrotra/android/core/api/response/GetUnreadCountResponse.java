/*
 * Immutable response to an unread-count request, carrying three optional counts and an optional
 * list of mention messages. The one-argument constructor leaves all four null, meaning no value
 * was supplied, which is distinct from a count of zero. The full constructor stores the values
 * exactly as given.
 */
package com.torrotra.android.core.api.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.GetUnreadCountRequest;

import java.util.List;

public class GetUnreadCountResponse extends BaseDataResponse<GetUnreadCountRequest> {

    @Nullable
    private final Integer requestsCount;

    @Nullable
    private final Integer mentionsCount;

    @Nullable
    private final Integer chatsCount;

    @Nullable
    private final List<Message> mentions;

    public GetUnreadCountResponse(@NonNull GetUnreadCountRequest request) {
        // Delegates with nulls so that both constructors share one assignment path.
        this(request, null, null, null, null);
    }

    public GetUnreadCountResponse(@NonNull GetUnreadCountRequest request,
                                  @Nullable Integer requestsCount,
                                  @Nullable Integer mentionsCount,
                                  @Nullable Integer chatsCount,
                                  @Nullable List<Message> mentions) {
        super(request);
        this.requestsCount = requestsCount;
        this.mentionsCount = mentionsCount;
        this.chatsCount = chatsCount;
        // The list is stored by reference, so later changes the caller makes to it show through
        // getMentions.
        this.mentions = mentions;
    }

    @Nullable
    public Integer getChatsCount() {
        return chatsCount;
    }

    @Nullable
    public List<Message> getMentions() {
        return mentions;
    }

    @Nullable
    public Integer getMentionsCount() {
        return mentionsCount;
    }

    @Nullable
    public Integer getRequestsCount() {
        return requestsCount;
    }
}
