/*
 * Loads and updates the user's do-not-disturb settings on the server, mirrors each successful
 * answer into UserSettings, and reports the outcome to registered listeners. Every public mutator
 * reads the stored values from UserSettings, overrides one aspect, and passes everything to
 * updateQuietMode. updateQuietMode encodes the mode as a start/end time pair plus two
 * comma-separated id strings. Both loading and updating resolve those ids into contact and room
 * items, zip them into a QuietMode.Enabled, and hand the result to storeEnabledQuietModeSettings,
 * which decodes the time pair back into enabled/scheduled flags. The getters read only local
 * storage, so they reflect the last successful load or update.
 */
package com.torrotra.android.quietmode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.request.StreamRequest;
import com.torrotra.android.core.api.request.UserInfoRequest;
import com.torrotra.android.core.api.request.donotdisturb.GetDoNotDisturbRequest;
import com.torrotra.android.core.api.request.donotdisturb.UpdateDoNotDisturbRequest;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.generic_search.IGenericItem;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;

/** Responsible to manage 'quiet mode' user settings against pod. */
public final class QuietModeManager extends NonObservingBaseManager<QuietModeManager.Listener> {

    /**
     * Sentinel pair marking quiet mode as off. updateQuietMode sends null times for always-on,
     * real times for a schedule, and this one-second window for off. storeEnabledQuietModeSettings
     * recognises exactly this pair on the way back and stores both enabled and scheduled as false.
     * Changing either string without changing the other breaks that round trip.
     */
    private static final String DISABLED_START_TIME = "0:0:0";
    private static final String DISABLED_END_TIME = "0:0:1";

    /**
     * The base class is given the listener interface type, and the allListeners() calls below
     * notify through it.
     */
    public QuietModeManager() {
        super(QuietModeManager.Listener.class);
    }

    // region Listener
    public interface Listener {

        /** Called when the 'quiet mode' settings have successfully been loaded. */
        void onQuietModeLoaded(@Nullable List<? extends IGenericItem> exceptionContacts,
                               @Nullable List<? extends IGenericItem> exceptionRooms);

        /** Called when the 'quiet mode' settings loading have failed. */
        void onQuietModeLoadFailed();

        /** Called when the 'quiet mode' settings have been successfully updated. */
        void onQuietModeUpdated(@Nullable List<? extends IGenericItem> exceptionContacts,
                                @Nullable List<? extends IGenericItem> exceptionRooms);

        /** Called when the 'quiet mode' settings update failed. */
        void onQuietModeUpdateFailed();

    }
    // endregion

