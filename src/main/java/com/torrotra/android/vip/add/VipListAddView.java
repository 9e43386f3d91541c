/*
 * Defines the calls the add-screen presenter makes on its view: load results, search results,
 * adding and removing chips, Save state and save results. `Proxy` implements every call by passing
 * a lambda that makes the same call on a view to `invoke`. The presenter is built with a `Proxy`
 * as the view it starts with.
 */
package com.torrotra.android.vip.add;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.utils.generic_search.IGenericItem;

import java.util.List;

public interface VipListAddView extends IBaseView {

    /**
     * Gives the items already saved, which the fragment uses to mark rows as added.
     */
    void onVipListLoaded(@NonNull final List<? extends IGenericItem> vips);

    void onVipListLoadFailed();

    /**
     * Gives the full candidate list, which replaces the rows rather than adding to them.
     */
    void onSearchFinished(@NonNull final List<? extends IGenericItem> items);

    /**
     * Asks the view to show a chip for the item. The resulting token callback then records the
     * pick.
     */
    void addVip(@NonNull final IGenericItem vip);

    void removeVip(@NonNull final IGenericItem vip);

    /**
     * Turns the Save action on or off. A view may drop this call if its menu does not exist yet.
     */
    void setSaveEnableSave(final boolean enabled);

    void onVipListUpdated();

    void onVipListUpdateFailed();

    /**
     * Each override only wraps the call in a lambda for `invoke`, so adding a method to the
     * interface needs a matching override here.
     */
    final class Proxy extends IBaseView.Proxy<VipListAddView> implements VipListAddView {

        /**
         * Returns itself so `invoke` has this same instance to work with.
         */
        @NonNull
        @Override
        public VipListAddView returnThis() {
            return this;
        }

        @Override
        public void onVipListLoaded(@NonNull final List<? extends IGenericItem> vips) {
            invoke(v -> v.onVipListLoaded(vips));
        }

        @Override
        public void onVipListLoadFailed() {
            invoke(VipListAddView::onVipListLoadFailed);
        }

        @Override
        public void onSearchFinished(@NonNull final List<? extends IGenericItem> items) {
            invoke(v -> v.onSearchFinished(items));
        }

        @Override
        public void addVip(@NonNull final IGenericItem vip) {
            invoke(v -> v.addVip(vip));
        }

        @Override
        public void removeVip(@NonNull final IGenericItem vip) {
            invoke(v -> v.removeVip(vip));
        }

        @Override
        public void setSaveEnableSave(final boolean enabled) {
            invoke(v -> v.setSaveEnableSave(enabled));
        }

        @Override
        public void onVipListUpdated() {
            invoke(VipListAddView::onVipListUpdated);
        }

        @Override
        public void onVipListUpdateFailed() {
            invoke(VipListAddView::onVipListUpdateFailed);
        }
    }
}
