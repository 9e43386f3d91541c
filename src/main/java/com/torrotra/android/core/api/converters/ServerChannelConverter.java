/*
 * Builds a Channel from its JSON map, including the rule group and every rule in it. Rules whose
 * id or text is missing are dropped, and so are rules that cannot be decrypted. Two encrypted
 * forms are handled: values prefixed with '?' are decrypted through CryptoHelper with the entity
 * key, and unprefixed KEYWORD rules are decrypted with EntityCryptoHandlerV2. Both paths read the
 * entity key from DataServer at call time.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.Nullable;

import com.gs.ti.wpt.lc.security.Base64;
import com.gs.ti.wpt.lc.security.clientsdk.entity.EntityCryptoHandlerV2;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerChannelConverter {

    // Channel object
    private static final String Channel_id = "_id";
    private static final String Channel_CreateDate = "createDate";
    private static final String Channel_Name = "name";
    private static final String Channel_PrettyName = "prettyName";
    private static final String Channel_UserId = "userId";
    private static final String Channel_Editable = "editable";
    private static final String Channel_Searchable = "searchable";
    private static final String Channel_RuleGroup = "ruleGroup";

    // ruleGroup object
    private static final String RuleGroup_Operator = "operator";
    private static final String RuleGroup_Rules = "rules";

    // rule object
    private static final String Rule_CreateDate = "createDate";
    private static final String Rule_Id = "id";
    private static final String Rule_ConnectorId = "connectorId";
    private static final String Rule_DefinitionType = "definitionType";
    private static final String Rule_Text = "text";

    // Encrypted prefix
    private static final char EncryptPrefix = '?';

    /**
     * Reads the scalar channel fields, then builds the rule group from the nested "ruleGroup" map.
     */
    public static Channel convertFromJSON(Map data) {
        MapParser channel = new MapParser(data);
        String id = channel.getStringValue(Channel_id);
        Long createDate = channel.getLongValue(Channel_CreateDate);
        String name = channel.getStringValue(Channel_Name);
        String prettyName = channel.getStringValue(Channel_PrettyName);
        String userId = channel.getStringValue(Channel_UserId);
        boolean editable = channel.getBoolValue(Channel_Editable);
        boolean searchable = channel.getBoolValue(Channel_Searchable);
        // rule group
        ChannelRuleGroup ruleGroup = convertRuleGroupFromJSON(channel.getMapValue(Channel_RuleGroup));

        return new Channel(id, createDate, name, prettyName, userId, ruleGroup, editable, searchable);
    }

    private static ChannelRuleGroup convertRuleGroupFromJSON(Map data) {
        MapParser ruleGroup = new MapParser(data);
        ChannelRuleGroup.ChannelOperator operator =
                ChannelRuleGroup.ChannelOperator.fromValue(ruleGroup.getStringValue(RuleGroup_Operator));

        List<ChannelRule> rules = new ArrayList<>();
        // Each rule element is cast to Map; rules that come back null are left out, so the group
        // may be smaller than the JSON list.
        for (Object obj : ruleGroup.getListValue(RuleGroup_Rules)) {
            ChannelRule rule = convertRuleFromJSON((Map)obj);
            if (rule != null) {
                rules.add(rule);
            }
        }

        return new ChannelRuleGroup(operator, rules);
    }

    @Nullable
    private static ChannelRule convertRuleFromJSON(Map data) {
        MapParser rule = new MapParser(data);
        ChannelRule.ChannelConnectorType connectorType =
                ChannelRule.ChannelConnectorType.fromValue(rule.getStringValue(Rule_ConnectorId));
        ChannelRule.ChannelDefinitionType definitionType =
                ChannelRule.ChannelDefinitionType.fromValue(rule.getStringValue(Rule_DefinitionType));
        Long createDate = rule.getLongValue(Rule_CreateDate);
        String id = rule.getStringValue(Rule_Id);
        String text = rule.getStringValue(Rule_Text);

        // id and text are both required
        if (id == null || text == null) {
            return null;
        }
        // decrypt id and text if they are encrypted
        if (areRuleIdAndTextEncrypted(id, text)) {
            String entityKey = DataServer.instance().getEntityKey();
            if (entityKey == null) {
                return null;
            }
            // The leading '?' is removed before decryption; for example "?Q1" decrypts "Q1".
            id = CryptoHelper.decrypt(id.substring(1), entityKey);
            text = CryptoHelper.decrypt(text.substring(1), entityKey);
        } else if (definitionType == ChannelRule.ChannelDefinitionType.KEYWORD) {
            // A keyword is the tag cipher text of CryptoHelper.encryptEntity: decrypted as a tag.
            try {
                // Keyword decryption needs the entity key as raw bytes, so the Base64 text is
                // decoded first; any exception drops the rule.
                byte[] entityKey = Base64.decodeBase64(DataServer.instance().getEntityKey());
                String plainId = EntityCryptoHandlerV2.decrypt(id, entityKey);
                text = EntityCryptoHandlerV2.decrypt(text, entityKey);
                id = plainId;
            } catch (Exception e) {
                Log.e(e, "Couldn't decrypt keyword rule");
                return null;
            }
        }

        return new ChannelRule(connectorType, definitionType, createDate, id, text);
    }

    private static boolean areRuleIdAndTextEncrypted(String ruleId, String ruleText) {
        // Both values must start with '?' and have at least one more character: "?a" and "?b"
        // qualify, while "?" alone or "a?" does not.
        return ruleId.length() > 1 && ruleId.charAt(0) == EncryptPrefix &&
                ruleText.length() > 1 && ruleText.charAt(0) == EncryptPrefix;
    }
}
