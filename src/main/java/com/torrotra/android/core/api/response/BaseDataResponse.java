/*
 * Holds the outcome of one data request: the request it answers, a server status code and status
 * text, a message, an error flag, a length and a local network error code. Callers fill it through
 * the setters after the exchange. setNetworkError turns a caught exception into one of the
 * negative local codes, so server statuses and local network failures sit in separate fields.
 * toString joins the message, codes and status into one line for logging.
 */
package com.torrotra.android.core.api.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataRequestProcessingException;
import com.torrotra.android.core.api.request.BaseDataRequest;
import com.torrotra.modules.logging.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.commons.lang.StringUtils;

/**
 * The type parameter ties each response to its concrete request class, so getRequest returns that
 * class without a cast.
 */
public class BaseDataResponse<T extends BaseDataRequest> {
    public static final int NO_ERROR = 0;
    public static final int ERROR_NOT_AUTHORIZED = 401;
    public static final int ERROR_CODE_UNPROCESSABLE_ENTITY = 422;

    public static final int ERROR_CODE_DLP_BAD_REQUEST = 400;
    
    public static final int ERROR_CODE_FOCUS_USER = 432;

    // Local network error codes, set from the exception caught during the request.
    private static final int UNKNOWN_NETWORK_ERROR = -1000;
    private static final int TIMED_OUT_ERROR = -1001;
    private static final int UNKNOWN_HOST = -1002;
    private static final int PARSING_ERROR = -1003;

    /**
     * These public codes are negative like the local ones but sit in their own range, apart from
     * the private codes starting at -1000.
     */
    public static final int ERROR_CODE_KEY_ERROR = -100;
    public static final int ERROR_CODE_DUPLICATE_SIGNAL = -776;
    public static final int ERROR_CODE_MULTIPOD_CHAT = -777;

    public static final int ERROR_CODE_EF_V3 = 451;
    public static final int ERROR_CODE_INFORMATION_BARRIER = 452;

    @NonNull
    private final T request;

    /**
     * Both codes start at 0, which equals NO_ERROR, until a setter changes them.
     */
    private int statusCode;
    private int networkErrorCode;

    @Nullable
    private String status;
    @Nullable
    private String message;

    /**
     * The error flag is not derived from either code; it stays false unless setIsError is called.
     */
    private boolean isError;
    private long     length;

    public BaseDataResponse(@NonNull T request) {
        this.request = request;
    }

    /**
     * Fill network state to this network request.
     * 
     * @param e {@link Exception} caught during request/response process.
     */
    public final void setNetworkError(@Nullable Exception e) {
        // A null exception leaves any earlier network code in place.
        if (e == null) {
            return;
        }

        // Only the unmatched case is logged; the three known exception types are recorded
        // silently. For example, a SocketTimeoutException sets networkErrorCode to -1001.
        if (e instanceof SocketTimeoutException) {
            setNetworkErrorCode(TIMED_OUT_ERROR);
        } else if (e instanceof UnknownHostException) {
            setNetworkErrorCode(UNKNOWN_HOST);
        } else if (e instanceof DataRequestProcessingException) {
            setNetworkErrorCode(PARSING_ERROR);
        } else {
            Log.e(e);
            setNetworkErrorCode(UNKNOWN_NETWORK_ERROR);
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // The message is added only when non-empty, while a null status is still appended and
        // prints as "null". For example, message "x", code 401, null status and no network error
        // give "message:x code:401 status:null network error code:0"; without a message the text
        // starts with a space.
        if (StringUtils.isNotEmpty(message)) {
            sb.append("message:").append(message);
        }

        sb.append(" code:");
        sb.append(statusCode);

        sb.append(" status:");
        sb.append(status);

        sb.append(" network error code:");
        sb.append(networkErrorCode);
        return sb.toString();
    }

    /**
     * Private, so outside code can set the network code only by passing an exception to
     * setNetworkError.
     */
    private void setNetworkErrorCode(int networkErrorCode) {
        this.networkErrorCode = networkErrorCode;
    }

    public final long getLength() {
        return length;
    }

    @Nullable
    public final String getMessage() {
        return message;
    }

    public final int getNetworkErrorCode() {
        return networkErrorCode;
    }

    @NonNull
    public final T getRequest() {
        return request;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final boolean isError() {
        return isError;
    }

    public final void setIsError(boolean isError) {
        this.isError = isError;
    }

    public final void setLength(long length) {
        this.length = length;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    public final void setStatus(@Nullable String status) {
        this.status = status;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
