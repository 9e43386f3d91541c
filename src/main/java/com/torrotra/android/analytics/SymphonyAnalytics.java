/*
 * Sends app analytics events through one process-wide analytics client that init builds and
 * installs, so init must run before any tracking call. The message and UI track methods fill a
 * Properties map with fixed keys and with values taken from a Message, then pass it to
 * trackEventInternal, which adds the customEvent flag and calls track on the client.
 * trackClientEvent skips that flag and is recognised by its event name instead.
 * SymphonyAnalyticsMiddleware, attached in the builder, sets the logged-in user id on flagged and
 * client events and drops them when no user id is set. SymphonyAnalyticsConnectionFactory sends
 * the settings and upload requests to the pod base URI.
 */
package com.torrotra.android.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.torrotra.android.BaseApp;
import com.torrotra.android.BuildConfig;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.modules.logging.Log;

import java.util.Map;

/**
 * <p>
 * A wrapper for Analytics library ({@link Analytics}). This class includes tracking logic only, the
 * library initialization is done in {@link #init(Context, ISymphonyAuthHeaderProvider,
 * ISymphonyUrlProvider)}, and from that moment every tracking call will be sent to Analytics
 * library automatically.
 */
@SuppressWarnings("CheckedExceptionNotThrown")
public class SymphonyAnalytics {

  /**
   * Package-private because SymphonyAnalyticsMiddleware compares track event names against it to
   * recognise the client event.
   */
  static final String EVENT_CLIENT = "CLIENT";
  /**
   * Event names passed to the client's track call; every event here except EVENT_CLIENT goes
   * through trackEventInternal and so carries the custom-event flag.
   */
  private static final String EVENT_MESSAGE_ACTION = "MESSAGE_ACTION";
  private static final String EVENT_UI_CLICK = "UI_CLICK";
  private static final String EVENT_MESSAGE_FORWARD_INITIATED = "MESSAGE_FORWARD_INITIATED";
  private static final String EVENT_SHARE_COMPLETED = "SHARE_COMPLETED";

  /**
   * The message and UI click events below send these keys with null values.
   */
  private static final String PROPERTY_APP_ID = "appId";
  private static final String PROPERTY_APP_NAME = "appName";
  private static final String PROPERTY_SERVICE_NAME = "serviceName";
  private static final String PROPERTY_MESSAGE_ID = "messageId";
  private static final String PROPERTY_STREAM_ID = "streamId";
  private static final String PROPERTY_STREAM_TYPE = "streamType";
  /**
   * Values of streamType, chosen by getStreamTypeValue from the thread type.
   */
  private static final String PROPERTY_STREAM_TYPE_CHATROOM = "CHATROOM";
  private static final String PROPERTY_STREAM_TYPE_POST = "POST";
  private static final String PROPERTY_STREAM_TYPE_INSTANT_CHAT = "INSTANT_CHAT";
  private static final String PROPERTY_ELEMENT = "element";
  private static final String PROPERTY_ELEMENT_BUTTON = "Button";
  private static final String PROPERTY_ELEMENT_TOP_LINKS = "Toplinks";
  private static final String PROPERTY_ELEMENT_LINK = "Link";
  private static final String PROPERTY_ACTION = "action";
  private static final String PROPERTY_LABEL = "label";
  private static final String PROPERTY_TYPE = "type";
  private static final String PROPERTY_USER_ID = "userId";
  private static final String PROPERTY_GROUPED = "grouped";
  private static final String PROPERTY_IM_COUNT = "imCount";
  private static final String PROPERTY_ROOM_COUNT = "roomCount";
  private static final String PROPERTY_SOURCE = "source";
  private static final String PROPERTY_SOURCE_IM = "im";
  private static final String PROPERTY_SOURCE_ROOM = "room";
  private static final String PROPERTY_TYPE_REPLY = "reply";
  private static final String PROPERTY_TYPE_QUOTE = "quote";
  private static final String PROPERTY_VERSION = "version";
  private static final String PROPERTY_BUILD = "build";

  /**
   * Action and label share one string for bookmark, and likewise for unbookmark, so a bookmark
   * event carries both action and label equal to Bookmark.
   */
  private static final String PROPERTY_ACTION_BOOKMARK = "Bookmark";
  private static final String PROPERTY_LABEL_BOOKMARK = PROPERTY_ACTION_BOOKMARK;
  private static final String PROPERTY_ACTION_UNBOOKMARK = "Unbookmark";
  private static final String PROPERTY_LABEL_UNBOOKMARK = PROPERTY_ACTION_UNBOOKMARK;
  private static final String PROPERTY_ACTION_BOOKMARKS_TAB = "BOOKMARKS";
  private static final String PROPERTY_LABEL_BOOKMARKS_TAB = "Bookmarks";
  private static final String PROPERTY_LABEL_BOOKMARKS_CONTEXT = "Context";
  private static final String PROPERTY_ACTION_BOOKMARKS_CHAT_OPEN = "chat_open";
  private static final String PROPERTY_ACTION_BOOKMARKS_PROFILE_OPEN = "profile_open";
  private static final String PROPERTY_ACTION_REPLY = "reply";
  private static final String PROPERTY_LABEL_REPLY = "Reply";

