/*
 * Holds the add screen's state and its link to the VIP list manager. Contacts and rooms are kept
 * in separate lists, and each time either changes the view gets both combined. Picks are recorded
 * only when the view reports a chip added or removed, and the Save item stays enabled while at
 * least one pick exists. The presenter subscribes to the manager while a view is attached. It
 * forwards load and update results to the view, and `addToVipList` sends the current picks.
 */
package com.torrotra.android.vip.add;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.vip.VipListManager;

import java.util.ArrayList;
import java.util.List;

final class VipListAddPresenter extends BasePresenter<VipListAddView> implements VipListManager.Listener {

    @NonNull
    private final List<Contact> existingContacts = new ArrayList<>();
    @NonNull
    private final List<StreamData> existingRooms = new ArrayList<>();
    @NonNull
    private final VipListManager mVipListManager = new VipListManager();
    /**
     * Items to send on save, changed only from the token callbacks through `addVip` and
     * `removeVip`.
     */
    @NonNull
    private final List<IGenericItem> mVipsToAdd = new ArrayList<>();

    public VipListAddPresenter() {
        super(new VipListAddView.Proxy());
    }

    public void setContacts(@NonNull final List<Contact> contacts) {
        existingContacts.clear();
        existingContacts.addAll(contacts);

        // Contacts come first, then rooms. `setRooms` keeps the same order, so the list order does
        // not depend on which set arrives first.
        final List<IGenericItem> combinedItems = new ArrayList<>(existingRooms.size() + contacts.size());
        combinedItems.addAll(contacts);
        combinedItems.addAll(existingRooms);

        getView().onSearchFinished(combinedItems);
    }

    public void setRooms(@NonNull final List<StreamData> streams) {
        existingRooms.clear();
        existingRooms.addAll(streams);

        final List<IGenericItem> combinedItems = new ArrayList<>(existingContacts.size() + streams.size());
        combinedItems.addAll(existingContacts);
        combinedItems.addAll(streams);

        getView().onSearchFinished(combinedItems);
    }

    @Override
    public void takeView(@NonNull final VipListAddView view) {
        super.takeView(view);

        mVipListManager.addListener(this);
    }

    @Override
    public void dropView() {
        // Unregisters before the view is dropped, so manager callbacks stop before the view goes
        // away.
        mVipListManager.removeListener(this);

        super.dropView();
    }

    @Override
    public void onVipListLoaded(@NonNull final List<? extends IGenericItem> vips) {
        getView().onVipListLoaded(vips);
    }

    @Override
    public void onVipListLoadFailed() {
        getView().onVipListLoadFailed();
    }

    @Override
    public void onVipListUpdated(@NonNull final List<? extends IGenericItem> vips) {
        getView().onVipListUpdated();
    }

    @Override
    public void onVipListUpdateFailed() {
        getView().onVipListUpdateFailed();
    }

    public void addToVipList() {
        // Sends every current pick in one call, even if the list is empty.
        mVipListManager.addVips(mVipsToAdd);
    }

    public void initialLoad() {
        mVipListManager.loadQuietMode();
    }

    public void addVip(@NonNull final IGenericItem vip) {
        mVipsToAdd.add(vip);
        // Saving stays possible as long as one pick exists. For example, picks [A, B] with B
        // removed leaves [A], and Save remains enabled.
        getView().setSaveEnableSave(true);
    }

    public void removeVip(@NonNull final IGenericItem vip) {
        mVipsToAdd.remove(vip);
        // Removing the last pick disables Save.
        getView().setSaveEnableSave(!mVipsToAdd.isEmpty());
    }

    /**
     * Toggles a pick by asking the view to add or remove the chip, rather than editing
     * `mVipsToAdd` here. Clicking A with no picks adds a chip, and the resulting `onTokenAdded`
     * leads back to `addVip(A)`. A second click finds A in the list and removes it.
     */
    public void onItemClick(@NonNull final IGenericItem vip) {
        if (mVipsToAdd.contains(vip)) {
            getView().removeVip(vip);
        } else {
            getView().addVip(vip);
        }
    }
}
