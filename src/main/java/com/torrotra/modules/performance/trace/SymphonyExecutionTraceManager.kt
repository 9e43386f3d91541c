/*
 * Starts performance traces for app start-up, notification opening, conversations, message
 * sending, search and general use cases, then tags each trace with string attributes. Every public
 * start function goes through the private startExecutionTrace. That function asks
 * PerformanceFactory for a trace by name, then chains attribute setters that skip any argument
 * passed as null. Each setter is a generic extension on Attributable that calls putAttribute and
 * returns the receiver through let { this }, so chains keep the concrete type, such as
 * ExecutionTrace. Names, keys and values come from the nested constant objects, each marked with a
 * Size limit taken from Attributable.
 */
package com.torrotra.modules.performance.trace

import androidx.annotation.Size
import com.torrotra.modules.performance.PerformanceFactory

/** Wrapper class around [PerformanceFactory] for Symphony-related traces and operations. */
object SymphonyExecutionTraceManager {

    /**
     * These three keys are compile-time constants, so their text is inlined into any caller that
     * uses them, and each value is the same text as its constant's name.
     */
    const val TRACE_APP_START_UP_KEY = "TRACE_APP_START_UP_KEY"
    const val TRACE_APP_START_UP_REFRESHED_KEY = "TRACE_APP_START_UP_REFRESHED_KEY"
    const val TRACE_OPEN_PUSH_NOTIFICATION_KEY = "TRACE_OPEN_PUSH_NOTIFICATION_KEY"

    /** Cold app start up trace. */
    fun startTraceColdAppStartUp(): ExecutionTrace = startExecutionTrace(ExecutionName.APP_START_UP)
        .setLoginType()
        .setStartupTypeCold()

    /** Hot app start up trace. */
    fun startTraceHotAppStartUp(): ExecutionTrace = startExecutionTrace(ExecutionName.APP_START_UP)
        .setLoginType()
        .setStartupTypeHot()

    /** Warm app start up trace. */
    fun startTraceWarmAppStartUp(): ExecutionTrace = startExecutionTrace(ExecutionName.APP_START_UP)
        .setLoginType()
        .setStartupTypeWarm()

    /** Cold app start up refresh trace. */
    fun startTraceColdAppStartUpRefreshed(): ExecutionTrace = startExecutionTrace(ExecutionName.APP_START_UP_REFRESHED)
        .setLoginType()
        .setStartupTypeCold()

    /** Hot app start up refresh trace. */
    fun startTraceHotAppStartUpRefreshed(): ExecutionTrace = startExecutionTrace(ExecutionName.APP_START_UP_REFRESHED)
        .setLoginType()
        .setStartupTypeHot()

    /** Warm app start up refresh trace. */
    fun startTraceWarmAppStartUpRefreshed(): ExecutionTrace = startExecutionTrace(ExecutionName.APP_START_UP_REFRESHED)
        .setLoginType()
        .setStartupTypeWarm()

    /** Cold open push notification trace. */
    fun startTraceColdOpenPushNotification(): ExecutionTrace = startExecutionTrace(ExecutionName.OPEN_PUSH_NOTIFICATION)
        .setLoginType()
        .setStartupTypeCold()

    /** Hot open push notification trace. */
    fun startTraceHotOpenPushNotification(): ExecutionTrace = startExecutionTrace(ExecutionName.OPEN_PUSH_NOTIFICATION)
        .setLoginType()
        .setStartupTypeHot()

    /** Warm open push notification trace. */
    fun startTraceWarmOpenPushNotification(): ExecutionTrace = startExecutionTrace(ExecutionName.OPEN_PUSH_NOTIFICATION)
        .setLoginType()
        .setStartupTypeWarm()

    /** Converting local conversations. */
    @JvmStatic
    fun startTraceConvertLocalConversations(): ExecutionTrace = startExecutionTrace(ExecutionName.CONVERT_LOCAL_CONVERSATIONS)

    /** Updating message delivery status, recording the number of messages. */
    @JvmStatic
    fun startTraceMessageDeliveryStatusUpdate(messageCount: Long): ExecutionTrace = startExecutionTrace(ExecutionName.MESSAGE_DELIVERY_STATUS_UPDATE)
        .apply { putMetric(MetricName.MESSAGE_COUNT, messageCount) }