  /**
   * The library initialization. This method must be called before any tracking call.
   */
  public static void init(@NonNull Context context,
      @Nullable ISymphonyAuthHeaderProvider authHeaderProvider,
      @NonNull ISymphonyUrlProvider urlProvider) {
    // Builds the client with application lifecycle tracking, the pod connection factory and the
    // middleware that filters events by login state.
    Analytics analyticsClient = new SymphonyAnalyticsBuilder(context).trackApplicationLifecycleEvents().build(authHeaderProvider, urlProvider);
    // Installs the client as the library singleton; every later getAnalytics call reaches it
    // through Analytics.with.
    Analytics.setSingletonInstance(analyticsClient);
  }

  @NonNull
  public static String getAnonymousId(@NonNull Context context) {
    // Reads the anonymous id from the traits held in the client's analytics context.
    return getAnalytics(context).getAnalyticsContext().traits().anonymousId();
  }

  public static void reset(@NonNull Context context) {
    try {
      // An IllegalArgumentException from the client's reset is logged rather than thrown, so
      // callers can reset without a guard.
      getAnalytics(context).reset();
    } catch (IllegalArgumentException e) {
      Log.e(e, "Error while resetting analytics");
    }
  }

  /**
   * Copies the caller's map into a new Properties, which trackEventInternal copies again before
   * adding the flag; for example trackEvent of X with a=1 tracks X with a=1 and customEvent=true.
   */
  public static void trackEvent(@NonNull String event, @NonNull Map<String, ?> properties) {
    Properties props = new Properties();
    props.putAll(properties);
    trackEventInternal(event, props);
  }

  public static void trackClientEvent() {
    // Reports the library build code and version name; the event is tracked directly, without the
    // custom-event flag, and the middleware identifies it by name, adds the framework version to
    // the app context and drops it when no user id is known.
    Properties props = new Properties()
            .putValue(PROPERTY_BUILD, BuildConfig.LIBRARY_VERSION_CODE)
            .putValue(PROPERTY_VERSION, BuildConfig.LIBRARY_VERSION_NAME);
    getAnalytics(BaseApp.getContext()).track(EVENT_CLIENT, props);
  }

  /**
   * Sends MESSAGE_ACTION for a message's bookmark button; saved true gives action and label
   * Bookmark, and false gives Unbookmark for both.
   */
  public static void trackBookmarkEvent(@NonNull Message message, boolean saved) {
    Properties properties = new Properties()
            .putValue(PROPERTY_MESSAGE_ID, message.messageId)
            .putValue(PROPERTY_STREAM_ID, message.threadId)
            .putValue(PROPERTY_STREAM_TYPE, getStreamTypeValue(message.threadType))
            .putValue(PROPERTY_ELEMENT, PROPERTY_ELEMENT_BUTTON)
            .putValue(PROPERTY_ACTION, getActionValue(saved))
            .putValue(PROPERTY_LABEL, getLabelValue(saved))
            .putValue(PROPERTY_APP_ID, null)
            .putValue(PROPERTY_APP_NAME, null)
            .putValue(PROPERTY_SERVICE_NAME, null);
    trackEvent(EVENT_MESSAGE_ACTION, properties);
  }

  /**
   * Same as trackBookmarkEvent with saved false.
   */
  public static void trackUnbookmarkEvent(@NonNull Message message) {
    trackBookmarkEvent(message, false);
  }

  /**
   * Sends UI_CLICK for the bookmarks top link, with action BOOKMARKS and label Bookmarks; no
   * message fields are involved.
   */
  public static void trackAccessBookmarkTabEvent() {
    Properties properties = new Properties()
            .putValue(PROPERTY_ELEMENT, PROPERTY_ELEMENT_TOP_LINKS)
            .putValue(PROPERTY_ACTION, PROPERTY_ACTION_BOOKMARKS_TAB)
            .putValue(PROPERTY_LABEL, PROPERTY_LABEL_BOOKMARKS_TAB)
            .putValue(PROPERTY_APP_ID, null);
    trackEvent(EVENT_UI_CLICK, properties);
  }

