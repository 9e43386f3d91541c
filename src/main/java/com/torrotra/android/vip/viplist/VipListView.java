/*
 * Declares the calls the VIP list presenter makes on its screen: navigation to the add screen or
 * to a profile, and the results of loading and updating the list. The nested Proxy, which the
 * presenter holds as its view, implements each call by wrapping it in a lambda and passing that
 * lambda to the base proxy's invoke.
 */
package com.torrotra.android.vip.viplist;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.generic_search.IGenericItem;

import java.util.List;

public interface VipListView extends IBaseView {

    void goToAddPeopleAndRooms();

    void onVipListLoaded(@NonNull List<? extends IGenericItem> vipList);

    void onVipListUpdated(@NonNull List<? extends IGenericItem> vipList);

    void onVipListLoadFailed();

    void onVipListUpdateFailed();

    void goToVip(@NonNull Contact vip);

    /**
     * Each override captures its arguments in a lambda, so every method added to the interface
     * needs a matching invoke wrapper here.
     */
    final class Proxy extends IBaseView.Proxy<VipListView> implements VipListView {

        @Override
        public void goToAddPeopleAndRooms() {
            invoke(VipListView::goToAddPeopleAndRooms);
        }

        @Override
        public void onVipListLoaded(@NonNull List<? extends IGenericItem> vipList) {
            invoke(view -> view.onVipListLoaded(vipList));
        }

        @Override
        public void onVipListUpdated(@NonNull List<? extends IGenericItem> vipList) {
            invoke(view -> view.onVipListUpdated(vipList));
        }

        @Override
        public void onVipListLoadFailed() {
            invoke(VipListView::onVipListLoadFailed);
        }

        @Override
        public void onVipListUpdateFailed() {
            invoke(VipListView::onVipListUpdateFailed);
        }

        @Override
        public void goToVip(@NonNull Contact vip) {
            invoke(view -> view.goToVip(vip));
        }

        @NonNull
        @Override
        public VipListView returnThis() {
            return this;
        }
    }
}
