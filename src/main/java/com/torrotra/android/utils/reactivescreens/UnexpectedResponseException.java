/*
 * Turns an error DataResponse into a runtime exception whose message lists the request type, API
 * path, status code and network error code.
 */
package com.torrotra.android.utils.reactivescreens;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.response.DataResponse;

import rx.Observable;

public class UnexpectedResponseException extends RuntimeException {

  public UnexpectedResponseException(@NonNull DataResponse dataResponse) {
    super(String.format("Request failed with unexpected response. requestType=%s apiPath=%s statusCode=%s networkErrorCode=%s",
        dataResponse.getRequest().getRequestType(),
        dataResponse.getRequest().getApiPath(),
        dataResponse.getStatusCode(),
        dataResponse.getNetworkErrorCode()));
  }

  @NonNull
  public static Observable<DataResponse> checkForErrorAndCast(@NonNull DataResponse response) {
    // Throws for an error response; when this is called inside flatMap, subscribers receive the
    // exception as onError. Any other response is emitted as a one-item observable.
    if (response.isError()) {
      throw new UnexpectedResponseException(response);
    } else {
      return Observable.just(response);
    }
  }
}
