/*
 * Holds either a result or a failure. isFailure checks only the failure, so a success whose value
 * is null still counts as a success.
 */
package com.torrotra.android.utils.reactivescreens;

public class FallibleResponse<T> {

  private final Throwable mFailure;
  private final T mResponse;

  private FallibleResponse(T response, Throwable failure) {
    mResponse = response;
    mFailure = failure;
  }

  public FallibleResponse(T response) {
    this(response, null);
  }

  public FallibleResponse(Throwable failure) {
    this(null, failure);
  }

  public Throwable getFailure() {
    return mFailure;
  }

  public T getResponse() {
    return mResponse;
  }

  public boolean isFailure() {
    return mFailure != null;
  }
}
