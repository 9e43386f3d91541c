/*
 * Holds a channel's identity, creator details, flags and rule group. Equality compares every
 * scalar field but only the number of rules, not the rules themselves, while the hash uses the
 * channel ID alone, which stays consistent because equal channels share that ID.
 */
package com.torrotra.android.core.api.coreObjects;

import java.util.ArrayList;

public class Channel {
    private String mChannelId;
    private Long mCreationDate;
    private String mName;
    private String mCreatorName;
    private String mCreatorId;
    private ChannelRuleGroup mRuleGroup;
    private boolean mEditable;
    private boolean mSearchable;

    public Channel(String channelId, Long creationDate, String name, String creatorName, String creatorId, ChannelRuleGroup ruleGroup, boolean editable, boolean searchable) {
        mChannelId = channelId;
        mCreationDate = creationDate;
        mName = name;
        mCreatorName = creatorName;
        mCreatorId = creatorId;
        mRuleGroup = ruleGroup;
        mEditable = editable;
        mSearchable = searchable;
    }

    public Channel(String channelId, Long creationDate, String name, String creatorName, String creatorId, boolean editable, boolean searchable) {
        mChannelId = channelId;
        mCreationDate = creationDate;
        mName = name;
        mCreatorName = creatorName;
        mCreatorId = creatorId;
        mEditable = editable;
        mSearchable = searchable;
        // Without a given rule group the channel gets ANY over an empty, mutable list, so
        // getRuleGroup is non-null and addRule works at once.
        mRuleGroup = new ChannelRuleGroup(ChannelRuleGroup.ChannelOperator.ANY, new ArrayList<>());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Channel channel = (Channel) o;
        if (mEditable != channel.mEditable) return false;
        if (mSearchable != channel.mSearchable) return false;
        // These fields are dereferenced directly, so equals throws NullPointerException when any
        // of them is null on this object.
        if (!mChannelId.equals(channel.mChannelId)) return false;
        if (!mCreationDate.equals(channel.mCreationDate)) return false;
        if (!mName.equals(channel.mName)) return false;
        if (!mCreatorName.equals(channel.mCreatorName)) return false;
        if (!mCreatorId.equals(channel.mCreatorId)) return false;
        // Two channels whose groups hold different rules of the same count compare equal here.
        return mRuleGroup.ruleCount() == channel.getRuleGroup().ruleCount();
    }

    @Override
    public int hashCode() {
        return mChannelId.hashCode();
    }

    public String getChannelId() {
        return mChannelId;
    }

    public Long getCreationDate() {
        return mCreationDate;
    }

    public String getCreatorId() {
        return mCreatorId;
    }

    public String getCreatorName() {
        return mCreatorName;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the live group, so addRule or removeRule on it changes this channel.
     */
    public ChannelRuleGroup getRuleGroup() {
        return mRuleGroup;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public boolean isSearchable() {
        return mSearchable;
    }

    public void setRuleGroup(ChannelRuleGroup ruleGroup) {
        this.mRuleGroup = ruleGroup;
    }
}