    /** Opening in-app notification. */
    @JvmStatic
    fun startTraceOpenInAppNotifications(
        conversationId: String?,
        conversationType: ConversationType?,
        messageId: String?,
    ): ExecutionTrace = startExecutionTrace(
        executionName = ExecutionName.OPEN_IN_APP_NOTIFICATION,
        conversationId = conversationId,
        conversationType = conversationType,
        messageId = messageId,
    )

    /** Opening a conversation. */
    @JvmStatic
    fun startTraceOpenConversation(
        conversationId: String?,
        conversationType: ConversationType,
    ): ExecutionTrace = startExecutionTrace(
        executionName = ExecutionName.OPEN_CONVERSATION,
        conversationId = conversationId,
        conversationType = conversationType,
    )

    /** Sending a message. */
    @JvmStatic
    fun startTraceSendMessage(
        conversationId: String?,
        conversationType: ConversationType?,
        hasAttachment: Boolean,
        isReply: Boolean,
    ): ExecutionTrace = startExecutionTrace(
        executionName = getSendMessageExecutionName(hasAttachment = hasAttachment, isReply = isReply),
        conversationId = conversationId,
        conversationType = conversationType,
    )

    /** Opening search people. */
    @JvmStatic
    fun startTraceSearchPeople(): ExecutionTrace = startExecutionTrace(ExecutionName.SEARCH_PEOPLE)

    /** Opening search room. */
    @JvmStatic
    fun startTraceSearchRoom(): ExecutionTrace = startExecutionTrace(ExecutionName.SEARCH_ROOM)

    /** Opening search message. */
    @JvmStatic
    fun startTraceSearchMessage(): ExecutionTrace = startExecutionTrace(ExecutionName.SEARCH_MESSAGE)

    /** Opening search post. */
    @JvmStatic
    fun startTraceSearchPost(): ExecutionTrace = startExecutionTrace(ExecutionName.SEARCH_POST)

    /** General use case performance trace. */
    @JvmStatic
    fun startTraceUseCase(useCaseName: String): ExecutionTrace = startExecutionTrace(useCaseName)

    /** Extension on [ExecutionTrace] to put a metric and return the same trace. */
    @JvmStatic
    fun <T : ExecutionTrace> T.putMetric(
        name: String,
        value: Long,
    ): T = apply { this.putMetric(name, value) }

    /** General method to start an [ExecutionTrace], setting its optional attributes. */
    private fun startExecutionTrace(
        executionName: String,
        messageId: String? = null,
        conversationId: String? = null,
        conversationType: ConversationType? = null,
        isSourceRemote: Boolean? = null,
        startupType: String? = null,
    ): ExecutionTrace = PerformanceFactory.startExecutionTrace(executionName)
        .setMessageId(messageId)
        .setConversationId(conversationId)
        .setConversationType(conversationType)
        .setSourceType(isSourceRemote)
        .setStartupType(startupType)

    /**
     * Maps the two flags to one of four trace names, so each send-message combination is timed
     * under its own name and not shared with the others.
     */
    private fun getSendMessageExecutionName(
        hasAttachment: Boolean,
        isReply: Boolean,
    ): String = when {
        // This branch has to come first because each of the next two also matches when both flags
        // are true. For example, hasAttachment = true and isReply = true gives
        // send_message_reply_attachment here, but would give send_message_attachment if this line
        // came after the next one.
        hasAttachment && isReply -> ExecutionName.SEND_MESSAGE_REPLY_ATTACHMENT
        hasAttachment -> ExecutionName.SEND_MESSAGE_ATTACHMENT
        // Only reached when hasAttachment is false. So false/true gives send_message_reply, and
        // false/false falls through to send_message.
        isReply -> ExecutionName.SEND_MESSAGE_REPLY
        else -> ExecutionName.SEND_MESSAGE
    }

    /** Extension on [Attributable] to set [AttributeName.POD_NAME] to "NotSetYet". */
    @JvmStatic
    fun <T : Attributable> T.setPodNameInitial(): T = setPodName(AttributeValue.NOT_SET_YET)

    /** Extension on [Attributable] to set [AttributeName.POD_NAME]. */
    @JvmStatic
    fun <T : Attributable> T.setPodName(
        podName: String?,
    ): T = putAttribute(AttributeName.POD_NAME, podName ?: AttributeValue.NOT_SET).let { this }

