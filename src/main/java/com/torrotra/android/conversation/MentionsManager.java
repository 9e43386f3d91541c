/*
 * Turns mention queries into people searches and relays the results to mention listeners. The
 * constructor creates its own ContactSearchManager and registers on it, so search starts a lookup
 * and onSearchFinished carries the contacts back to every listener.
 */
package com.torrotra.android.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MentionsManager extends NonObservingBaseManager<MentionsManager.IMentionsManagerListener> implements
        ContactSearchManager.IContactSearchListener {

    /**
     * Queries must be longer than this value, so "a" never starts a search while "al" does.
     */
    public static final int QUERY_LENGTH_THRESHOLD = 1;


    private ContactSearchManager mContactSearchManager;

    public MentionsManager() {
        super(IMentionsManagerListener.class);
        mContactSearchManager = new ContactSearchManager();
        mContactSearchManager.addListener(this);
    }

    /**
     * Null, empty and one-character queries are dropped silently: no search runs and no listener
     * is called.
     */
    public void search(@Nullable String query) {
        if (StringUtils.isNotEmpty(query) && query.length() > QUERY_LENGTH_THRESHOLD) {
            mContactSearchManager.peopleSearch(query, true);
        }
    }

    @Override
    public void onSearchFinished(@NonNull String query, @NonNull List<Contact> contacts, @Nullable ExecutionTrace trace) {
        // serverErrorOccurred is always false on this path, and the trace is ignored.
        allListeners().onMentionsSearchFinished(query, contacts, false);
    }

    public interface IMentionsManagerListener {

        void onMentionsSearchFinished(@Nullable String query, @NonNull List<Contact> contacts, boolean serverErrorOccurred);
    }
}
