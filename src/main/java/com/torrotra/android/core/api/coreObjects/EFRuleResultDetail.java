/*
 * Base type for a rule's detail, holding its rule type and an optional description. create
 * converts the detail JSON to a map and reads both values from its ruleDescriptor map. It then
 * picks a subclass by rule type: TEXT_MATCH goes to EFRuleResultTextDetail, the four file rule
 * types go to EFRuleResultFileDetail, and any other type yields null.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.Map;

public abstract class EFRuleResultDetail implements Serializable {

   @NonNull
   private final EFRuleType mRuleType;
   @Nullable
   private final String mRuleDescription;

   public EFRuleResultDetail(@NonNull final EFRuleType ruleType, @Nullable final String ruleDescription) {
      mRuleType = ruleType;
      mRuleDescription = ruleDescription;
   }

   @Nullable
   public static EFRuleResultDetail create(@Nullable final String json) {
      // Subclasses receive the root parser rather than the descriptor, so they can read keys that
      // sit beside ruleDescriptor.
      final Map<String, Object> map = JsonConverter.convertJsonToMap(json);
      final MapParser rootParser = new MapParser(map);
      final MapParser ruleDescriptorParser = rootParser.getMapParserValue(EFResponse.ATTR_RULE_DESCRIPTOR);

      final EFRuleType ruleType =
         EFRuleType.fromString(ruleDescriptorParser.getStringValue(EFResponse.ATTR_RULE_TYPE));
      final String ruleDescription = ruleDescriptorParser.getStringValue(EFResponse.ATTR_RULE_DESCRIPTION);

      switch (ruleType) {
         case TEXT_MATCH:
            return EFRuleResultTextDetail.create(ruleType, ruleDescription, rootParser);
         case FILE_EXTENSION:
         case FILE_SIZE:
         case FILE_PASSWORD:
         case FILE_CLASSIFIER:
            return EFRuleResultFileDetail.create(ruleType, ruleDescription, rootParser);
         // Rule types outside the five listed give null, which EFRuleResult keeps as a missing
         // detail.
         default:
            return null;
      }
   }

   public String getRuleDescription() {
      return mRuleDescription;
   }

   public EFRuleType getRuleType() {
      return mRuleType;
   }
}
