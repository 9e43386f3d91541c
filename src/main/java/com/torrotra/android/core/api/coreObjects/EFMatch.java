/*
 * Holds one text match from a policy-check response: the matched string and its start and end
 * offsets. create reads the three values from a parsed map, using the key constants shared in
 * EFResponse. All fields are final, so a match never changes after construction.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.MapParser;

import java.io.Serializable;

public class EFMatch implements Serializable {

   @Nullable
   private final String mMatch;
   private final int mOffsetStart;
   private final int mOffsetEnd;

   /**
    * Public for tests according to its annotation; create is the parsing path.
    */
   @VisibleForTesting
   public EFMatch(@Nullable final String match, final int offsetStart, final int offsetEnd) {
      mMatch = match;
      mOffsetStart = offsetStart;
      mOffsetEnd = offsetEnd;
   }

   @NonNull
   public static EFMatch create(@NonNull final MapParser parser) {
      final String match = parser.getStringValue(EFResponse.ATTR_MATCH);
      final int offsetStart = parser.getIntValue(EFResponse.ATTR_OFFSET_START);
      final int offsetEnd = parser.getIntValue(EFResponse.ATTR_OFFSET_END);
      return new EFMatch(match, offsetStart, offsetEnd);
   }

   @Override
   public String toString() {
      // The labels reuse the response key names, so the output lines up with the source keys.
      return "Match{" + EFResponse.ATTR_MATCH + '=' + mMatch
         + ',' + EFResponse.ATTR_OFFSET_START + '=' + mOffsetStart
         + ',' + EFResponse.ATTR_OFFSET_END + '=' + mOffsetEnd + '}';
   }

   public String getMatch() {
      return mMatch;
   }

   public int getOffsetEnd() {
      return mOffsetEnd;
   }

   public int getOffsetStart() {
      return mOffsetStart;
   }
}