    // region 'Quiet mode' loading
    /** Load 'quiet mode' settings. */
    public void loadQuietMode(final boolean quietModeIsForcingExceptions) {
        // A successful response is turned into an Enabled result once both exception lists
        // resolve. A 404 maps to DISABLED and any other error response to FAILED. Exceptions
        // thrown anywhere in the chain, such as a failed contact lookup, reach doOnError, which
        // reports the load failure. The empty error handler in subscribe only prevents an
        // unhandled-error crash.
        DataServer.instance().execute(new GetDoNotDisturbRequest())
                .flatMap(response -> {
                    if (!response.isError()) {
                        final String startTime = response.get("START_TIME");
                        final String endTime = response.get("END_TIME");
                        final String exceptionIds = response.get("EXCEPTIONS");
                        final String threadExceptionIds = response.get("THREAD_EXCEPTIONS");
                        // zip emits only after both lookups emit, and if either lookup errors the
                        // whole chain errors, so the listener then gets onQuietModeLoadFailed
                        // instead of a partial result.
                        return Observable.zip(
                                loadContactsFromExceptions(exceptionIds),
                                loadRoomsFromExceptions(threadExceptionIds),
                                (contacts, rooms) -> new QuietMode.Enabled(startTime, endTime,
                                        quietModeIsForcingExceptions, exceptionIds, threadExceptionIds, contacts, rooms));
                    }

                    // A 404 means the server holds no do-not-disturb record, which is treated as
                    // quiet mode being off rather than as a failure.
                    if (response.getStatusCode() == 404) {
                        return Observable.just(QuietMode.DISABLED);
                    }
                    return Observable.just(QuietMode.FAILED);
                })
                .doOnError(error -> allListeners().onQuietModeLoadFailed())
                .subscribe(quietMode -> {
                    if (quietMode instanceof QuietMode.Enabled) {
                        final QuietMode.Enabled enabledQuietMode = (QuietMode.Enabled) quietMode;
                        // The stored counts are the sizes of the resolved item lists, not counts
                        // of the ids in the strings.
                        storeEnabledQuietModeSettings(
                                enabledQuietMode.startTime,
                                enabledQuietMode.endTime,
                                enabledQuietMode.forceExceptionsEnabled,
                                enabledQuietMode.exceptions,
                                enabledQuietMode.threadExceptions,
                                enabledQuietMode.contacts.size(),
                                enabledQuietMode.rooms.size()
                        );
                        allListeners().onQuietModeLoaded(enabledQuietMode.contacts, enabledQuietMode.rooms);
                    } else if (quietMode == QuietMode.DISABLED) {
                        storeDisabledQuietModeSettings();
                        // Null lists tell the listener there are no exceptions to show, while the
                        // load itself succeeded.
                        allListeners().onQuietModeLoaded(null, null);
                    } else if (quietMode == QuietMode.FAILED) {
                        allListeners().onQuietModeLoadFailed();
                    }
                }, error -> {
                    // Already reported to listeners in doOnError.
                });
    }
    // endregion

    // region 'Quiet mode' toggle
    /** Enable 'quiet mode', even when '[[updateQuietModeSchedule]]' hasn't been called. */
    public void enableQuietMode() {
        final UserSettings userSettings = UserSettings.get();
        // Passing true for enabled makes updateQuietMode send null times, meaning always on. The
        // stored schedule is passed along but ignored in that branch, so it stays stored for
        // later.
        updateQuietMode(true, false, userSettings.getQuietModeSchedule(), userSettings.areQuietModeExceptionsEnabled(),
                userSettings.getQuietModeExceptions(), userSettings.getQuietModeThreadExceptions());
    }

    /** Disable 'quiet mode'. */
    public void disableQuietMode() {
        final UserSettings userSettings = UserSettings.get();
        // With both enabled and scheduled false, updateQuietMode sends the
        // DISABLED_START_TIME/DISABLED_END_TIME pair. The exception settings are resent unchanged.
        updateQuietMode(false, false, userSettings.getQuietModeSchedule(), userSettings.areQuietModeExceptionsEnabled(),
                userSettings.getQuietModeExceptions(), userSettings.getQuietModeThreadExceptions());
    }

    /** Enable 'quiet mode schedule'. If no schedule have been set before, default is '10pm-7am'. */
    public void enableQuietModeSchedule() {
        final UserSettings userSettings = UserSettings.get();
        // If no schedule is stored, getQuietModeSchedule may yield null, and updateQuietMode then
        // falls back to QuietModeSchedule.DEFAULT.
        updateQuietMode(false, true, userSettings.getQuietModeSchedule(), userSettings.areQuietModeExceptionsEnabled(),
                userSettings.getQuietModeExceptions(), userSettings.getQuietModeThreadExceptions());
    }
    // endregion

    // region 'Quiet mode' schedule
    /** Set 'quiet mode' schedule. */
    public void updateQuietModeSchedule(final @NonNull QuietModeSchedule quietModeSchedule) {
        final UserSettings userSettings = UserSettings.get();
        // Enabled is forced to false so that updateQuietMode takes the scheduled branch and sends
        // the new times.
        updateQuietMode(false, true, quietModeSchedule, userSettings.areQuietModeExceptionsEnabled(),
                userSettings.getQuietModeExceptions(), userSettings.getQuietModeThreadExceptions());
    }
    // endregion