    /** Extension on [Attributable] to set [AttributeName.USER_ID] to "NotSetYet". */
    @JvmStatic
    fun <T : Attributable> T.setUserIdInitial(): T = setUserId(AttributeValue.NOT_SET_YET)

    /** Extension on [Attributable] to set [AttributeName.USER_ID]. */
    @JvmStatic
    fun <T : Attributable> T.setUserId(
        userId: String?,
    ): T = putAttribute(AttributeName.USER_ID, userId ?: AttributeValue.NOT_SET).let { this }

    /** Extension on [Attributable] to set [AttributeName.SECURED] to "NotSetYet". */
    @JvmStatic
    fun <T : Attributable> T.setSecuredInitial(): T = setSecured(AttributeValue.NOT_SET_YET)

    /** Extension on [Attributable] to set [AttributeName.SECURED]. */
    @JvmStatic
    fun <T : Attributable> T.setSecured(
        isSecured: Boolean?,
    ): T = setSecured(
        isSecured = when (isSecured) {
            // true is written as BiometricAuthentication, false as None and null as NotSet. The
            // resulting String goes to the private String overload, which is also the one
            // setSecuredInitial reaches directly with NotSetYet.
            true -> AttributeValue.SECURED_BIOMETRIC_AUTHENTICATION
            false -> AttributeValue.SECURED_NONE
            null -> AttributeValue.NOT_SET
        },
    )

    /** Extension on [Attributable] to set [AttributeName.SECURED]. */
    @JvmStatic
    private fun <T : Attributable> T.setSecured(
        isSecured: String,
    ): T = putAttribute(AttributeName.SECURED, isSecured).let { this }

    /** Extension on [Attributable] to set [AttributeName.STARTUP_TYPE] to [AttributeValue.STARTUP_TYPE_COLD]. */
    private fun <T : Attributable> T.setStartupTypeCold(): T = setStartupType(AttributeValue.STARTUP_TYPE_COLD)

    /** Extension on [Attributable] to set [AttributeName.STARTUP_TYPE] to [AttributeValue.STARTUP_TYPE_COLD_BACKGROUND]. */
    fun <T : Attributable> T.setStartupTypeColdBackground(): T =
        setStartupType(AttributeValue.STARTUP_TYPE_COLD_BACKGROUND)

    /** Extension on [Attributable] to set [AttributeName.STARTUP_TYPE] to [AttributeValue.STARTUP_TYPE_HOT]. */
    private fun <T : Attributable> T.setStartupTypeHot(): T = setStartupType(AttributeValue.STARTUP_TYPE_HOT)

    /** Extension on [Attributable] to set [AttributeName.STARTUP_TYPE] to [AttributeValue.STARTUP_TYPE_WARM]. */
    private fun <T : Attributable> T.setStartupTypeWarm(): T = setStartupType(AttributeValue.STARTUP_TYPE_WARM)

    /** Extension on [Attributable] to set [AttributeName.STARTUP_TYPE]. */
    @JvmStatic
    private fun <T : Attributable> T.setStartupType(
        startupType: String?,
    ): T
    = when (startupType) {
        // A null startup type writes nothing and leaves any earlier startup_type in place, unlike
        // setLoginType, which writes NotSet for null. Because startExecutionTrace defaults
        // startupType to null, the start-up functions apply their startup type afterwards through
        // setStartupTypeCold, setStartupTypeHot or setStartupTypeWarm.
        null -> this
        else -> putAttribute(AttributeName.STARTUP_TYPE, startupType).let { this }
    }

    /** Extension on [Attributable] to set [AttributeName.MESSAGE_ID]. */
    @JvmStatic
    fun <T : Attributable> T.setMessageId(
        messageId: String?,
    ): T
    = when (messageId) {
        // Skipping null means only traces given a real id get a message_id key. Among the start
        // functions here, only startTraceOpenInAppNotifications passes one.
        null -> this
        else -> putAttribute(AttributeName.MESSAGE_ID, messageId).let { this }
    }

    /** Extension on [Attributable] to set [AttributeName.CONVERSATION_ID]. */
    @JvmStatic
    fun <T : Attributable> T.setConversationId(
        conversationId: String?,
    ): T
    = when (conversationId) {
        // With a null id no conversation_id key is added at all, so callers with an unknown
        // conversation leave the key absent rather than empty.
        null -> this
        else -> putAttribute(AttributeName.CONVERSATION_ID, conversationId).let { this }
    }

