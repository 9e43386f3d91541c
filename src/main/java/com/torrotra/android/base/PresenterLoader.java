/*
 * Keeps one presenter alive across loader restarts. The first start creates it through the factory
 * and restores any saved state once, later starts deliver the same instance, and a reset destroys
 * it.
 */
package com.torrotra.android.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

/**
 * Loader for all {@link BasePresenter}'s
 *
 * @param <P> BasePresenter
 */
public class PresenterLoader<P extends BasePresenter> extends Loader<P> {
  @Nullable private P mPresenter;
  private IPresenterFactory<P> mFactory;
  private Bundle mInstanceState;

  public PresenterLoader(
      @NonNull Context context, @NonNull IPresenterFactory<P> factory, @Nullable Bundle instanceState) {
    super(context);
    mFactory = factory;
    mInstanceState = instanceState;
  }

  @Override
  public void onStartLoading() {
    // An existing presenter is delivered again instead of being rebuilt.
    if (mPresenter != null) {
      deliverResult(mPresenter);
    } else {
      forceLoad();
    }
  }

  @Override
  public void onForceLoad() {
    // The factory must return non-null, since restoreInstanceState and delivery use the presenter
    // directly.
    mPresenter = mFactory.createPresenter();

    if (mInstanceState != null) {
      mPresenter.restoreInstanceState(mInstanceState);
      // clear mInstanceState so to make sure restoreInstanceState is called only once.
      mInstanceState = null;
    }

    deliverResult(mPresenter);
  }

  @Override
  public void onReset() {
    // After a reset the next start creates a fresh presenter without saved state.
    if (mPresenter != null) {
      mPresenter.onDestroyed(); // let the presenter clean up
      mPresenter = null;
    }
  }
}
