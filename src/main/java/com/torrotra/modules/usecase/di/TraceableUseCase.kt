/*
 * Wraps suspending use cases, flows and paged data-source factories in performance traces started
 * through SymphonyExecutionTraceManager. Each trace is named with an ExecutionName constant and
 * can be tagged through Attributable with AttributeName keys. Every wrapper starts its trace at
 * once, hands it to the supplied block, and calls stop after a result arrives, first letting
 * attributable record details of that result. trace and traceFlow end the trace with
 * stopWithoutCompletion and rethrow when the block fails before a result. The flow and factory
 * wrappers keep the trace in a captured nullable variable that is cleared on first use, so stop
 * runs at most once.
 */
package com.torrotra.modules.usecase.di

import androidx.annotation.Size
import androidx.paging.DataSource
import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

internal interface TraceableUseCase {

    object ExecutionName {
        @Size(max = 100) const val CHECK_AUTHENTICATION = "check_authentication_use_case"
        @Size(max = 100) const val FETCH_CONVERSATION_BY_ID = "fetch_conversation_by_id_use_case"
        @Size(max = 100) const val FETCH_MISSING_CONVERSATION_BY_ID = "fetch_missing_conversation_by_id_use_case"
        @Size(max = 100) const val GET_CONVERSATION_MEETING_CONFIGURATION = "get_conversation_meeting_configuration_use_case"
        @Size(max = 100) const val GET_CONVERSATION_MEETING_ENTITLEMENT_TYPE = "get_conversation_meeting_entitlement_type_use_case"
        @Size(max = 100) const val GET_CONVERSATION_INFO_USE_CASE = "get_conversation_info_use_case"
        @Size(max = 100) const val GET_CONVERSATION_BY_DATE = "get_conversation_by_date_use_case"
        @Size(max = 100) const val GET_CONVERSATION_AND_ALL_DETAIL_FLOW = "get_conversation_and_all_detail_flow_use_case"
        @Size(max = 100) const val GET_CONVERSATION_BY_DATE_FLOW = "get_conversation_by_date_flow_use_case"
        @Size(max = 100) const val GET_CONVERSATION_AND_ALL_DETAIL = "get_conversation_and_all_detail_use_case"
        @Size(max = 100) const val GET_FEDERATION_ENTITLEMENTS_FLOW = "get_federation_entitlements_flow_use_case"
        @Size(max = 100) const val GET_FEDERATION_MEETING_CONFIGURATION = "get_federation_meeting_configuration_use_case"
        @Size(max = 100) const val INITIALIZE_ALIAS_CACHE = "initialize_alias_cache_use_case"
        @Size(max = 100) const val LOCAL_SIGN_OUT = "local_sign_out_use_case"
        @Size(max = 100) const val DELETE_CONVERSATION_BY_ID = "delete_conversation_by_id_use_case"
        @Size(max = 100) const val GET_OR_CREATE_ROOM_BY_PHONE_NUMBER = "get_or_create_room_by_phone_number_use_case"
        @Size(max = 100) const val GET_USER_SUGGESTION = "get_user_suggestion_use_case"
        @Size(max = 100) const val GET_USER_SUGGESTION_FOR_CONVERSATION = "get_user_suggestion_for_conversation_use_case"
        @Size(max = 100) const val GET_CONVERSATION_SUGGESTION = "get_conversation_suggestion_use_case"
        @Size(max = 100) const val REFRESH_LAST_MESSAGES = "refresh_last_messages_use_case"
        @Size(max = 100) const val ONBOARD_FEDERATION_CONTACT = "onboard_federation_contact_use_case"
        @Size(max = 100) const val EDIT_FEDERATION_CONTACT = "edit_federation_contact_use_case"
        @Size(max = 100) const val REFRESH_ALL_CONVERSATION = "refresh_all_conversation_use_case"
        @Size(max = 100) const val REFRESH_CONVERSATION_MEMBER = "refresh_conversation_member_use_case"
        @Size(max = 100) const val REFRESH_CONVERSATION_UNREAD_MESSAGE_COUNT = "refresh_conversation_unread_message_count_use_case"
        @Size(max = 100) const val REFRESH_ENTITLEMENT = "refresh_entitlement_use_case"
        @Size(max = 100) const val REFRESH_TOKENS = "refresh_tokens_use_case"
        @Size(max = 100) const val REFRESH_TOP_CONVERSATION = "refresh_top_conversation_use_case"
        @Size(max = 100) const val GET_MEETING_SETTING = "get_meeting_setting_use_case"
        @Size(max = 100) const val REFRESH_MEETING = "refresh_meeting_use_case"
        @Size(max = 100) const val GET_MESSAGE = "get_message_use_case"
        @Size(max = 100) const val CONVERT_REAL_TIME_NOTIFICATION = "convert_real_time_notification_use_case"
    }