    /**
     * Kept separate from the attribute strings so callers pass a closed set of types.
     * setConversationType turns each constant into its own AttributeValue text.
     */
    enum class ConversationType {
        IM, MIM, ROOM
    }

    /** Extension on [Attributable] to set [AttributeName.CONVERSATION_TYPE]. */
    @JvmStatic
    fun <T : Attributable> T.setConversationType(
        conversationType: ConversationType?,
    ): T
    = when (conversationType) {
        // A null type adds no conversation_type key, so startTraceSendMessage and
        // startTraceOpenInAppNotifications can be called without knowing the type.
        // startTraceOpenConversation, however, requires a non-null type.
        null -> this
        else -> putAttribute(
            AttributeName.CONVERSATION_TYPE,
            when (conversationType) {
                // This when is used as an expression and has no else branch, so it must name every
                // ConversationType. Adding a fourth constant to the enum stops this from compiling
                // until a mapping is added here.
                ConversationType.ROOM -> AttributeValue.CONVERSATION_TYPE_ROOM
                ConversationType.MIM -> AttributeValue.CONVERSATION_TYPE_MIM
                ConversationType.IM -> AttributeValue.CONVERSATION_TYPE_IM
            },
        ).let { this }
    }

    /** Extension on [Attributable] to set [AttributeName.SOURCE_TYPE]. */
    @JvmStatic
    fun <T : Attributable> T.setSourceType(
        isSourceRemote: Boolean?,
    ): T
    = when (isSourceRemote) {
        // Null means the source is unknown and writes nothing. startExecutionTrace always forwards
        // its own isSourceRemote parameter here, which defaults to null for the start functions
        // shown.
        null -> this
        else -> putAttribute(
            AttributeName.SOURCE_TYPE,
            when {
                // The null case has already been handled above, so this branch only sees true,
                // which gives Remote, or false, which falls to Local.
                isSourceRemote -> AttributeValue.SOURCE_TYPE_REMOTE
                else -> AttributeValue.SOURCE_TYPE_LOCAL
            }
        ).let { this }
    }

    /** Extension on [Attributable] to set [AttributeName.LOGIN_TYPE]. */
    @JvmStatic
    fun <T : Attributable> T.setLoginType(
        isSsoLoginType: Boolean? = null,
    ): T = putAttribute(
        AttributeName.LOGIN_TYPE,
        when (isSsoLoginType) {
            // Null is written as NotSet rather than skipped, so every start-up trace, which calls
            // setLoginType() with no argument, starts with login_type = NotSet. A later call with
            // true or false writes SSO or Basic under the same key.
            true -> AttributeValue.LOGIN_TYPE_SSO
            false -> AttributeValue.LOGIN_TYPE_BASIC
            null -> AttributeValue.NOT_SET
        },
    ).let { this }

    /** Extension on [Attributable] to set [AttributeName.CONVERTED_CONVERSATIONS_COUNT]. */
    @JvmStatic
    fun <T : Attributable> T.setConvertedConversationsCount(
        count: Int,
    ): T = putAttribute(AttributeName.CONVERTED_CONVERSATIONS_COUNT, count.toString()).let { this }

    /**
     * Trace names passed to PerformanceFactory.startExecutionTrace. Size is an androidx lint
     * annotation, so the length limit is only checked by static analysis, not at runtime.
     */
    object ExecutionName {
        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val APP_START_UP = "app_start_up"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val APP_START_UP_REFRESHED = "app_start_up_refreshed"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val OPEN_PUSH_NOTIFICATION = "open_push_notification"

        /**
         * Used by startTraceConvertLocalConversations, which adds no attributes itself.
         * setConvertedConversationsCount can later record the count, stored as its decimal string,
         * e.g. 12 becomes "12".
         */
        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val CONVERT_LOCAL_CONVERSATIONS = "convert_local_conversations"

        /**
         * This trace records MetricName.MESSAGE_COUNT as a Long metric at start, through the
         * putMetric call in startTraceMessageDeliveryStatusUpdate.
         */
        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val MESSAGE_DELIVERY_STATUS_UPDATE = "message_delivery_status_update"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val OPEN_IN_APP_NOTIFICATION = "open_in_app_notification"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val OPEN_CONVERSATION = "open_conversation"

