/*
 * Passes each response's URL, the response itself and its status code to every registered
 * listener, without changing the response.
 */
package com.torrotra.android.network;

import androidx.annotation.NonNull;

import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.Response;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ResponseCodeInterceptor implements Interceptor {

    /**
     * Listeners are called in the order they were added, and a listener added twice receives each
     * response twice.
     */
    private final List<IResponseListener> mListeners = new LinkedList<>();

    public void addListener(@NonNull IResponseListener listener) {
        mListeners.add(listener);
    }

    /**
     * handleResponse returns nothing, so listeners can observe responses but cannot alter what
     * clients receive.
     */
    @Override
    public void handleResponse(
            @NonNull String requestUrl,
            @NonNull Response response,
            @NonNull Map<String, Object> extrasMap) {

        for (IResponseListener mListener : mListeners) {
            mListener.onResponseCodeReceived(requestUrl, response, response.getStatusCode());
        }
    }

    public interface IResponseListener {
        void onResponseCodeReceived(@NonNull String url, @NonNull Response response, int statusCode);
    }
}
