package com.torrotra.android.performance.trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;

/**
 * Attributes of execution traces taken from the app's objects.
 */
public final class ExecutionTraceUtils {

  /**
   * An IM of more than two members is a multi-party IM.
   */
  private static final int IM_MAX_MEMBER_COUNT = 2;

  private ExecutionTraceUtils() {
  }

  /**
   * The kind of conversation of a stream; null for streams that are not conversations, such as
   * posts.
   */
  @Nullable
  public static SymphonyExecutionTraceManager.ConversationType getConversationType(@NonNull StreamData streamData) {
    ConversationThread.ThreadType type = streamData.stream.type;
    if (type == ConversationThread.ThreadType.ConversationThreadIm) {
      return streamData.stream.memberCount > IM_MAX_MEMBER_COUNT
          ? SymphonyExecutionTraceManager.ConversationType.MIM
          : SymphonyExecutionTraceManager.ConversationType.IM;
    } else if (type == ConversationThread.ThreadType.ConversationThreadTeam) {
      return SymphonyExecutionTraceManager.ConversationType.ROOM;
    }
    return null;
  }
}