    // region 'Quiet mode' exceptions
    /** Set 'quiet mode' exception ids. */
    public void updateQuietModeExceptions(final @Nullable String exceptionIds,
                                          final @Nullable String threadExceptionIds) {
        final UserSettings userSettings = UserSettings.get();
        // Keeps the current mode and schedule, forces exceptions on, and replaces both the contact
        // and thread id strings.
        updateQuietMode(userSettings.isQuietModeEnabled(), userSettings.isQuietModeScheduled(),
                userSettings.getQuietModeSchedule(), true, exceptionIds, threadExceptionIds);
    }

    /** Enable 'quiet mode' exceptions, even if no exceptions have been set. */
    public void enabledQuietModeExceptions() {
        final UserSettings userSettings = UserSettings.get();
        updateQuietMode(userSettings.isQuietModeEnabled(), userSettings.isQuietModeScheduled(),
                userSettings.getQuietModeSchedule(), true, userSettings.getQuietModeExceptions(),
                userSettings.getQuietModeThreadExceptions());
    }

    /** Disable 'quiet mode' exceptions. */
    public void disableQuietModeExceptions() {
        final UserSettings userSettings = UserSettings.get();
        // With exceptions off, updateQuietMode sends null ids, so the stored ids passed here are
        // dropped from the request but remain in local storage.
        updateQuietMode(userSettings.isQuietModeEnabled(), userSettings.isQuietModeScheduled(),
                userSettings.getQuietModeSchedule(), false, userSettings.getQuietModeExceptions(),
                userSettings.getQuietModeThreadExceptions());
    }

    /** An alternative version allowing to update only the exceptions. */
    public void updateQuietModeExceptions(final @Nullable String contactIds) {
        final UserSettings userSettings = UserSettings.get();
        // Only the contact ids change, and the thread ids are taken from storage.
        updateQuietMode(userSettings.isQuietModeEnabled(), userSettings.isQuietModeScheduled(),
                userSettings.getQuietModeSchedule(), true, contactIds,
                userSettings.getQuietModeThreadExceptions());
    }

    /** An alternative version allowing to update only the thread exceptions. */
    public void updateQuietModeThreadExceptions(final @Nullable String threadIds) {
        final UserSettings userSettings = UserSettings.get();
        // Only the thread ids change, and the contact ids are taken from storage.
        updateQuietMode(userSettings.isQuietModeEnabled(), userSettings.isQuietModeScheduled(),
                userSettings.getQuietModeSchedule(), true, userSettings.getQuietModeExceptions(), threadIds);
    }
    // endregion

