/*
 * Detail for file extension, size, password and classifier rules; it carries only the rule type
 * and description held by the base class.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.MapParser;

public class EFRuleResultFileDetail extends EFRuleResultDetail {

   /**
    * Private, so create is the only way to build one.
    */
   private EFRuleResultFileDetail(@NonNull final EFRuleType ruleType, @Nullable final String ruleDescription) {
      super(ruleType, ruleDescription);
   }

   /**
    * rootParser is not read, so file details take nothing beyond the type and description from the
    * response.
    */
   public static EFRuleResultFileDetail create(@NonNull final EFRuleType ruleType,
      @Nullable final String ruleDescription, @NonNull final MapParser rootParser) {
      return new EFRuleResultFileDetail(ruleType, ruleDescription);
   }

}
