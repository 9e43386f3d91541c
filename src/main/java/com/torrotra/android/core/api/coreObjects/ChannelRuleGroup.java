/*
 * Keeps an ordered list of channel rules with an operator, offering deduplicated adds,
 * bounds-checked index access, a copied snapshot and a joined display string.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChannelRuleGroup {
    private List<ChannelRule> mRules;
    private ChannelOperator mChannelOperator;

    public ChannelRuleGroup(ChannelOperator op, @NonNull List<ChannelRule> rules) {
        // Stores the caller's list itself, so changes through either reference show in both; an
        // immutable list would make addRule and removeRule throw.
        this.mRules = rules;
        mChannelOperator = op;
    }

    public void addRule(@NonNull ChannelRule rule) {
        // Duplicates are judged by ChannelRule.equals, that is by identifier.
        if (!mRules.contains(rule)) {
            mRules.add(rule);
        }
    }

    public void removeRule(@NonNull ChannelRule rule) {
        mRules.remove(rule);
    }

    @Nullable
    public ChannelRule ruleAtIndex(int idx) {
        // Out-of-range indexes, negative ones included, return null instead of throwing.
        if (idx < 0 || idx >= mRules.size()) {
            return null;
        }
        return mRules.get(idx);
    }

    public List<ChannelRule> getAllRules() {
        return new ArrayList<>(mRules);
    }

    public int ruleCount() {
        return mRules.size();
    }

    public String rulesText(String delimiter) {
        // Joins each rule's display text with the delimiter plus a space: a keyword rule news and
        // a follow rule ops with delimiter , give news, @ops; an empty group gives an empty
        // string.
        return StringUtils.join(Collections2.transform(mRules, new Function<ChannelRule, String>() {
            @Override
            public String apply(ChannelRule input) {
                return input.getDisplayText();
            }
        }), delimiter + " ");
    }

    public ChannelOperator getChannelOperator() {
        return mChannelOperator;
    }

    public enum ChannelOperator {
        NONE(""),
        ANY("ANY"),
        ALL("ALL");

        private String mValue;

        ChannelOperator(String v) {
            mValue = v;
        }

        public static ChannelOperator fromValue(String v) {
            for (ChannelOperator operator: values()) {
                if (operator.getValue().equals(v)) {
                    return operator;
                }
            }
            return NONE;
        }

        public String getValue() {
            return mValue;
        }
    }
}
