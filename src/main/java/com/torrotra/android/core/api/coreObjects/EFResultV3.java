/*
 * One entry of the v3Results list: a status, secure attachment metadata, an attribute type and the
 * policy results. create converts each policyResults entry with EFPolicyResult.create in response
 * order. The metadata is built from the nested secureAttachmentMeta map, and the two enums are
 * built from strings. The fields are final, but getPolicyResults returns the stored list.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EFResultV3 implements Serializable {

   @NonNull
   private final EFResultStatus mStatus;
   @NonNull
   private final EFSecureAttachmentMeta mSecureAttachmentMeta;
   @NonNull
   private final EFAttributeType mAttributeType;
   @NonNull
   private final List<EFPolicyResult> mPolicyResults;

   @VisibleForTesting
   public EFResultV3(@NonNull final EFResultStatus status,
      @NonNull final EFSecureAttachmentMeta secureAttachmentMeta, @NonNull final EFAttributeType attributeType,
      @NonNull final List<EFPolicyResult> policyResults) {
      mStatus = status;
      mSecureAttachmentMeta = secureAttachmentMeta;
      mAttributeType = attributeType;
      mPolicyResults = policyResults;
   }

   @NonNull
   public static EFResultV3 create(@NonNull final MapParser parser) {
      final ListParser policyResultsListParser = parser.getListParser(EFResponse.ATTR_POLICY_RESULTS);
      final List<EFPolicyResult> policyResults = new ArrayList<>();

      // Each policy result parses its own rule results, so this loop builds the whole subtree
      // below this entry.
      for (final MapParser policyResultParser : policyResultsListParser) {
         policyResults.add(EFPolicyResult.create(policyResultParser));
      }

      // Status and attribute type are plain strings, while the attachment metadata is a nested map
      // passed whole to EFSecureAttachmentMeta.create.
      return new EFResultV3(EFResultStatus.fromString(parser.getStringValue(EFResponse.ATTR_STATUS)),
         EFSecureAttachmentMeta.create(parser.getMapParserValue(EFResponse.ATTR_SECURE_ATTACHMENT_META)),
         EFAttributeType.fromString(parser.getStringValue(EFResponse.ATTR_ATTRIBUTE_TYPE)), policyResults);
   }

   @Override
   public String toString() {
      return "EFResultV3{" + EFResponse.ATTR_STATUS + '=' + mStatus
         + ',' + EFResponse.ATTR_SECURE_ATTACHMENT_META + '=' + mSecureAttachmentMeta
         + ',' + EFResponse.ATTR_ATTRIBUTE_TYPE + '=' + mAttributeType
         + ',' + EFResponse.ATTR_POLICY_RESULTS + '=' + mPolicyResults + '}';
   }

   @NonNull
   public EFAttributeType getAttributeType() {
      return mAttributeType;
   }

   @NonNull
   public List<EFPolicyResult> getPolicyResults() {
      return mPolicyResults;
   }

   @NonNull
   public EFSecureAttachmentMeta getSecureAttachmentMeta() {
      return mSecureAttachmentMeta;
   }

   @NonNull
   public EFResultStatus getStatus() {
      return mStatus;
   }
}
