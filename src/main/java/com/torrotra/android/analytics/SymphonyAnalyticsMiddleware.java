package com.torrotra.android.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.segment.analytics.Middleware;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.TrackPayload;
import com.torrotra.android.BuildConfig;
import com.torrotra.android.core.api.DataServer;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * A middleware that sends the {@link SymphonyAnalytics#EVENT_CLIENT} and the custom events only if
 * the user has been logged in a pod.
 */
class SymphonyAnalyticsMiddleware implements Middleware {
  /**
   * Written by SymphonyAnalytics.trackEventInternal; removed again before the payload is sent.
   */
  static final String PROPERTY_KEY_CUSTOM_EVENT = "customEvent";
  private static final String FRAMEWORK_VERSION_KEY = "framework_version";
  private static final String APP_KEY = "app";
  private static final String LIBRARY = "library";
  private static final String USER_AGENT = "userAgent";
  private static final String ANONYMOUS_ID = "anonymousId";

  public SymphonyAnalyticsMiddleware() {}

  @Override
  public void intercept(Chain chain) {
    BasePayload payload = chain.payload();

    // The client check comes first, so a CLIENT event takes the client path even if it carries the
    // flag. Any other payload, such as lifecycle events, passes through unchanged.
    if (isClientEvent(payload)) {
      payload = modifyClientEventPayload((TrackPayload) payload);
    } else if (isCustomEvent(payload)) {
      payload = modifyCustomEventPayload((TrackPayload) payload);
    }

    // If the new payload is null, then the original payload won't be sent.
    if (payload != null) {
      chain.proceed(payload);
    }
  }

  @VisibleForTesting
  public static boolean isClientEvent(@NonNull BasePayload payload) {
    if (!(payload instanceof TrackPayload)) {
      return false;
    }
    TrackPayload trackPayload = (TrackPayload) payload;
    return trackPayload.event().equals(SymphonyAnalytics.EVENT_CLIENT);
  }

  @VisibleForTesting
  public static boolean isCustomEvent(@NonNull BasePayload payload) {
    if (!(payload instanceof TrackPayload)) {
      return false;
    }
    TrackPayload trackPayload = (TrackPayload) payload;
    // Missing flag counts as false.
    return trackPayload.properties().getBoolean(PROPERTY_KEY_CUSTOM_EVENT, false);
  }

  @VisibleForTesting
  @Nullable
  public static TrackPayload modifyClientEventPayload(@NonNull TrackPayload payload) {
    // If there is no authenticated user, then the user is not logged in and thus the event
    // must not be sent.
    String userId = DataServer.instance().getUserId();
    if (StringUtils.isEmpty(userId)) {
      return null;
    }

    // The payload maps are copied before editing, and the app map gains the framework version.
    ValueMap app = mutableCopy(payload.context().getValueMap(APP_KEY));
    app.put(FRAMEWORK_VERSION_KEY, BuildConfig.LIBRARY_VERSION_NAME);

    ValueMap context = mutableCopy(payload.context());
    context.put(APP_KEY, app);

    // The payload's user ID is replaced with the logged-in user's ID.
    return payload.toBuilder().context(context).userId(userId).build();
  }

  @VisibleForTesting
  @Nullable
  public static BasePayload modifyCustomEventPayload(@NonNull TrackPayload payload) {
    // If there is no authenticated user, then the user is not logged in and thus the new payload
    // must not be created.
    String userId = DataServer.instance().getUserId();
    if (StringUtils.isEmpty(userId)) {
      return null;
    }

    // Keep these properties for the payload context.
    ValueMap context = new ValueMap();
    // anonymousId is read from the payload's top level, not from its context.
    context.put(ANONYMOUS_ID, payload.getString(ANONYMOUS_ID));
    context.put(LIBRARY, payload.context().getValueMap(LIBRARY));
    context.put(USER_AGENT, payload.context().getString(USER_AGENT));

    // Delete the flag from the properties.
    ValueMap properties = mutableCopy(payload.properties());
    // The flag is only a routing marker and must not reach the server.
    properties.remove(PROPERTY_KEY_CUSTOM_EVENT);

    return payload.toBuilder()
        .context(context)
        .properties(properties)
        .userId(userId)
        .build();
  }

  @NonNull
  private static ValueMap mutableCopy(@NonNull Map<String, Object> childMap) {
    Map<String, Object> newMap = new HashMap<>();
    for (Map.Entry<String, Object> entry : childMap.entrySet()) {
      newMap.put(entry.getKey(), entry.getValue());
    }
    return new ValueMap(newMap);
  }
}
