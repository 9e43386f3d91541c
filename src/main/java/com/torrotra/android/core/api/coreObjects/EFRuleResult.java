/*
 * Pairs the end-user key type of one rule with its parsed detail. create reads keyType as a string
 * and detail as JSON text, then hands that text to EFRuleResultDetail.create to pick the detail
 * subclass.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.MapParser;

import java.io.Serializable;

public class EFRuleResult implements Serializable {

   @NonNull
   private final EFEndUserKeyType mEndUserKeyType;
   /**
    * Null when the rule type inside the detail is not one that EFRuleResultDetail.create handles.
    */
   @Nullable
   private final EFRuleResultDetail mResultDetail;

   @VisibleForTesting
   public EFRuleResult(@NonNull final EFEndUserKeyType endUserKeyType,
      @Nullable final EFRuleResultDetail resultDetail) {
      mEndUserKeyType = endUserKeyType;
      mResultDetail = resultDetail;
   }

   @NonNull
   public static EFRuleResult create(@NonNull final MapParser parser) {
      final EFEndUserKeyType endUserKeyType =
         EFEndUserKeyType.fromString(parser.getStringValue(EFResponse.ATTR_KEY_TYPE));
      // detail holds JSON text rather than a nested map, so it is parsed separately.
      final String ruleResultDetailJson = parser.getStringValue(EFResponse.ATTR_DETAIL);
      return new EFRuleResult(endUserKeyType, EFRuleResultDetail.create(ruleResultDetailJson));
   }


   @Override
   public String toString() {
      return "EFRuleResult{" + "endUserKeyType" + '=' + mEndUserKeyType
         + ',' + "resultDetail" + '=' + mResultDetail + '}';
   }

   @NonNull
   public EFEndUserKeyType getEndUserKeyType() {
      return mEndUserKeyType;
   }

   @Nullable
   public EFRuleResultDetail getResultDetail() {
      return mResultDetail;
   }

}
