/*
 * Declares the loading and visibility callbacks a data view answers, plus a Proxy that forwards
 * them to a real view that can be attached or cleared at any time. Every forwarded call goes
 * through internalInvoke, which runs it at once on the main thread or, from any other thread,
 * schedules it on the UI scheduler and blocks until it finishes. When no view is attached, queries
 * return a default value and updates do nothing. Exceptions raised on the UI thread are rethrown
 * on the calling thread.
 */
package com.torrotra.android.base;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxUtils;

import org.jetbrains.annotations.Contract;

import rx.Subscriber;

/**
 * Base data view interface.
 */
public interface IBaseView {

  boolean isViewVisible();

  boolean isViewActive();

  void onLoadingStarted();

  void onLoadingFinished(boolean success);

  void onKeyFetchStarted();

  /**
   * Proxy for thread safe views.
   */
  abstract class Proxy<V extends IBaseView> implements IBaseView {

    /**
     * Volatile so a view set on one thread is seen on others. Closures read it once into a local
     * so the null check and the call use the same view.
     */
    @Nullable
    private volatile V view = null;

    @NonNull
    public abstract V returnThis();

    /**
     * Returns returnThis(); the attached view is reached only through invoke.
     */
    @NonNull
    public final V getView() {
      return returnThis();
    }

    public final boolean hasView() {
      return view != null;
    }

    public final void setView(@Nullable V view) {
      this.view = view;
    }

    @Override
    public final boolean isViewVisible() {
      // False when no view is attached; isViewActive below works the same way.
      return invoke(IBaseView::isViewVisible, false);
    }

    @Override
    public final boolean isViewActive() {
      return invoke(IBaseView::isViewActive, false);
    }

    @Override
    public final void onLoadingStarted() {
      invoke(IBaseView::onLoadingStarted);
    }

    @Override
    public final void onLoadingFinished(boolean success) {
      invoke(view -> view.onLoadingFinished(success));
    }

    @Override
    public final void onKeyFetchStarted() {
      invoke(IBaseView::onKeyFetchStarted);
    }

    /**
     * A convenience method for calling update/synchronize methods on the
     * UI-thread.
     *
     * @see #setView(V)
     */
    public final void invoke(@NonNull Method<V> method) {
      internalInvoke(() -> {
        V currentView = view;
        if (currentView != null) {
          method.invoke(currentView);
        }
        return null;
      });
    }

    /**
     * A convenience method for calling query/read-only methods on the UI-thread.
     * <p>
     * This method blocks when called off the UI-thread.
     *
     * @see #setView(V)
     */
    @Contract("_, !null -> !null")
    public final <T, X extends Throwable> T invoke(@NonNull Function<T, V, X> function,
                                                   @Nullable T defaultValue) throws X {
      return internalInvoke(() -> {
        V currentView = view;
        if (currentView != null) {
          return function.invoke(currentView);
        } else {
          return defaultValue;
        }
      });
    }

    @VisibleForTesting
    @SuppressWarnings("unchecked")
    public static <T, X extends Throwable> T internalInvoke(@NonNull Closure<T, X> closure) throws X {
      // Running directly on the main thread avoids blocking the UI thread while it waits on work
      // scheduled to itself.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        return closure.invoke();
      } else {
        // Run the closure on the UI-thread and hand its result or error back to the calling thread
        return RxUtils.makeObservable((Subscriber<? super Closure<T, X>> subscriber) -> {
          try {
            T result = closure.invoke();
            // Wrapping the result or error in a Closure lets both travel through onNext. The final
            // invoke() after single() either returns the value or rethrows on the waiting thread.
            subscriber.onNext((Closure<T, X>) () -> result);
          } catch (Throwable error) {
            subscriber.onNext((Closure<T, X>) () -> {
              // X is erased, so the original Throwable, checked or not, is rethrown unchanged.
              throw (X) error;
            });
          }
          subscriber.onCompleted();
        }, RxScheduler.getUiScheduler()).toBlocking().single().invoke();
      }
    }

    public interface Function<T, V, X extends Throwable> {
      T invoke(@NonNull V view) throws X;
    }

    public interface Method<V> {
      void invoke(@NonNull V view);
    }

    public interface Closure<T, X extends Throwable> {
      T invoke() throws X;
    }
  }
}