  /**
   * Sends MESSAGE_ACTION for opening a bookmarked message through a link, with action chat_open
   * and label Context.
   */
  public static void trackNavigationToBookmarkedMessage(@NonNull Message message) {
    Properties properties = new Properties()
            .putValue(PROPERTY_MESSAGE_ID, message.messageId)
            .putValue(PROPERTY_STREAM_ID, message.threadId)
            .putValue(PROPERTY_STREAM_TYPE, getStreamTypeValue(message.threadType))
            .putValue(PROPERTY_ELEMENT, PROPERTY_ELEMENT_LINK)
            .putValue(PROPERTY_ACTION, PROPERTY_ACTION_BOOKMARKS_CHAT_OPEN)
            .putValue(PROPERTY_LABEL, PROPERTY_LABEL_BOOKMARKS_CONTEXT)
            .putValue(PROPERTY_APP_ID, null)
            .putValue(PROPERTY_APP_NAME, null)
            .putValue(PROPERTY_SERVICE_NAME, null);
    trackEvent(EVENT_MESSAGE_ACTION, properties);
  }

  /**
   * Same as trackNavigationToBookmarkedMessage except that the action is profile_open.
   */
  public static void trackNavigationToBookmarkedPost(@NonNull Message message) {
    Properties properties = new Properties()
            .putValue(PROPERTY_MESSAGE_ID, message.messageId)
            .putValue(PROPERTY_STREAM_ID, message.threadId)
            .putValue(PROPERTY_STREAM_TYPE, getStreamTypeValue(message.threadType))
            .putValue(PROPERTY_ELEMENT, PROPERTY_ELEMENT_LINK)
            .putValue(PROPERTY_ACTION, PROPERTY_ACTION_BOOKMARKS_PROFILE_OPEN)
            .putValue(PROPERTY_LABEL, PROPERTY_LABEL_BOOKMARKS_CONTEXT)
            .putValue(PROPERTY_APP_ID, null)
            .putValue(PROPERTY_APP_NAME, null).putValue(PROPERTY_SERVICE_NAME, null);
    trackEvent(EVENT_MESSAGE_ACTION, properties);
  }

  /**
   * Sends MESSAGE_ACTION for the reply button with action reply and label Reply, plus the
   * message's id, thread and stream type.
   */
  public static void trackReplyEvent(@NonNull Message message) {
    Properties properties = new Properties()
            .putValue(PROPERTY_MESSAGE_ID, message.messageId)
            .putValue(PROPERTY_STREAM_ID, message.threadId)
            .putValue(PROPERTY_STREAM_TYPE, getStreamTypeValue(message.threadType))
            .putValue(PROPERTY_ELEMENT, PROPERTY_ELEMENT_BUTTON)
            .putValue(PROPERTY_ACTION, PROPERTY_ACTION_REPLY)
            .putValue(PROPERTY_LABEL, PROPERTY_LABEL_REPLY)
            .putValue(PROPERTY_APP_ID, null)
            .putValue(PROPERTY_APP_NAME, null)
            .putValue(PROPERTY_SERVICE_NAME, null);
    trackEvent(EVENT_MESSAGE_ACTION, properties);
  }

  /**
   * Sends MESSAGE_FORWARD_INITIATED with type reply; source is room for a team thread and im for
   * any other thread type, posts included.
   */
  public static void trackStartedReplying(@NonNull Message message) {
    Properties properties = new Properties()
            .putValue(PROPERTY_SOURCE, getSourceValue(message.threadType))
            .putValue(PROPERTY_TYPE, PROPERTY_TYPE_REPLY)
            .putValue(PROPERTY_USER_ID, message.userId);
    trackEvent(EVENT_MESSAGE_FORWARD_INITIATED, properties);
  }

  /**
   * Sends SHARE_COMPLETED with type quote and grouped false; the counts mark the single target, so
   * an IM thread gives imCount 1 and roomCount 0, a team thread gives 0 and 1, and a post gives 0
   * and 0.
   */
  public static void trackFinishedReplying(@NonNull Message message) {
    Properties properties = new Properties()
            .putValue(PROPERTY_TYPE, PROPERTY_TYPE_QUOTE)
            .putValue(PROPERTY_USER_ID, message.userId)
            .putValue(PROPERTY_GROUPED, false)
            .putValue(PROPERTY_IM_COUNT, getImCountValue(message.threadType))
            .putValue(PROPERTY_ROOM_COUNT, getRoomCountValue(message.threadType));
    trackEvent(EVENT_SHARE_COMPLETED, properties);
  }

  private static int getImCountValue(@NonNull ConversationThread.ThreadType type) {
    return type == ConversationThread.ThreadType.ConversationThreadIm ? 1 : 0;
  }

  private static int getRoomCountValue(@NonNull ConversationThread.ThreadType type) {
    return type == ConversationThread.ThreadType.ConversationThreadTeam ? 1 : 0;
  }

