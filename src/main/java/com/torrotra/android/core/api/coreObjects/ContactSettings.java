package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.Nullable;

import com.google.common.base.Objects;

/**
 * The Class ContactSettings.
 */
public class ContactSettings
{

    /**
     * The user id.
     */
    private String userId ;

    /**
     * The pod id.
     */
    private Integer podId ;

    /**
     * The my current thread id.
     */
    private String myCurrentThreadId;

    /**
     * The contact.
     */
    private Contact contact;

    /**
     * Null until a following channel is set.
     */
    @Nullable
    private Channel followingChannel;

    /**
     * Null until a mentions channel is set.
     */
    @Nullable
    private Channel mentionsChannel;

    public ContactSettings()
    {
    }

    /*
     *  (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactSettings)) {
            return false;
        }

        ContactSettings that = (ContactSettings)o;

        // Equality rests on userId alone; contact, pod id, thread id and channels are ignored.
        // A null userId is equal only to another null userId.
        return Objects.equal( this.getUserId(), that.getUserId() );
    }

    /*
     *  (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // getUserIdAsString returns the same field as getUserId, so the hash agrees with equals. A
        // null userId hashes without error.
        return Objects.hashCode(getUserIdAsString());
    }

    /**
     * Gets the contact.
     *
     * @return the contact
     */
    public Contact getContact()
    {
        return contact;
    }

    @Nullable
    public Channel getFollowingChannel()
    {
        return followingChannel;
    }

    @Nullable
    public Channel getMentionsChannel()
    {
        return mentionsChannel;
    }

    /**
     * Gets the my current thread id.
     *
     * @return the my current thread id
     */
    public String getMyCurrentThreadId()
    {
        return myCurrentThreadId;
    }

    /**
     * Gets the pod id.
     *
     * @return the podId
     */
    public Integer getPodId()
    {
        return podId;
    }

    /**
     * Gets the user id.
     *
     * @return the user id
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * Returns the same value as getUserId; hashCode relies on that.
     */
    public String getUserIdAsString() {
        return userId;
    }

    /**
     * Sets the contact.
     *
     * @param newContact the new contact
     */
    public void setContact(Contact newContact)
    {
        contact = newContact;
    }

    public void setFollowingChannel(@Nullable Channel followingChannel)
    {
        this.followingChannel = followingChannel;
    }

    public void setMentionsChannel(@Nullable Channel mentionsChannel)
    {
        this.mentionsChannel = mentionsChannel;
    }

    /**
     * Sets the my current thread id.
     *
     * @param newMyCurrentThreadId the new my current thread id
     */
    public void setMyCurrentThreadId(String newMyCurrentThreadId)
    {
        myCurrentThreadId = newMyCurrentThreadId;
    }

    /**
     * Sets the pod id.
     *
     * @param newPodId the pod to set
     */
    public void setPodId(Integer newPodId)
    {
        podId = newPodId;
    }

    /**
     * Sets the user id.
     *
     * @param newUserId the new user id
     */
    public void setUserId( String newUserId )
    {
        userId = newUserId;
    }
}