        /**
         * This name and the three below are picked only by getSendMessageExecutionName from the
         * hasAttachment and isReply flags.
         */
        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val SEND_MESSAGE = "send_message"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val SEND_MESSAGE_REPLY = "send_message_reply"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val SEND_MESSAGE_ATTACHMENT = "send_message_attachment"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val SEND_MESSAGE_REPLY_ATTACHMENT = "send_message_reply_attachment"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val SEARCH_PEOPLE = "search_people"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val SEARCH_ROOM = "search_room"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val SEARCH_MESSAGE = "search_message"

        @Size(max = Attributable.MAX_TRACE_NAME_LENGTH)
        const val SEARCH_POST = "search_post"
    }

    /**
     * Metric names, which hold numbers, as opposed to AttributeName keys, which hold strings. Only
     * MESSAGE_COUNT is written by a start function here; callers use the other two with the
     * putMetric extension.
     */
    object MetricName {
        @Size(max = Attributable.MAX_METRIC_NAME_LENGTH)
        const val BIOMETRIC_AUTHENTICATION_TIME = "biometric_authentication_time"

        @Size(max = Attributable.MAX_METRIC_NAME_LENGTH)
        const val MDM_STARTUP_TIME = "mdm_startup_time"

        @Size(max = Attributable.MAX_METRIC_NAME_LENGTH)
        const val MESSAGE_COUNT = "message_count"
    }

    /**
     * Attribute keys written by the setter extensions above, each limited by
     * MAX_ATTRIBUTE_KEY_LENGTH.
     */
    object AttributeName {
        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val POD_NAME = "pod_name"

        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val USER_ID = "user_id"

        /**
         * Set after creation by the start-up functions, or by setStartupTypeColdBackground;
         * startExecutionTrace itself never writes it because its startupType defaults to null.
         */
        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val STARTUP_TYPE = "startup_type"

        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val MESSAGE_ID = "message_id"

        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val CONVERSATION_ID = "conversation_id"

        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val CONVERSATION_TYPE = "conversation_type"

        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val SOURCE_TYPE = "source_type"

        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val LOGIN_TYPE = "login_type"

        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val CONVERTED_CONVERSATIONS_COUNT = "converted_conversations_count"

        @Size(max = Attributable.MAX_ATTRIBUTE_KEY_LENGTH)
        const val SECURED = "secured"
    }

    /**
     * Attribute values, limited by MAX_ATTRIBUTE_VALUE_LENGTH. Several setters turn Boolean or
     * enum input into these fixed strings, so the recorded values come only from this set.
     */
    object AttributeValue {
        /**
         * Written by the Initial setters for pod name, user id and secured, which a caller can use
         * before the real value is known.
         */
        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val NOT_SET_YET = "NotSetYet"

        /**
         * Written when a setter receives null, so NotSet means the value was explicitly unknown,
         * while NotSetYet means it was never filled in.
         */
        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val NOT_SET = "NotSet"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val STARTUP_TYPE_HOT = "Hot"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val STARTUP_TYPE_WARM = "Warm"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val STARTUP_TYPE_COLD = "Cold"

        /**
         * No start function applies this value. It is only reachable through the public
         * setStartupTypeColdBackground, which callers chain onto a trace themselves.
         */
        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val STARTUP_TYPE_COLD_BACKGROUND = "ColdBackground"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val CONVERSATION_TYPE_ROOM = "Room"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val CONVERSATION_TYPE_MIM = "MIM"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val CONVERSATION_TYPE_IM = "IM"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val SOURCE_TYPE_REMOTE = "Remote"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val SOURCE_TYPE_LOCAL = "Local"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val LOGIN_TYPE_BASIC = "Basic"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val LOGIN_TYPE_SSO = "SSO"

        /**
         * Chosen when setSecured gets true; false gives SECURED_NONE and null gives NOT_SET.
         */
        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val SECURED_BIOMETRIC_AUTHENTICATION = "BiometricAuthentication"

        @Size(max = Attributable.MAX_ATTRIBUTE_VALUE_LENGTH)
        const val SECURED_NONE = "None"
    }
}