    object AttributeName {
        @Size(max = 40) const val UNREAD_MESSAGE_COUNT = "unread_message_count"
        @Size(max = 40) const val CONVERSATION_REMOTE_ID = "conversation_remote_id"
        @Size(max = 40) const val MESSAGE_REMOTE_ID = "message_remote_id"
        @Size(max = 40) const val REFRESH_ALL_CONVERSATION_COUNT = "refresh_all_conversation_count"
        @Size(max = 40) const val REFRESH_TOP_CONVERSATION_COUNT = "refresh_top_conversation_count"
        @Size(max = 40) const val REFRESH_TOKEN_RESULT = "refresh_token_result"
        @Size(max = 40) const val REFRESH_CONVERSATION_MEMBER_ERROR = "refresh_conversation_member_error"
        @Size(max = 40) const val REFRESH_CONVERSATION_MEMBER_FORCE_REFRESH = "force_refresh_conversation_member"
        @Size(max = 40) const val REFRESH_CONVERSATION_MEMBER_COUNT = "refresh_conversation_member_count"
        @Size(max = 40) const val REFRESH_CONVERSATION_MEMBER_RESULT = "refresh_conversation_member_result"
        @Size(max = 40) const val REFRESH_ENTITLEMENT_FORCE_REFRESH = "force_refresh_entitlement"
        @Size(max = 40) const val REFRESH_ENTITLEMENT_RESULT = "refresh_entitlement_result"
        @Size(max = 40) const val REFRESH_MEETING_COUNT = "refresh_meeting_count"
    }

    /**
     * Returns a started trace without stopping it; the caller must later call stop or
     * stopWithoutCompletion, as the overloads below do.
     */
    fun trace(useCaseName: String): ExecutionTrace = SymphonyExecutionTraceManager.startTraceUseCase(useCaseName)

    /**
     * Runs useCase under a trace and returns its result unchanged; attributable sees the result
     * before the trace stops.
     */
    suspend fun <T> trace(
        useCaseName: String,
        attributable: suspend (Attributable, T) -> Unit = { _, _ -> },
        useCase: suspend (ExecutionTrace) -> T
    ): T {
        // Starting here, before useCase runs, makes the measured span cover every suspension
        // inside useCase.
        val executionTrace = trace(useCaseName)
        // stop runs only after useCase returns normally and attributable has finished, so the
        // recorded duration includes attribute collection. A throw or cancellation ends the trace
        // without completion.
        return try {
            // If attributable throws, the catch below handles it like a useCase failure, so the
            // trace ends without completion.
            useCase(executionTrace).also {
                attributable(executionTrace, it)
            }
        } catch (e: Throwable) {
            // Catching Throwable also catches CancellationException, which is then rethrown, so
            // cancellation still propagates to the caller.
            executionTrace.stopWithoutCompletion()
            throw e
        }.also {
            // This outer also runs only when the try produced a value, because the catch always
            // rethrows.
            executionTrace.stop()
        }
    }

    /**
     * useCase is called right away to build the flow, so only failures while building it reach the
     * catch below; failures during collection go through onCompletion.
     */
    suspend fun <T> traceFlow(
        useCaseName: String,
        attributable: suspend (Attributable, T) -> Unit = { _, _ -> },
        useCase: suspend (ExecutionTrace) -> Flow<T>
    ): Flow<T> {
        // startedTrace stays non-null for the catch, while executionTrace is cleared once the
        // trace has ended.
        val startedTrace = trace(useCaseName)
        // The trace is completed once, on the first emitted value
        var executionTrace: ExecutionTrace? = startedTrace
        // The trace starts when traceFlow is called, not when the flow is collected. Every
        // collection shares the one captured variable, so only the first value of the first
        // collection stops it; a flow that completes without emitting leaves the trace running,
        // and one that fails or is cancelled first ends it without completion.
        return try {
            useCase(startedTrace)
        } catch (e: Throwable) {
            startedTrace.stopWithoutCompletion()
            throw e
        }.onCompletion { cause ->
            if (cause != null) executionTrace?.let { executionTrace = null; it.stopWithoutCompletion() }
        }.map {
            // Only the value that finds executionTrace non-null is recorded. For a flow emitting
            // A, B, C, attributable gets A and stop follows; B and C pass through untouched.
            executionTrace?.let { trace ->
                executionTrace = null
                attributable(trace, it)
                trace.stop()
            }
            // Every value is emitted unchanged; the tracing is a side effect only.
            it
        }
    }

    /**
     * Traces building a paged source; unlike the other wrappers, attributable is an extension on
     * Attributable and receives a whole page as a list.
     */
    suspend fun <K, V : Any> traceDataSourceFactory(
        useCaseName: String,
        attributable: Attributable.(List<V>) -> Unit = {},
        useCase: suspend () -> DataSource.Factory<K, V>
    ): DataSource.Factory<K, V> {
        // The trace is completed once, on the first loaded page
        var executionTrace: ExecutionTrace? = trace(useCaseName)
        // mapByPage applies this lambda to each loaded page of every DataSource the factory
        // creates. All of them share the captured variable, so only the first page across all of
        // them stops the trace.
        return useCase().mapByPage {
            executionTrace?.let { trace ->
                executionTrace = null
                // The page is passed as loaded, so an empty first page still stops the trace, with
                // attributable receiving an empty list.
                attributable(trace, it)
                trace.stop()
            }
            // The page is returned as is, so the mapped factory yields the same items as the
            // original.
            it
        }
    }
}
