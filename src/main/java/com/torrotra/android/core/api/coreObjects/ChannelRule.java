/*
 * Describes one channel rule: a connector, a definition type, a creation date, an identifier and
 * text, with string-backed enums that parse server values. Identity rests on the identifier alone,
 * which ChannelRuleGroup relies on when deduplicating and removing rules.
 */
package com.torrotra.android.core.api.coreObjects;

public class ChannelRule {
    private ChannelConnectorType mConnector;
    private ChannelDefinitionType mDefinitionType;
    private Long mCreationDate;
    private String mIdentifier;
    private String mText;

    public ChannelRule(ChannelConnectorType connector, ChannelDefinitionType definitionType, Long creationDate, String identifier, String text) {
        mConnector = connector;
        mDefinitionType = definitionType;
        mCreationDate = creationDate;
        mIdentifier = identifier;
        mText = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelRule rule = (ChannelRule) o;

        // Rules sharing an identifier are equal even when their text or type differ, so a group's
        // addRule skips such a rule and removeRule removes the stored one.
        return mIdentifier.equals(rule.mIdentifier);

    }

    @Override
    public int hashCode() {
        return mIdentifier.hashCode();
    }

    @Override
    public String toString() {
        return "ChannelRule{" +
                "mConnector=" + mConnector +
                ", mDefinitionType=" + mDefinitionType +
                ", mCreationDate=" + mCreationDate +
                ", mIdentifier='" + mIdentifier + '\'' +
                ", mText='" + mText + '\'' +
                '}';
    }

    public String getDisplayText() {
        // Follow rules display with an @ prefix, so text news shows as @news; keyword and other
        // rules show their text unchanged.
        if (mDefinitionType == ChannelDefinitionType.USER_FOLLOW) {
            return "@" + mText;
        }
        return mText;
    }

    public ChannelConnectorType getConnector() {
        return mConnector;
    }

    public Long getCreationDate() {
        return mCreationDate;
    }

    public ChannelDefinitionType getDefinitionType() {
        return mDefinitionType;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getText() {
        return mText;
    }

    public enum ChannelConnectorType {
        NONE(""),
        TW("tw"),
        LC("lc");

        private String mValue;

        ChannelConnectorType(String v) {
            mValue = v;
        }

        /**
         * Linear scan comparing each constant's value exactly and case-sensitively: tw gives TW,
         * while TW, null or an unknown string gives NONE.
         */
        public static ChannelConnectorType fromValue(String v) {
            for (ChannelConnectorType connectorType: values()) {
                if (connectorType.getValue().equals(v)) {
                    return connectorType;
                }
            }
            return NONE;
        }

        public String getValue() {
            return mValue;
        }
    }

    public enum ChannelDefinitionType {
        NONE(""),
        KEYWORD("KEYWORD"),
        USER_FOLLOW("USER_FOLLOW");

        private String mValue;

        ChannelDefinitionType(String v) {
            mValue = v;
        }

        /**
         * Same lookup as the connector: KEYWORD matches, while keyword or null falls back to NONE.
         */
        public static ChannelDefinitionType fromValue(String v) {
            for (ChannelDefinitionType definitionType: values()) {
                if (definitionType.getValue().equals(v)) {
                    return definitionType;
                }
            }
            return NONE;
        }

        public String getValue() {
            return mValue;
        }
    }
}
