package com.torrotra.android.base;

/**
 * Creates the presenter of a screen. PresenterLoader calls it once per loader, so the presenter
 * outlives configuration changes.
 *
 * @param <P> BasePresenter
 */
public interface IPresenterFactory<P extends BasePresenter> {

    P createPresenter();
}
