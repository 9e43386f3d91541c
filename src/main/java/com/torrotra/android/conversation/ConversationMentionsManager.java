/*
 * Suggests conversation members for a mention by filtering the room's loaded member list locally,
 * then merging in the results of the superclass search, which arrive in onSearchFinished. search()
 * stores the text, answers listeners at once from the local filter when members are loaded, and
 * then calls super.search. mCachedSearched and mCachedSearchedUserIds are parallel lists, filled
 * in the same order, so one index points to the same member in both. Members are loaded lazily,
 * and onContactsLoaded reruns the local filter with the last stored text.
 */
package com.torrotra.android.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.RegexUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class ConversationMentionsManager extends MentionsManager implements ConversationMembersManager.IConversationMembersManagerListener {

    @NonNull
    private final ConversationMembersManager mConversationMembersManager;

    @NonNull
    private final List<Contact> mCachedSearched = new ArrayList<>();

    @NonNull
    private final List<String> mCachedSearchedUserIds = new ArrayList<>();

    @Nullable
    private List<Contact> mListRoomMembers;

    @Nullable
    private String mSearchText;

    /**
     * Registering this instance means member-load outcomes reach onContactsLoaded and
     * onContactsLoadingFailed.
     */
    public ConversationMentionsManager(@NonNull String streamId) {
        mConversationMembersManager = new ConversationMembersManager(streamId);
        mConversationMembersManager.addListener(this);
    }

    /**
     * populateCachedUserIds rebuilds the id list from whatever mCachedSearched already holds; it
     * does not wait for this load to finish.
     */
    public void load() {
        mConversationMembersManager.load();
        populateCachedUserIds();
    }

    @Override
    public void search(@Nullable String searchText) {
        mSearchText = searchText;
        // Returns null while no members are loaded, so listeners get no cached answer now; they
        // get one from onContactsLoaded after the load.
        final List<Contact> cachedResults = searchCache(false);
        if (cachedResults != null) {
            allListeners().onMentionsSearchFinished(mSearchText, cachedResults, true);
        }
        super.search(mSearchText);
    }

    @Override
    public void onSearchFinished(@NonNull String searchText, @NonNull List<Contact> searchResults, @Nullable ExecutionTrace executionTrace) {
        // The result starts with the local matches, then appends remote contacts whose user id is
        // not cached. Example: cache [A, B] and results [B', C] give [A, B, C], where B takes B's
        // company name.
        List<Contact> allContacts = new ArrayList<>(mCachedSearched);
        List<String> cached = getCachedUserIds();

        for (int j = 0; j < searchResults.size(); j++) {
            if (!cached.contains(searchResults.get(j).getUserId())) {
                allContacts.add(searchResults.get(j));
            } else {
                // This index is valid in mCachedSearched because both lists were filled together
                // in searchCache.
                int i = cached.indexOf(searchResults.get(j).getUserId());
                mCachedSearched.get(i).setCompanyName(searchResults.get(j).getCompanyName());
            }
        }

        allListeners().onMentionsSearchFinished(searchText, allContacts, false);
    }

    private void populateCachedUserIds() {
        mCachedSearchedUserIds.clear();
        for (int i = 0; i < mCachedSearched.size(); i++) {
            mCachedSearchedUserIds.add(mCachedSearched.get(i).getUserId());
        }
    }

    @Nullable
    private List<Contact> searchCache(boolean sendToListeners) {
        // Null triggers a load. onContactsLoaded then reruns this search and notifies
        // listeners.
        if (mListRoomMembers == null) {
            // No members loaded, we can't give any suggestions from cache
            mConversationMembersManager.load();
            return null;
        }

        // Null or empty text becomes "", so the pattern is just a word boundary and every member
        // whose name has a word character matches.
        if (StringUtils.isEmpty(mSearchText)) mSearchText = "";

        mCachedSearched.clear();
        mCachedSearchedUserIds.clear();

        final Pattern searchPattern = RegexUtils.compileSafely(getSearchRegex(mSearchText), getSearchRegex(""), true);
        for (int i = 0; i < mListRoomMembers.size(); i++) {
            Contact member = mListRoomMembers.get(i);
            String lowerCasePrettyName = member.getPrettyName().toLowerCase();
            if (searchPattern.matcher(lowerCasePrettyName).find()) {
                mCachedSearched.add(member);
                mCachedSearchedUserIds.add(member.getUserId());
            }
        }
        if (sendToListeners) {
            allListeners().onMentionsSearchFinished(mSearchText, mCachedSearched, true);
        }
        return mCachedSearched;
    }

    @NonNull
    private static String getSearchRegex(@NonNull final String search) {
        return "\\b\\Q" + search + "\\E";
    }

    @Override
    public void onContactsLoaded(@NonNull StreamData streamData) {
        // Replaces the member list wholesale and reruns the filter with the last stored text,
        // notifying listeners.
        mListRoomMembers = streamData.getContacts();
        searchCache(true);
    }

    @NonNull
    private List<String> getCachedUserIds() {
        return mCachedSearchedUserIds;
    }


    /**
     * mListRoomMembers stays null on failure, so the next search triggers another load.
     */
    @Override
    public void onContactsLoadingFailed() {
    }
}
