/*
 * Connects the VIP list screen to a VipListManager. While a view is attached, it is registered as
 * the manager's listener. It starts loads and removals on the manager and forwards the manager's
 * results and failures to the view, sorting lists first. Navigation requests are passed straight
 * back to the view.
 */
package com.torrotra.android.vip.viplist;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.vip.VipListManager;
import com.torrotra.modules.logging.Log;

import java.util.List;

final class VipListPresenter extends BasePresenter<VipListView> implements VipListManager.Listener {

    @NonNull
    private final VipListManager mVipListManager;

    public VipListPresenter() {
        // The base class is given a VipListView.Proxy as the view the presenter calls.
        super(new VipListView.Proxy());

        mVipListManager = new VipListManager();
    }

    @Override
    public void takeView(@NonNull VipListView view) {
        super.takeView(view);
        // Registration happens after the view is taken and is undone before it is dropped, so
        // manager callbacks are received only between these two calls.
        mVipListManager.addListener(this);
    }

    @Override
    public void dropView() {
        mVipListManager.removeListener(this);
        super.dropView();
    }

    @Override
    public void onVipListLoaded(@NonNull List<? extends IGenericItem> vipList) {
        // The list is sorted in place before the view gets it, so the same list object reaches the
        // adapter already ordered.
        sortVipList(vipList);
        getView().onVipListLoaded(vipList);
    }

    @Override
    public void onVipListLoadFailed() {
        getView().onVipListLoadFailed();
    }

    @Override
    public void onVipListUpdated(@NonNull List<? extends IGenericItem> vipList) {
        sortVipList(vipList);
        getView().onVipListUpdated(vipList);
    }

    @Override
    public void onVipListUpdateFailed() {
        getView().onVipListUpdateFailed();
    }

    public void goToAddPeopleAndRooms() {
        getView().goToAddPeopleAndRooms();
    }

    public void loadVipList() {
        mVipListManager.loadQuietMode();
    }

    public void removeVip(@NonNull IGenericItem vip) {
        mVipListManager.removeVip(vip);
    }

    public void goToVip(@NonNull Contact vip) {
        getView().goToVip(vip);
    }

    // We sort by item type, and then by the name (or stream title if it that's the case)
    private static void sortVipList(@NonNull List<? extends IGenericItem> vipList) {
        // Contacts come before streams: a Contact compared with a StreamData gives -1, and the
        // reverse gives 1. For example, [stream "Alpha", contact "Bob", contact "Ann"] becomes
        // [Ann, Bob, Alpha].
        vipList.sort((o1, o2) -> {
            if (o1 instanceof Contact) {
                if (o2 instanceof Contact) {
                    // Names are compared with String.compareTo, which is case-sensitive, so "bob"
                    // sorts after "Zoe".
                    return ((Contact) o1).getPrettyName().compareTo(((Contact) o2).getPrettyName());
                } else if (o2 instanceof StreamData) {
                    return -1;
                } else {
                    Log.e(new ClassCastException("Class not expected: " + o2.getClass()));
                    return -1;
                }
            } else if (o1 instanceof StreamData) {
                if (o2 instanceof Contact) {
                    return 1;
                } else if (o2 instanceof StreamData) {
                    return ((StreamData) o1).getTitle().compareTo(((StreamData) o2).getTitle());
                } else {
                    Log.e(new ClassCastException("Class not expected: " + o2.getClass()));
                    return -1;
                }
            } else {
                // An unexpected type is logged and placed after contacts and streams; the -1
                // returns above give the same order from the other side.
                Log.e(new ClassCastException("Class not expected: " + o1.getClass()));
                return 1;
            }
        });
    }
}
