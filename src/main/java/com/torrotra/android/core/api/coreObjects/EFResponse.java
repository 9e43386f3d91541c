/*
 * Root of a parsed policy-check response. create expects the payload inside a message map and
 * reads its version and overallResult strings. It builds one EFResultV3 per v3Results entry, and
 * each of those builds its EFPolicyResult, EFRuleResult and EFRuleResultDetail objects in turn.
 * The ATTR_ constants are the keys those classes read, so changing one changes parsing wherever it
 * is used.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EFResponse implements Serializable {
   @NonNull
   private final EFVersion mVersion;
   @NonNull
   private final EFResultStatus mOverallResultStatus;
   @NonNull
   private final List<EFResultV3> mResults;

   /**
    * Keys are relative to the map being read, not to the root, which lets two constants share
    * "name"; ATTR_MATCHED_POLICY_NAME, for example, is read inside the matchedPolicy map.
    */
   public static final String ATTR_MESSAGE = "message";
   public static final String ATTR_SECURE_ATTACHMENT_META = "secureAttachmentMeta";
   public static final String ATTR_V3_RESULTS = "v3Results";
   public static final String ATTR_OVERALL_RESULT = "overallResult";
   public static final String ATTR_RULE_DESCRIPTION = "ruleDescription";
   public static final String ATTR_MATCHED_POLICY = "matchedPolicy";
   public static final String ATTR_VERSION = "version";
   public static final String ATTR_STATUS = "status";
   public static final String ATTR_ATTRIBUTE_TYPE = "attributeType";
   public static final String ATTR_POLICY_RESULTS = "policyResults";
   public static final String ATTR_RULE_RESULTS = "ruleResults";
   public static final String ATTR_KEY_TYPE = "keyType";
   public static final String ATTR_DETAIL = "detail";
   public static final String ATTR_RULE_DESCRIPTOR = "ruleDescriptor";
   public static final String ATTR_MATCHED_POLICY_NAME = "name";
   public static final String ATTR_RULE_TYPE = "ruleType";
   public static final String ATTR_STREAM_ID = "streamId";
   public static final String ATTR_CONTENT = "content";
   public static final String ATTR_MATCHES = "matches";
   public static final String ATTR_MATCH = "match";
   public static final String ATTR_OFFSET_START = "offsetStart";
   public static final String ATTR_OFFSET_END = "offsetEnd";
   public static final String ATTR_FILE_CONTENT = "fileContent";
   public static final String ATTR_ATTACHMENT_CONTAINER_NAME = "containerName";
   public static final String ATTR_ATTACHMENT_FILE_NAME = "name";


   @VisibleForTesting
   public EFResponse(@NonNull final EFVersion version, @NonNull final EFResultStatus overallResultStatus,
      @NonNull final List<EFResultV3> results) {
      mVersion = version;
      mOverallResultStatus = overallResultStatus;
      mResults = results;
   }

   @NonNull
   public static EFResponse create(@NonNull final MapParser parser) {
      // Every value this class reads lives inside message; nothing else is taken from the root
      // map.
      final MapParser messageParser = parser.getMapParserValue(ATTR_MESSAGE);
      final ListParser v3ResultsListParser = messageParser.getListParser(ATTR_V3_RESULTS);
      final List<EFResultV3> results = new ArrayList<>();
      for (final MapParser v3ResultParser : v3ResultsListParser) {
         results.add(EFResultV3.create(v3ResultParser));
      }
      // Version and overall status arrive as strings and are converted by their enums' fromString.
      return new EFResponse(EFVersion.fromString(messageParser.getStringValue(ATTR_VERSION)),
         EFResultStatus.fromString(messageParser.getStringValue(ATTR_OVERALL_RESULT)), results);
   }

   @Override
   public String toString() {
      return "EFResponse{" + ATTR_VERSION + '=' + mVersion
         + ',' + "overallResultStatus" + '=' + mOverallResultStatus
         + ',' + "results" + '=' + mResults + '}';
   }

   @NonNull
   public EFResultStatus getOverallResultStatus() {
      return mOverallResultStatus;
   }

   @NonNull
   public List<EFResultV3> getResults() {
      return mResults;
   }

   @NonNull
   public EFVersion getVersion() {
      return mVersion;
   }
}
