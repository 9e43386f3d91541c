/*
 * Connects the quiet mode manager's exception lists to VIP listeners. It subscribes to the quiet
 * mode manager while listeners are attached and turns each load or update callback into one VIP
 * callback, with contacts and rooms merged into a single list. It writes changes back as
 * comma-separated id strings. Adding reads the current user and thread exception strings, unions
 * in the ids of the given items and sends both strings in one update call. Removal rebuilds and
 * sends only the string that matches the item's type.
 */
package com.torrotra.android.vip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Collections2;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.quietmode.QuietModeManager;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * A manager for handling quiet mode VIP list.
 */
public final class VipListManager extends NonObservingBaseManager<VipListManager.Listener>
        implements QuietModeManager.Listener {

    /**
     * Created in the constructor and owned by this manager; addVips and removeVip read their
     * starting CSV values from its getters.
     */
    @NonNull
    private final QuietModeManager mQuietModeManager;

    public VipListManager() {
        super(Listener.class);
        mQuietModeManager = new QuietModeManager();
    }

    @Override
    public void addListener(@Nullable Listener listener) {
        // Runs on every addListener call, so this manager subscribes to quiet mode changes
        // whenever a listener is added.
        super.addListener(listener);
        mQuietModeManager.addListener(this);
    }

    @Override
    public void removeListener(@Nullable Listener listener) {
        // The manager stays registered while any of its own listeners remains.
        super.removeListener(listener);
        // Unsubscribes only after the last listener is gone, so quiet mode callbacks keep flowing
        // while at least one VIP listener remains.
        if (getListeners().isEmpty()) {
            mQuietModeManager.removeListener(this);
        }
    }

    @Override
    public void onQuietModeLoaded(@Nullable List<? extends IGenericItem> exceptions,
            @Nullable List<? extends IGenericItem> threadExceptions) {
        // For example, 2 contact exceptions and 1 thread exception reach listeners as one 3-item
        // list, with the contacts first.
        allListeners().onVipListLoaded(combine(exceptions, threadExceptions));
    }

    private static List<? extends IGenericItem> combine(@Nullable List<? extends IGenericItem> list1,
            @Nullable List<? extends IGenericItem> list2) {
        // A null list counts as empty, so the result is never null. If both lists are null, it is
        // an empty list. Duplicates are kept, and the capacity is the sum of both sizes.
        final List<IGenericItem> combined = new ArrayList<>(
                (list1 != null ? list1.size() : 0) + (list2 != null ? list2.size() : 0));
        if (list1 != null) {
            combined.addAll(list1);
        }
        if (list2 != null) {
            combined.addAll(list2);
        }
        return combined;
    }

    @Override
    public void onQuietModeLoadFailed() {
        allListeners().onVipListLoadFailed();
    }

    @Override
    public void onQuietModeUpdated(@Nullable List<? extends IGenericItem> exceptions,
            @Nullable List<? extends IGenericItem> threadExceptions) {
        allListeners().onVipListUpdated(combine(exceptions, threadExceptions));
    }

    @Override
    public void onQuietModeUpdateFailed() {
        allListeners().onVipListUpdateFailed();
    }

    /**
     * Load the quiet modes.
     */
    public void loadQuietMode() {
        // Results come back through onQuietModeLoaded or onQuietModeLoadFailed, which reach VIP
        // listeners only while addListener has registered this manager.
        mQuietModeManager.loadQuietMode(true);
    }

    /**
     * Add VIP to the existing VIP list.
     *
     * @param list List of VIP to add to the existing VIP list.
     */
    public void addVips(@NonNull List<? extends IGenericItem> list) {
        // Add users
        final String existingVipList = mQuietModeManager.getExceptions();
        // A set drops duplicates. Existing "a,b" plus contacts "b" and "c" becomes {a,b,c}. The
        // joined string follows hash order, not insertion order.
        final Set<String> updatedVipList = new HashSet<>();

        // Skips null or empty strings, because "".split(",") yields one empty entry, which would
        // otherwise go into the set as an id.
        if (!StringUtils.isEmpty(existingVipList)) {
            updatedVipList.addAll(Arrays.asList(existingVipList.split(",")));
        }
        // The transform maps non-Contact items to null and the filter drops them, so only contact
        // user ids enter the user set; a contact whose user id is null is also dropped.
        updatedVipList.addAll(Collections2.filter(Collections2.transform(list, item -> {
            if (item instanceof Contact) {
                return ((Contact) item).getUserId();
            }
            return null;
        }), Objects::nonNull));
        final String updatedVipCsv = StringUtils.join(updatedVipList, ",");

        // Add room
        final String existingThreadVipList = mQuietModeManager.getThreadExceptions();
        final Set<String> upatedThreadVipList = new HashSet<>();

        if (!StringUtils.isEmpty(existingThreadVipList)) {
            upatedThreadVipList.addAll(Arrays.asList(existingThreadVipList.split(",")));
        }
        upatedThreadVipList.addAll(
                Collections2.filter(Collections2.transform(list, item -> {
                    // Only rooms, as StreamData, contribute their ids to the thread set, and other
                    // items are filtered out as null.
                    if (item instanceof StreamData) {
                        return item.getId();
                    }
                    return null;
                }), Objects::nonNull));
        final String updatedThreadVipCsv = StringUtils.join(upatedThreadVipList, ",");
        // Both strings are always sent. If the list held only contacts, the thread string is just
        // the existing ids rejoined, possibly in a different order.
        mQuietModeManager.updateQuietModeExceptions(updatedVipCsv, updatedThreadVipCsv);
    }

    /**
     * Remove VIP to the existing VIP list.
     *
     * @param item VIP to remove to the existing VIP list.
     */
    public void removeVip(@NonNull IGenericItem item) {
        // Only the list matching the item's type is rebuilt and sent, so removing a contact never
        // touches the thread exceptions.
        if (item instanceof Contact) {
            final String existingVipList = mQuietModeManager.getExceptions();
            final Set<String> updatedVipList = new HashSet<>();

            if (!StringUtils.isEmpty(existingVipList)) {
                updatedVipList.addAll(Arrays.asList(existingVipList.split(",")));
            }
            // Removing an id that is not present leaves the set unchanged, but the rejoined string
            // is still sent.
            updatedVipList.remove(((Contact) item).getUserId());
            final String updatedVipCsv = StringUtils.join(updatedVipList, ",");
            mQuietModeManager.updateQuietModeExceptions(updatedVipCsv);
        } else if (item instanceof StreamData) {
            final String existingThreadVipList = mQuietModeManager.getThreadExceptions();
            final Set<String> updatedThreadVipList = new HashSet<>();

            if (!StringUtils.isEmpty(existingThreadVipList)) {
                updatedThreadVipList.addAll(Arrays.asList(existingThreadVipList.split(",")));
            }
            updatedThreadVipList.remove(item.getId());
            final String updatedThreadVipCsv = StringUtils.join(updatedThreadVipList, ",");
            mQuietModeManager.updateQuietModeThreadExceptions(updatedThreadVipCsv);
        } else {
            // Any other type is only logged, and no update call is made.
            Log.e(new ClassCastException(
                    "Class not expected: " + item.getClass()));
        }
    }

    // region Listener

    public interface Listener {

        /**
         * Notify that the quiet mode loading succeded.
         *
         * @param vips Loaded VIP list.
         */
        void onVipListLoaded(List<? extends IGenericItem> vips);

        /**
         * Notify that the quiet mode loading failed.
         */
        void onVipListLoadFailed();

        /**
         * Notify that the quiet mode updating succeeded.
         *
         * @param vips Updated VIP list.
         */
        void onVipListUpdated(List<? extends IGenericItem> vips);

        /**
         * Notify that the quiet mode updating failed.
         */
        void onVipListUpdateFailed();
    }
    // endregion
}
