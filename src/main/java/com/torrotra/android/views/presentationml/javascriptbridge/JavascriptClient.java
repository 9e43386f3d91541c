/*
 * Builds JavaScript call strings for a PresentationML page and hands each one to a
 * JavascriptEvaluator, which runs it in the web view. Every text argument goes through
 * escapeJavascriptString before it is placed in a single-quoted slot of a format template, so the
 * page receives it as one string literal. Payloads such as the pod version and the accepted status
 * are first wrapped in a JSONObject and sent as its serialized text. Errors go through
 * reportError, which logs them and sends an error object to the matching rejection function. The
 * evaluator is the only state, so the methods can be called in any order.
 */
package com.torrotra.android.views.presentationml.javascriptbridge;

import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptClient {

    /**
     * Each template holds one %s inside single quotes, so the value substituted there must be
     * escaped to stay a single JavaScript string literal.
     */
    private static final String SEND_DATA_JAVASCRIPT_CALL = "getResultFromNative('%s')";
    private static final String SEND_DATA_ERROR_JAVASCRIPT_CALL = "getErrorFromNative('%s')";

    private static final String POD_VERSION_KEY = "version";

    /**
     * renderPresentationML fills these seven quoted slots by position. The last slot,
     * renderingContext, always gets CHAT_TYPE rather than the chatType argument.
     */
    private static final String MOBILE_RENDERER_JAVASCRIPT_CALL = "mobileRenderer({"
        + "presentationML: '%s',"
        + "entityJSON: '%s',"
        + "messageId: '%s',"
        + "userId: '%s',"
        + "streamId: '%s',"
        + "chatType: '%s',"
        + "renderingContext: '%s'"
        + "})";

    private static final String ENABLE_COPY_PASTE_JAVASCRIPT_CALL = "enableCopy()";

    /**
     * sendAcceptedMessageObjectHash uses these to build an object whose status is ACCEPTED and
     * whose objectHash is the given hash.
     */
    private static final String ACCEPTED_MESSAGE_STATUS_KEY = "status";
    private static final String ACCEPTED_MESSAGE_STATUS_OBJECT_HASH = "objectHash";
    private static final String ACCEPTED_MESSAGE_STATUS_VALUE = "ACCEPTED";

    private static final String REAL_TIME_EVENT_JAVASCRIPT_CALL = "onRealtimeEvent('%s')";

    private static final String ERROR_REPORTING_MESSAGE_KEY = "error";

    private static final String SEARCH_FOR_CONTACTS_JAVASCRIPT_CALL =
        "typeAheadQueryFromUserStoreResolveFromNative('%s')";
    private static final String SEARCH_FOR_CONTACTS_ERROR_JAVASCRIPT_CALL =
        "typeAheadQueryFromUserStoreRejectFromNative('%s')";

    private static final String FIND_USERS_BY_IDS_FROM_USER_STORE_JAVASCRIPT_RESOLVE_CALL =
        "findUsersByIdsFromUserStoreResolveFromNative('%s')";
    private static final String FIND_USERS_BY_IDS_FROM_USER_STORE_JAVASCRIPT_REJECT_CALL =
        "findUsersByIdsFromUserStoreRejectFromNative('%s')";

    private static final String CHAT_TYPE = "CHAT";

    @NonNull
    private final JavascriptEvaluator javascriptEvaluator;

    public JavascriptClient(@NonNull JavascriptEvaluator javascriptEvaluator) {
        this.javascriptEvaluator = javascriptEvaluator;
    }

    /**
     * Sends the JSON text, unparsed, to the page's resolve function. No result callback is passed,
     * so whatever the script returns is dropped.
     */
    public void findUsersByIdsFromUserStoreResolveCallback(@NonNull String jsonResult) {
        javascriptEvaluator.evaluateJavascript(
            String.format(
                FIND_USERS_BY_IDS_FROM_USER_STORE_JAVASCRIPT_RESOLVE_CALL,
                escapeJavascriptString(jsonResult)
            )
        );
    }

    public void findUsersByIdsFromUserStoreRejectCallback(@NonNull String jsonError) {
        javascriptEvaluator.evaluateJavascript(
            String.format(
                FIND_USERS_BY_IDS_FROM_USER_STORE_JAVASCRIPT_REJECT_CALL,
                escapeJavascriptString(jsonError)
            )
        );
    }

    public void renderPresentationML(
        @NonNull String presentationML,
        @Nullable final String entityJSON,
        @NonNull final String messageId,
        @NonNull final String userId,
        @NonNull final String streamId,
        @NonNull final String chatType,
        @Nullable final ValueCallback<String> valueCallback
    ) {
        // Arguments follow the template's slot order. A null entityJSON stays null after escaping,
        // and String.format writes it as the text null, so the page gets the string 'null' rather
        // than JavaScript null.
        String formattedPresentationML = String.format(
            MOBILE_RENDERER_JAVASCRIPT_CALL,
            escapeJavascriptString(presentationML),
            escapeJavascriptString(entityJSON),
            escapeJavascriptString(messageId),
            escapeJavascriptString(userId),
            escapeJavascriptString(streamId),
            escapeJavascriptString(chatType),
            escapeJavascriptString(CHAT_TYPE)
        );
        // The optional callback receives the script's result as a JSON-encoded string once the
        // posted evaluation has run.
        javascriptEvaluator.evaluateJavascript(formattedPresentationML, valueCallback);
    }

    public void enableCopy(@Nullable ValueCallback<String> valueCallback) {
        javascriptEvaluator.evaluateJavascript(ENABLE_COPY_PASTE_JAVASCRIPT_CALL, valueCallback);
    }

    /**
     * Sends an object holding the version through getResultFromNative. If building the JSON fails,
     * the error goes through getErrorFromNative instead and no result is sent.
     */
    public void sendPodVersion(@NonNull String version) {
        JSONObject jsonPayload = new JSONObject();

        try {
            jsonPayload.put(POD_VERSION_KEY, version);
        } catch (JSONException e) {
            //Should never happen.
            String podVersionMessageError = "Cannot create pod version JSON payload.";
            reportSendDataError(podVersionMessageError);
            return;
        }

        javascriptEvaluator.evaluateJavascript(String.format(
            SEND_DATA_JAVASCRIPT_CALL,
            escapeJavascriptString(jsonPayload.toString())
        ));
    }

    /**
     * Follows the same pattern as sendPodVersion: on JSONException it reports through
     * getErrorFromNative and returns without sending the result.
     */
    public void sendAcceptedMessageObjectHash(@NonNull String objectHash) {
        JSONObject jsonPayload = new JSONObject();

        try {
            jsonPayload.put(ACCEPTED_MESSAGE_STATUS_KEY, ACCEPTED_MESSAGE_STATUS_VALUE);
            jsonPayload.put(ACCEPTED_MESSAGE_STATUS_OBJECT_HASH, objectHash);
        } catch (JSONException e) {
            //Should never happen
            String acceptedMessageErrorMessage = "Cannot create accepted message JSON payload.";
            reportSendDataError(acceptedMessageErrorMessage);
            return;
        }

        javascriptEvaluator.evaluateJavascript(
            String.format(SEND_DATA_JAVASCRIPT_CALL, escapeJavascriptString(jsonPayload.toString())));
    }

    /**
     * Routes the message to getErrorFromNative. Search failures use reportSearchForContactsError
     * instead, so they reach the search rejection function.
     */
    public void reportSendDataError(@NonNull String errorMessage) {
        reportError(errorMessage, SEND_DATA_ERROR_JAVASCRIPT_CALL);
    }

    public void sendSearchForContactsResult(@NonNull String result) {
        javascriptEvaluator.evaluateJavascript(
            String.format(SEARCH_FOR_CONTACTS_JAVASCRIPT_CALL, escapeJavascriptString(result)));
    }

    public void reportSearchForContactsError(@NonNull String errorMessage) {
        reportError(errorMessage, SEARCH_FOR_CONTACTS_ERROR_JAVASCRIPT_CALL);
    }

    public void onRealtimeEvent(@NonNull String eventJSON) {
        javascriptEvaluator.evaluateJavascript(
            String.format(REAL_TIME_EVENT_JAVASCRIPT_CALL, escapeJavascriptString(eventJSON))
        );
    }

    /**
     * Wraps errorMessage as an object under the error key, logs it, then calls the given
     * template's function with the escaped JSON text. If the JSON cannot be built, only a log line
     * is written and the page is never told of the error.
     */
    private void reportError(
        @NonNull String errorMessage,
        @NonNull String errorPayloadJavascriptCall
    ) {
        JSONObject jsonPayload = new JSONObject();

        try {
            jsonPayload.put(ERROR_REPORTING_MESSAGE_KEY, errorMessage);
        } catch (JSONException e) {
            Log.e(
                "Cannot append PresentationML-related error message to JSON error object "
                    + "for web error reporting."
            );
            return;
        }

        Log.e("Error while interacting with PresentationML web view: %s", errorMessage);

        javascriptEvaluator.evaluateJavascript(
            String.format(
                errorPayloadJavascriptCall,
                escapeJavascriptString(jsonPayload.toString())
            )
        );
    }

    @Nullable
    private static String escapeJavascriptString(@Nullable String value) {
        if (value == null) {
            return null;
        }
        // The input length is only a starting capacity, since escaping can only add characters.
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
                    break;
            }
        }
        return builder.toString();
    }
}
