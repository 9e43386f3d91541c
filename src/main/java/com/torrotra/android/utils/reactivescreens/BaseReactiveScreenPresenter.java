/*
 * Runs an observable for a screen, showing loading while it runs and routing each outcome to the
 * subclass's success or failure handler. Results and errors are both wrapped in FallibleResponse,
 * so the subscription does not end with an error. If no view is attached when an outcome arrives,
 * it is held and shown on the next takeView.
 */
package com.torrotra.android.utils.reactivescreens;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.modules.logging.Log;

import rx.Observable;

public abstract class BaseReactiveScreenPresenter<R, V extends IBaseReactiveScreenView> extends
    BaseReactivePresenter<V> {

  private FallibleResponse<R> mCachedResponse;

  public BaseReactiveScreenPresenter(IBaseReactiveScreenView.Proxy<V> viewProxy) {
    super(viewProxy);
  }

  @Override
  public void takeView(@NonNull V view) {
    super.takeView(view);

    if (mCachedResponse != null) {
      showResponse(mCachedResponse);
      // Cleared after being shown, so attaching the view again does not repeat the response.
      mCachedResponse = null;
    }
  }

  public void subscribeToObservable(Observable<R> observable) {
    getView().showLoading();

    addSubscription(observable
        .map(FallibleResponse::new)
        .onErrorReturn(this::onSubscriptionError)
        .subscribe(this::onSubscriptionResult));
  }

  public FallibleResponse<R> onSubscriptionError(Throwable subscriptionError) {
    Log.e(subscriptionError, "Unexpected unhandled error during login flow");
    return new FallibleResponse<>(subscriptionError);
  }

  private void onSubscriptionResult(FallibleResponse<R> response) {
    if (hasView()) {
      showResponse(response);
    } else {
      // A later result overwrites one that is already held, so only the latest is shown when a
      // view attaches.
      mCachedResponse = response;
    }
  }

  public void showResponse(FallibleResponse<R> response) {
    if (response.isFailure()) {
      handleSubscriptionFailure(response.getFailure());
    } else {
      handleSubscriptionSuccess(response.getResponse());
    }

    getView().hideLoading();
  }

  public abstract void handleSubscriptionSuccess(R response);

  public abstract void handleSubscriptionFailure(Throwable failure);
}