    // region 'Quiet mode' updating
    private void updateQuietMode(final boolean quietModeIsEnabled,
                                 final boolean quietModeIsScheduled,
                                 final @Nullable QuietModeSchedule quietModeSchedule,
                                 final boolean quietModeIsForcingExceptions,
                                 final @Nullable String exceptionIds,
                                 final @Nullable String threadExceptionIds) {
        final String startTimeToSend;
        final String endTimeToSend;
        // Enabled takes precedence over scheduled, so if both flags are true, null times are sent
        // and the schedule is ignored.
        if (quietModeIsEnabled) {
            startTimeToSend = null;
            endTimeToSend = null;
        } else if (quietModeIsScheduled) {
            final QuietModeSchedule fallbackSchedule = (quietModeSchedule == null) ? QuietModeSchedule.DEFAULT : quietModeSchedule;
            // Times are converted to UTC-based strings here. localQuietModeSchedule applies the
            // reverse conversion when the server echoes them back.
            startTimeToSend = TimeHelper.localTimeToStringWithUtc(fallbackSchedule.getStartTime());
            endTimeToSend = TimeHelper.localTimeToStringWithUtc(fallbackSchedule.getEndTime());
        } else {
            startTimeToSend = DISABLED_START_TIME;
            endTimeToSend = DISABLED_END_TIME;
        }

        final String exceptionsIdsToSend;
        final String threadExceptionsIdsToSend;
        // When exceptions are not forced, null ids are sent regardless of the arguments.
        if (quietModeIsForcingExceptions) {
            exceptionsIdsToSend = exceptionIds;
            threadExceptionsIdsToSend = threadExceptionIds;
        } else {
            exceptionsIdsToSend = null;
            threadExceptionsIdsToSend = null;
        }

        DataServer.instance()
                .execute(new UpdateDoNotDisturbRequest(startTimeToSend, endTimeToSend, exceptionsIdsToSend, threadExceptionsIdsToSend))
                .flatMap(response -> {
                    if (!response.isError()) {
                        final String startTime = response.get("START_TIME");
                        final String endTime = response.get("END_TIME");
                        final String exceptions = response.get("EXCEPTIONS");
                        final String threadExceptions = response.get("THREAD_EXCEPTIONS");
                        // The items are resolved from the ids that were sent, while the id strings
                        // stored afterwards come from the response.
                        return Observable.zip(
                                loadContactsFromExceptions(exceptionsIdsToSend),
                                loadRoomsFromExceptions(threadExceptionsIdsToSend),
                                (contacts, rooms) -> new QuietMode.Enabled(startTime, endTime, quietModeIsForcingExceptions,
                                        exceptions, threadExceptions, contacts, rooms));
                    }
                    // Unlike loading, a 404 here is not special, so any error response counts as
                    // an update failure.
                    return Observable.just(QuietMode.FAILED);
                })
                .doOnError(error -> allListeners().onQuietModeUpdateFailed())
                .subscribe(quietMode -> {
                    // This chain only ever yields Enabled or FAILED, and DISABLED is never emitted
                    // here. Whether quiet mode ends up off is decided later from the echoed time
                    // pair inside storeEnabledQuietModeSettings.
                    if (quietMode instanceof QuietMode.Enabled) {
                        final QuietMode.Enabled enabledQuietMode = (QuietMode.Enabled) quietMode;
                        // The forcing flag comes from the caller's argument. Exceptions can still
                        // end up enabled if the response echoes non-empty ids.
                        storeEnabledQuietModeSettings(enabledQuietMode.startTime, enabledQuietMode.endTime,
                                quietModeIsForcingExceptions, enabledQuietMode.exceptions, enabledQuietMode.threadExceptions,
                                enabledQuietMode.contacts.size(), enabledQuietMode.rooms.size());
                        allListeners().onQuietModeUpdated(enabledQuietMode.contacts, enabledQuietMode.rooms);
                    } else if (quietMode == QuietMode.FAILED) {
                        allListeners().onQuietModeUpdateFailed();
                    }
                }, error -> {
                    // Already reported to listeners in doOnError.
                });
    }
    // endregion

    // region getters
    public QuietModeSchedule getQuietModeSchedule() { return UserSettings.get().getQuietModeSchedule(); }

    /**
     * All getters read local UserSettings only and make no request.
     */
    public boolean isQuietModeEnabled() { return UserSettings.get().isQuietModeEnabled(); }

    public boolean isQuietModeScheduled() { return UserSettings.get().isQuietModeScheduled(); }

    public boolean areExceptionsEnabled() { return UserSettings.get().areQuietModeExceptionsEnabled(); }

    public String getExceptions() { return UserSettings.get().getQuietModeExceptions(); }

    public int getExceptionsCount() { return UserSettings.get().getQuietModeExceptionsCount(); }

    public String getThreadExceptions() { return UserSettings.get().getQuietModeThreadExceptions(); }

    public int getThreadExceptionsCount() { return UserSettings.get().getQuietModeThreadExceptionsCount(); }
    // endregion

