/*
 * Declares the callbacks a signals screen receives: one for loaded channels with their messages
 * and one for a load failure. The nested Proxy implements the same interface and passes each call
 * to the base proxy's invoke as a lambda on the view.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;

import java.util.List;

public interface ISignalsView extends IBaseView {

    void onSignalsLoaded(final List<SignalsPresenter.ChannelWithMessages> channelsWithMessages);

    void onSignalsLoadFailed();

    final class Proxy extends IBaseView.Proxy<ISignalsView> implements ISignalsView {

        @Override
        public void onSignalsLoaded(final List<SignalsPresenter.ChannelWithMessages> channelsWithMessages) {
            invoke(view -> view.onSignalsLoaded(channelsWithMessages));
        }

        @Override
        public void onSignalsLoadFailed() {
            invoke(ISignalsView::onSignalsLoadFailed);
        }

        @NonNull @Override
        public ISignalsView returnThis() {
            return this;
        }
    }

}
