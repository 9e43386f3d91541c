/*
 * Adds calls to show and hide loading to a view. The Proxy forwards both of them through the base
 * proxy's invoke.
 */
package com.torrotra.android.utils.reactivescreens;

import com.torrotra.android.base.IBaseView;

public interface IBaseReactiveScreenView extends IBaseView {

  void showLoading();

  void hideLoading();

  abstract class Proxy<V extends IBaseReactiveScreenView> extends IBaseView.Proxy<V> implements IBaseReactiveScreenView {

    @Override
    public final void showLoading() {
      invoke(IBaseReactiveScreenView::showLoading);
    }

    @Override
    public final void hideLoading() {
      invoke(IBaseReactiveScreenView::hideLoading);
    }
  }
}