    // region : Util
    private static @Nullable QuietModeSchedule localQuietModeSchedule(final @Nullable String startTime, final @Nullable String endTime) {
        // A schedule is returned only when both strings are non-empty and both parse. Otherwise
        // the result is null, which the caller reads as always on. For example, the null times
        // sent by enableQuietMode come back here as null and produce isEnabled true.
        if (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)) {
            final LocalTime localStartTime = TimeHelper.stringToLocalTimeWithUtc(startTime);
            final LocalTime localEndTime = TimeHelper.stringToLocalTimeWithUtc(endTime);
            if (localStartTime != null && localEndTime != null) {
                return new QuietModeSchedule(localStartTime, localEndTime);
            }
        }
        return null;
    }

    private void storeDisabledQuietModeSettings() {
        // Only the three flags are cleared, and the stored schedule, ids and counts are left as
        // they were.
        final UserSettings.Editor editor = UserSettings.get().edit();
        editor.setQuietModeEnabled(false);
        editor.setQuietModeScheduled(false);
        editor.setQuietModeExceptionsEnabled(false);
        editor.apply();
    }

    private void storeEnabledQuietModeSettings(final String startTime, final String endTime,
                                               final boolean quietModeIsForcingExceptions,
                                               final String exceptionIds,
                                               final String threadExceptionIds,
                                               final int exceptionCount,
                                               final int threadExceptionCount) {
        final boolean exceptionsEnabled;
        final String exceptions;
        final String threadExceptions;
        // Exceptions count as enabled if forced or if either id string is non-empty. For example,
        // with forcing false, exceptionIds "a,b" and null thread ids, exceptions are enabled and
        // "a,b" is stored. With forcing false and both strings empty, exceptions are disabled and
        // the ids are nulled.
        if (quietModeIsForcingExceptions || StringUtils.isNotEmpty(exceptionIds) || StringUtils.isNotEmpty(threadExceptionIds)) {
            exceptionsEnabled = true;
            exceptions = exceptionIds;
            threadExceptions = threadExceptionIds;
        } else {
            exceptionsEnabled = false;
            exceptions = null;
            threadExceptions = null;
        }

        final boolean isEnabled;
        final boolean isScheduled;
        final QuietModeSchedule quietModeSchedule;
        // The time pair is decoded in three ways: the disabled sentinel pair means off, a
        // parseable pair means scheduled, and anything else (empty or unparseable) means always
        // on.
        if (DISABLED_START_TIME.equals(startTime) && DISABLED_END_TIME.equals(endTime)) {
            isEnabled = false;
            isScheduled = false;
            quietModeSchedule = null;
        } else {
            quietModeSchedule = localQuietModeSchedule(startTime, endTime);
            isScheduled = quietModeSchedule != null;
            // isEnabled and isScheduled are always opposite in this branch, so at most one mode is
            // stored as active.
            isEnabled = quietModeSchedule == null;
        }

        storeEnabledQuietModeSettings(isEnabled, isScheduled, quietModeSchedule, exceptionsEnabled,
                exceptions, threadExceptions, exceptionCount, threadExceptionCount);
    }

    private void storeEnabledQuietModeSettings(final boolean quietModeIsEnabled,
                                               final boolean quietModeIsScheduled,
                                               final @Nullable QuietModeSchedule quietModeSchedule,
                                               final boolean quietModeHasExceptionsEnabled,
                                               final @Nullable String quietModeExceptionIds,
                                               final @Nullable String quietModeThreadExceptionIds,
                                               final int quietModeExceptionCount,
                                               final int quietModeThreadExceptionCount) {
        final UserSettings.Editor editor = UserSettings.get().edit();
        editor.setQuietModeEnabled(quietModeIsEnabled);
        editor.setQuietModeScheduled(quietModeIsScheduled);
        // The schedule is written only when scheduled, so a previous schedule survives a switch to
        // always-on or off. enableQuietModeSchedule later reuses it.
        if (quietModeIsScheduled) {
            editor.setQuietModeSchedule(quietModeSchedule);
        }
        editor.setQuietModeExceptionsEnabled(quietModeHasExceptionsEnabled);
        // Ids and counts are written only when exceptions are on, so older values are kept while
        // exceptions are off and can be resent by enabledQuietModeExceptions.
        if (quietModeHasExceptionsEnabled) {
            editor.setQuietModeExceptions(quietModeExceptionIds);
            editor.setQuietModeThreadExceptions(quietModeThreadExceptionIds);
            editor.setQuietModeExceptionsCount(quietModeExceptionCount);
            editor.setQuietModeThreadExceptionsCount(quietModeThreadExceptionCount);
        }
        editor.apply();
    }

    private static Observable<List<? extends IGenericItem>> loadContactsFromExceptions(final @Nullable String contactIds) {
        // A null or empty id string yields an empty list without any lookup, so the zip in the
        // callers still emits.
        if (StringUtils.isEmpty(contactIds)) {
            return Observable.just(Collections.emptyList());
        }

        // The ids are split on commas with no trimming, so "a,b" becomes ["a","b"]. The cache is
        // used only if it returns as many contacts as there are ids. Otherwise all ids are
        // requested from the server again.
        final List<String> splitExceptions = new ArrayList<>(Arrays.asList(contactIds.split(",")));
        final List<Contact> cachedExceptions = DataServer.instance().getContactsById(splitExceptions);
        if (cachedExceptions.size() == splitExceptions.size()) {
            return Observable.just(cachedExceptions);
        }

        final UserInfoRequest request = new UserInfoRequest(splitExceptions);
        return DataServer.instance().execute(request)
                .flatMap(response -> {
                    if (!response.isError()) {
                        return Observable.just(response.get("contacts"));
                    }
                    // An error response becomes an Observable error, which fails the caller's zip
                    // and triggers its doOnError.
                    return Observable.error(new IllegalStateException("Failed to load contacts from exceptions."));
                });
    }

    private static Observable<List<? extends IGenericItem>> loadRoomsFromExceptions(final @Nullable String roomIds) {
        // A null or empty id string yields an empty list without any lookup, so the zip in the
        // callers still emits.
        if (StringUtils.isEmpty(roomIds)) {
            return Observable.just(Collections.emptyList());
        }

        // Same cache-then-request rule as for contacts: a partial cache hit causes every room id
        // to be fetched.
        final List<String> splitExceptions = new ArrayList<>(Arrays.asList(roomIds.split(",")));
        final List<StreamData> cachedExceptions = DataServer.instance().getStreamById(splitExceptions);
        if (cachedExceptions.size() == splitExceptions.size()) {
            return Observable.just(cachedExceptions);
        }

        final StreamRequest request = new StreamRequest(splitExceptions);
        return DataServer.instance().execute(request)
                .flatMap(response -> {
                    if (!response.isError()) {
                        return Observable.just(response.get("streams"));
                    }
                    // An error response becomes an Observable error, which fails the caller's zip
                    // and triggers its doOnError.
                    return Observable.error(new IllegalStateException("Failed to load rooms from exceptions."));
                });
    }
    // endregion

    // region : QuietMode
    public static class QuietMode {

        /**
         * DISABLED and FAILED are sentinel instances compared by reference in the subscribers,
         * while the Enabled subclass carries the data.
         */
        public static final QuietMode DISABLED = new QuietMode();
        public static final QuietMode FAILED = new QuietMode();

        /**
         * Holds the raw time and id strings from the server response together with the resolved
         * items, so the subscriber can both store and report them.
         */
        public static final class Enabled extends QuietMode {

            private final @Nullable String startTime;
            private final @Nullable String endTime;
            private final boolean forceExceptionsEnabled;
            private final @Nullable String exceptions;
            private final @Nullable String threadExceptions;
            /**
             * Never null, since both lookups emit an empty list for no ids, and their sizes are
             * stored as the exception counts.
             */
            private final @NonNull List<? extends IGenericItem> contacts;
            private final @NonNull List<? extends IGenericItem> rooms;

            public Enabled(final @Nullable String startTime, final @Nullable String endTime,
                           final boolean forceExceptionsEnabled, final @Nullable String exceptions,
                           final @Nullable String threadExceptions,
                           final @NonNull List<? extends IGenericItem> contacts,
                           final  @NonNull List<? extends IGenericItem> rooms) {
                this.startTime = startTime;
                this.endTime = endTime;
                this.forceExceptionsEnabled = forceExceptionsEnabled;
                this.exceptions = exceptions;
                this.threadExceptions = threadExceptions;
                this.contacts = contacts;
                this.rooms = rooms;
            }

        }

    }
    // endregion

}
