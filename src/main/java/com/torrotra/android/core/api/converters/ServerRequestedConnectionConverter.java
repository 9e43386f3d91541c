/*
 * Maps a connection-request JSON map to a RequestedConnection and translates between the server's
 * status strings and RequestedConnection.Type in both directions. The two translation methods are
 * inverses for the four known types.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.RequestedConnection;

import java.util.Map;

public class ServerRequestedConnectionConverter {
  private static final String KEY_ID = "id";
  private static final String KEY_STATUS = "status";
  private static final String KEY_UPDATED_AT = "updatedAt";

  public static RequestedConnection convertFromJSON(@NonNull Map<String, Object> jsonMap) {
    String id = (String) jsonMap.get(KEY_ID);
    String statusString = (String) jsonMap.get(KEY_STATUS);
    // updatedAt is a JSON number read as Double and truncated to long; a missing value leaves it
    // at 0.
    Double longUpdatedAt = (Double) jsonMap.get(KEY_UPDATED_AT);
    Long updatedAt = 0L;
    if (longUpdatedAt != null) {
      updatedAt = longUpdatedAt.longValue();
    }
    RequestedConnection.Type type = connectionTypeFromString(statusString);
    return new RequestedConnection(id, type, updatedAt, null);
  }

  /**
   * Any unrecognized string maps to Invalid, and "rejected" maps to Declined. The value must be
   * non-null, because a switch on a null String throws NullPointerException.
   */
  public static RequestedConnection.Type connectionTypeFromString(String value) {
    switch (value) {
      case "accepted":
        return RequestedConnection.Type.Accepted;
      case "rejected":
        return RequestedConnection.Type.Declined;
      case "pending_incoming":
        return RequestedConnection.Type.PendingIncoming;
      case "pending_outgoing":
        return RequestedConnection.Type.PendingOutgoing;
    }
    return RequestedConnection.Type.Invalid;
  }

  /**
   * Inverse of connectionTypeFromString; Invalid and any other unlisted type give "", which
   * converts back to Invalid.
   */
  public static String connectionTypeString(RequestedConnection.Type type) {
    switch (type) {
      case PendingOutgoing:
        return "pending_outgoing";
      case PendingIncoming:
        return "pending_incoming";
      case Accepted:
        return "accepted";
      case Declined:
        return "rejected";
      default:
        return "";
    }
  }
}