  @NonNull
  private static String getActionValue(boolean isBookmark) {
    return isBookmark ? PROPERTY_ACTION_BOOKMARK : PROPERTY_ACTION_UNBOOKMARK;
  }

  @NonNull
  private static String getLabelValue(boolean isBookmark) {
    return isBookmark ? PROPERTY_LABEL_BOOKMARK : PROPERTY_LABEL_UNBOOKMARK;
  }

  @NonNull
  private static String getSourceValue(@NonNull ConversationThread.ThreadType type) {
    return type == ConversationThread.ThreadType.ConversationThreadTeam ?
            PROPERTY_SOURCE_ROOM : PROPERTY_SOURCE_IM;
  }

  @NonNull
  private static String getStreamTypeValue(@NonNull ConversationThread.ThreadType type) {
    // Post maps to POST and IM to INSTANT_CHAT; team threads and any other type fall through to
    // CHATROOM.
    switch (type) {
      case ConversationThreadPost:
        return PROPERTY_STREAM_TYPE_POST;
      case ConversationThreadIm:
        return PROPERTY_STREAM_TYPE_INSTANT_CHAT;
      case ConversationThreadTeam:
      default:
        return PROPERTY_STREAM_TYPE_CHATROOM;
    }
  }

  /**
   * Copies the properties so the flag is not written into the caller's map; a null map yields an
   * event whose only property is the flag.
   */
  private static void trackEventInternal(@NonNull String event, @Nullable Properties properties) {
    Properties props = new Properties();
    if (properties != null) {
      props.putAll(properties);
    }
    // The flag makes SymphonyAnalyticsMiddleware strip it again, replace the context with the
    // anonymous id, library and user agent, set the user id, and drop the event when no user id is
    // known.
    props.put(SymphonyAnalyticsMiddleware.PROPERTY_KEY_CUSTOM_EVENT, true);
    // Uses the application context from BaseApp, so callers need not pass a context.
    getAnalytics(BaseApp.getContext()).track(event, props);
  }

  @NonNull
  private static Analytics getAnalytics(@NonNull Context _context) {
    // Returns the instance installed by init.
    return Analytics.with(_context);
  }

  /**
   * Thin wrapper over the library's Analytics.Builder that chains setters and logs exceptions
   * raised by some of them.
   */
  @VisibleForTesting
  public static class SymphonyAnalyticsBuilder {
    private final Analytics.Builder mBuilder;

    @VisibleForTesting
    public SymphonyAnalyticsBuilder(@NonNull Context context) {
      // The write key comes from the analytics_write_key string resource and is later passed to
      // the connection factory's settings and upload calls.
      mBuilder = new Analytics.Builder(context, context.getString(R.string.analytics_write_key));
    }

    @NonNull
    public SymphonyAnalyticsBuilder collectDeviceId(boolean _collectDeviceId) {
      mBuilder.collectDeviceId(_collectDeviceId);
      return this;
    }

    @NonNull
    public SymphonyAnalyticsBuilder tag(@NonNull String _tag) {
      // Exceptions from tag are logged and the builder is returned unchanged, so a chain of calls
      // continues.
      try {
        mBuilder.tag(_tag);
      } catch (IllegalArgumentException e) {
        Log.e(e, "Tag must not be null nor empty");
      } catch (Exception e) {
        Log.e(e, "Error setting tag");
      }
      return this;
    }

    @NonNull
    public SymphonyAnalyticsBuilder logLevel(@NonNull Analytics.LogLevel _logLevel) {
      mBuilder.logLevel(_logLevel);
      return this;
    }

    @NonNull
    public SymphonyAnalyticsBuilder trackApplicationLifecycleEvents() {
      mBuilder.trackApplicationLifecycleEvents();
      return this;
    }

    @NonNull
    public SymphonyAnalyticsBuilder recordScreenViews() {
      mBuilder.recordScreenViews();
      return this;
    }

    @NonNull
    public Analytics build(@Nullable ISymphonyAuthHeaderProvider authHeaderProvider,
        @NonNull ISymphonyUrlProvider urlProvider) {
      try {
        // Routes the settings and upload requests to the pod and attaches the middleware; if
        // either call throws, the error is logged and build still runs without what was skipped.
        mBuilder.connectionFactory(new SymphonyAnalyticsConnectionFactory(authHeaderProvider, urlProvider))
            .useSourceMiddleware(new SymphonyAnalyticsMiddleware());
      } catch (IllegalArgumentException e) {
        Log.e(e, "Connection factory must not be null");
      } catch (Exception e) {
        Log.e(e, "Error building client");
      }

      // build is called outside the try, so exceptions it throws reach the caller.
      return mBuilder.build();
    }
  }
}
