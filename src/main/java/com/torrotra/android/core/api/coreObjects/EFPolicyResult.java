/*
 * One policy's outcome within a result: a status, the name of the matched policy and the results
 * of its rules. create reads the status string, takes the name from the nested matchedPolicy map,
 * and turns each ruleResults entry into an EFRuleResult in list order. The fields are final, but
 * getRuleResults returns the stored list itself, so callers share it.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EFPolicyResult implements Serializable {

   @NonNull
   private final EFResultStatus mStatus;
   @Nullable
   private final String mMatchedPolicyName;
   @NonNull
   private final List<EFRuleResult> mRuleResults;

   @VisibleForTesting
   public EFPolicyResult(@NonNull final EFResultStatus status, @Nullable final String matchedPolicyName,
      @NonNull final List<EFRuleResult> ruleResults) {
      mStatus = status;
      mMatchedPolicyName = matchedPolicyName;
      mRuleResults = ruleResults;
   }

   @NonNull
   public static EFPolicyResult create(@NonNull final MapParser parser) {
      // The policy name sits one level down, inside matchedPolicy under the key "name".
      final MapParser matchedPolicyParser = parser.getMapParserValue(EFResponse.ATTR_MATCHED_POLICY);
      final ListParser ruleResultsListParser = parser.getListParser(EFResponse.ATTR_RULE_RESULTS);
      final List<EFRuleResult> ruleResults = new ArrayList<>();
      // Keeps the response order; an empty ruleResults list gives an empty list, not null.
      for (final MapParser ruleResultParser : ruleResultsListParser) {
         ruleResults.add(EFRuleResult.create(ruleResultParser));
      }
      return new EFPolicyResult(EFResultStatus.fromString(parser.getStringValue(EFResponse.ATTR_STATUS)),
         matchedPolicyParser.getStringValue(EFResponse.ATTR_MATCHED_POLICY_NAME), ruleResults);
   }

   @Override
   public String toString() {
      return "EFPolicyResult{" + EFResponse.ATTR_STATUS + '=' + mStatus
         + ',' + "matchedPolicyName" + '=' + mMatchedPolicyName
         + ',' + EFResponse.ATTR_RULE_RESULTS + '=' + mRuleResults + '}';
   }

   @Nullable
   public String getMatchedPolicyName() {
      return mMatchedPolicyName;
   }

   @NonNull
   public List<EFRuleResult> getRuleResults() {
      return mRuleResults;
   }

   @NonNull
   public EFResultStatus getStatus() {
      return mStatus;
   }
}
