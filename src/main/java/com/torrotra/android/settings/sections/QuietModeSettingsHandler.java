/*
 * Drives the quiet mode settings screen. Three checkboxes act as one exclusive choice of off,
 * always on or scheduled, a switch turns exceptions on or off, and a row opens the exceptions
 * list. Each preference reads its state from a QuietModeManager through a persistence callback and
 * writes the user's choice back to it. Every change, load, failure or rejected schedule ends in
 * notifySettingsUpdated, and onUpdateLayout redraws the checkboxes and summaries from the manager.
 * The schedule row opens a from/to time picker whose result comes back through onTimeSet, and
 * onSetupPreferences must run first because it fills the preference fields and the same-time
 * dialog listener.
 */
package com.torrotra.android.settings.sections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.VisibleForTesting;
import androidx.preference.Preference;

import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.quietmode.QuietModeManager;
import com.torrotra.android.quietmode.QuietModeSchedule;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.vip.VipUtils;
import com.torrotra.android.vip.viplist.VipListActivity;
import com.torrotra.modules.settings.CustomCheckBoxPreference;
import com.torrotra.modules.settings.CustomPersistencePreference;
import com.torrotra.modules.settings.CustomSwitchPreference;
import com.torrotra.modules.time.DateTimeExtensionKt;

import java.time.LocalTime;
import java.util.List;

/**
 * Acts as its own time picker callback and manager listener, so picker results and load or update
 * results both land in this object.
 */
public class QuietModeSettingsHandler implements ISettingsHandler, TimePickerDialog.OnTimeSetListener, QuietModeManager.Listener {
    /**
     * Created with the handler and used by every callback; the checkboxes and the switch take
     * their values from it through their persistence callbacks.
     */
    private final QuietModeManager mQuietModeManager = new QuietModeManager();

    /**
     * Owner told of each change; it must be set through setSettingsUpdateListener before any
     * change or manager callback, since notifySettingsUpdated calls it directly.
     */
    private IQuietModeListener mSettingsUpdatedListener;

    private CustomCheckBoxPreference mQuietModeDisabled;
    private CustomCheckBoxPreference mQuietModeEnabled;
    private CustomCheckBoxPreference mQuietModeScheduled;
    private CustomSwitchPreference mQuietModeExceptionsEnabled;
    private Preference mQuietModeExceptions;

    /**
     * Built in onSetupPreferences and kept because onTimeSet has no Activity of its own to reopen
     * the picker with.
     */
    private DialogUtil.Listener sameTimeScheduleDialogListener;

    public QuietModeSettingsHandler() {
        // Registers before loading so the load result reaches onQuietModeLoaded; onDestroy removes
        // this registration.
        mQuietModeManager.addListener(this);
        mQuietModeManager.loadQuietMode(false);
    }

    @Override
    public void onSetupPreferences(@NonNull final SettingsFragment settingsFragment) {
        final Activity activity = settingsFragment.requireActivity();

        mQuietModeDisabled = (CustomCheckBoxPreference) settingsFragment.findPreference(R.string.str_settings_pref_quiet_mode_disabled);

        mQuietModeDisabled.setPersistenceCallback(new CustomPersistencePreference.Callback() {
            @Override
            public boolean getCurrentValue() {
                // Disabled is derived, not stored: it is checked only when the manager reports
                // neither always-on nor scheduled mode.
                return !mQuietModeManager.isQuietModeEnabled() && !mQuietModeManager.isQuietModeScheduled();
            }

            @Override
            public boolean saveNewValue(boolean newValue) {
                // Only a check has effect; an uncheck returns false without touching the manager,
                // so a mode is left only by picking one of the other two.
                if (newValue) {
                    // Selecting Disabled mode

                    mQuietModeEnabled.setChecked(false);
                    mQuietModeScheduled.setChecked(false);

                    // The sibling boxes are cleared before the manager call so that only one of
                    // the three stays checked.
                    mQuietModeManager.disableQuietMode();

                    notifySettingsUpdated();

                    return true;
                }
                return false;
            }
        });

        mQuietModeEnabled = (CustomCheckBoxPreference) settingsFragment.findPreference(R.string.str_settings_pref_quiet_mode_enabled);

        mQuietModeEnabled.setPersistenceCallback(new CustomPersistencePreference.Callback() {
            @Override
            public boolean getCurrentValue() {
                return mQuietModeManager.isQuietModeEnabled();
            }

            @Override
            public boolean saveNewValue(boolean newValue) {
                if (newValue) {
                    // Selecting Enabled mode

                    mQuietModeScheduled.setChecked(false);
                    mQuietModeDisabled.setChecked(false);

                    // Same exclusive pattern as Disabled, clearing Scheduled and Disabled before
                    // switching the manager.
                    mQuietModeManager.enableQuietMode();

                    notifySettingsUpdated();

                    return true;
                }
                return false;
            }
        });

        mQuietModeScheduled = (CustomCheckBoxPreference) settingsFragment.findPreference(R.string.str_settings_pref_quiet_mode_scheduled);

        // Tapping the row always opens the time picker, so the times can be edited even when
        // Scheduled is already checked.
        mQuietModeScheduled.setOnPreferenceClickListener(preference -> {
            showTimeRangePickerDialog(activity);
            return true;
        });
        mQuietModeScheduled.setPersistenceCallback(new CustomPersistencePreference.Callback() {
            @Override
            public boolean getCurrentValue() {
                return mQuietModeManager.isQuietModeScheduled();
            }

            @Override
            public boolean saveNewValue(boolean newValue) {
                if (newValue) {
                    // Selecting Scheduled mode

                    mQuietModeEnabled.setChecked(false);
                    mQuietModeDisabled.setChecked(false);

                    // No times are set here; the schedule's times change only through onTimeSet.
                    mQuietModeManager.enableQuietModeSchedule();

                    notifySettingsUpdated();

                    return true;
                }
                return false;
            }
        });

        mQuietModeExceptionsEnabled = (CustomSwitchPreference) settingsFragment.findPreference(R.string.str_settings_pref_vip_list_enabled);

        mQuietModeExceptionsEnabled.setPersistenceCallback(new CustomPersistencePreference.Callback() {
            @Override
            public boolean getCurrentValue() {
                return mQuietModeManager.areExceptionsEnabled();
            }

            @Override
            public boolean saveNewValue(boolean newValue) {

                // Unlike the three mode boxes, the switch persists both directions and always
                // reports success.
                if (newValue) {
                    mQuietModeManager.enabledQuietModeExceptions();
                } else {
                    mQuietModeManager.disableQuietModeExceptions();
                }

                notifySettingsUpdated();

                return true;
            }
        });

        mQuietModeExceptions = settingsFragment.findPreference(R.string.str_settings_pref_vip_list);

        Context context = settingsFragment.requireContext();

        // The title mentions rooms only when conversation exclusions are supported.
        String exceptionsSelectSettingsTitle = context.getString(
                VipUtils.doesSupportDoNotDisturbConversationExclusions()
                        ? R.string.settings_notifications_priority_select_title_people_or_rooms
                        : R.string.settings_notifications_priority_select_title_people);
        mQuietModeExceptions.setTitle(exceptionsSelectSettingsTitle);
        mQuietModeExceptions.setOnPreferenceClickListener(preference -> {
            IntentUtils.startActivitySafely(settingsFragment, new Intent(settingsFragment.getContext(), VipListActivity.class));
            return true;
        });

        // Confirming the same-time warning reopens the picker on the setup Activity; cancelling
        // leaves the stored schedule unchanged.
        sameTimeScheduleDialogListener = new DialogUtil.Listener() {
            @Override
            public void didConfirm() {
                showTimeRangePickerDialog(activity);
            }

            @Override
            public void didCancel() {
            }
        };

    }

    @VisibleForTesting
    public void notifySettingsUpdated() {
        // Every change path ends here so the owner can refresh the screen.
        mSettingsUpdatedListener.onQuietModeSettingsUpdated();
    }

    @Override
    public void onUpdateLayout() {
        // Refreshes each custom preference's own display before the summaries are rebuilt.
        mQuietModeDisabled.onUpdateLayout();
        mQuietModeEnabled.onUpdateLayout();
        mQuietModeScheduled.onUpdateLayout();
        mQuietModeExceptionsEnabled.onUpdateLayout();

        final QuietModeSchedule quietModeSchedule = mQuietModeManager.getQuietModeSchedule();
        // With no schedule the earlier summary stays; otherwise both times are formatted for the
        // device and their spaces become non-breaking, so a time such as 10:00 PM never wraps
        // between number and suffix.
        if (quietModeSchedule != null) {
            Object[] formatArgs = new Object[]{
                    DateTimeExtensionKt.formatTime(quietModeSchedule.getEndTime(), mQuietModeScheduled.getContext()).replace(' ', '\u00A0'),
                    DateTimeExtensionKt.formatTime(quietModeSchedule.getStartTime(), mQuietModeScheduled.getContext()).replace(' ', '\u00A0')
            };
            mQuietModeScheduled.setSummaryOn(mQuietModeScheduled.getContext().getString(R.string.settings_notifications_time_schedule_subtitle, formatArgs));
        }

        // The list row follows the switch: enabled with a count summary when it is on, disabled
        // with no summary when it is off.
        if (mQuietModeExceptionsEnabled.isChecked()) {
            mQuietModeExceptions.setEnabled(true);
            mQuietModeExceptions.setSummary(getExceptionsSummary(mQuietModeExceptions.getContext(), mQuietModeManager));
        } else {
            mQuietModeExceptions.setEnabled(false);
            mQuietModeExceptions.setSummary(null);
        }
    }

    /**
     * Returns a summary containing info about the amount of people and threads added
     * in "Allow Notifications from" setting.
     *
     * @param context            Context used to resolve the strings.
     * @param quietModeManager   {@link QuietModeManager} used to fetch the amount of people and threads added
     *                           in "Allow Notifications from" setting.
     * @return The summary containing info about the amount of people and threads added in
     * "Allow Notifications from" setting, this might be null if there's no summary to show,
     * like when both counts are 0.
     */
    @Nullable
    private static String getExceptionsSummary(@NonNull Context context, @NonNull QuietModeManager quietModeManager) {
        String peopleExceptionsSubtitle = getExceptionsString(context, quietModeManager.getExceptionsCount(),
                R.plurals.settings_notifications_priority_select_subtitle_people);
        String threadExceptionsSubtitle = getExceptionsString(context, quietModeManager.getThreadExceptionsCount(),
                R.plurals.settings_notifications_priority_select_subtitle_rooms);

        // Example: 3 people and 0 rooms give only the people string, 2 people and 1 room give both
        // joined through the combining resource, and 0 and 0 give null.
        String exceptionSubtitle;
        if (peopleExceptionsSubtitle == null || threadExceptionsSubtitle == null) {
            // People or Rooms summary are null, choose the one that is NOT null or return null is both are null
            exceptionSubtitle = peopleExceptionsSubtitle != null
                    ? peopleExceptionsSubtitle
                    : threadExceptionsSubtitle != null ? threadExceptionsSubtitle : null;
        } else {
            // People and Rooms summary are both valid, combine them into a single string
            exceptionSubtitle = context.getString(
                    R.string.settings_notifications_priority_select_subtitle,
                    peopleExceptionsSubtitle,
                    threadExceptionsSubtitle);
        }

        return exceptionSubtitle;
    }

    /**
     * Returns a summary containing info about the amount of people or threads, depending on
     * the {@code pluralsRes}, added in "Allow Notifications from" setting.
     *
     * @param context            Context used to resolve the string.
     * @param exceptionsCount    The amount of people or threads to show the summary about.
     * @param pluralsRes         Plural string resource to modulate the summary.
     * @return The summary containing info about the amount of people or threads added in
     * "Allow Notifications from" setting, this might be null if there's no summary to show,
     * like when {@code exceptionsCount} is 0.
     */
    @Nullable
    private static String getExceptionsString(@NonNull Context context, int exceptionsCount, @PluralsRes int pluralsRes) {
        String exceptionsString = null;
        // Counts of zero or below give null; the count is passed twice, once to pick the plural
        // form and once as the format argument, so a count of 1 gives the singular form filled
        // with 1.
        if (exceptionsCount > 0) {
            exceptionsString = context.getResources()
                    .getQuantityString(
                            pluralsRes,
                            exceptionsCount,
                            exceptionsCount);
        }
        return exceptionsString;
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's registration so the manager stops calling this handler.
        mQuietModeManager.removeListener(this);
    }

    private void showTimeRangePickerDialog(@NonNull Activity activity) {
        final QuietModeSchedule quietModeSchedule = mQuietModeManager.getQuietModeSchedule();
        // With no saved schedule the picker opens on QuietModeSchedule.DEFAULT, which is stored
        // only if the user then confirms times in onTimeSet.
        final QuietModeSchedule actualSchedule = quietModeSchedule == null ? QuietModeSchedule.DEFAULT : quietModeSchedule;

        final LocalTime startDateTime = actualSchedule.getStartTime();
        final LocalTime endDateTime = actualSchedule.getEndTime();

        int startHour = startDateTime.getHour();
        int startMinute = startDateTime.getMinute();
        int endHour = endDateTime.getHour();
        int endMinute = endDateTime.getMinute();

        // The start time goes in as the first hour/minute pair (the "From" tab) and the end time
        // as the second. onTimeSet reads its arguments in that same order, so the two must change
        // together.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                startHour,
                startMinute,
                DateFormat.is24HourFormat(activity),
                endHour,
                endMinute);

        // Labels the two tabs with the from and to strings, matching the start and end pairs
        // passed above.
        timePickerDialog.setTabIndicators(
                activity.getString(R.string.settings_notifications_time_schedule_dialog_from),
                activity.getString(R.string.settings_notifications_time_schedule_dialog_to));
        // Dismissed when the activity pauses; otherwise setCancelable(false) leaves only the
        // dialog's own controls to close it, and selection does not vibrate.
        timePickerDialog.dismissOnPause(true);
        timePickerDialog.setCancelable(false);
        timePickerDialog.vibrate(false);
        timePickerDialog.show(activity.getFragmentManager(), null);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDayStart, int minuteStart, int hourOfDayEnd, int minuteEnd) {
        // Identical start and end, for example 22:00 to 22:00, is rejected: the warning dialog is
        // shown and the stored schedule is not touched.
        if (hourOfDayEnd == hourOfDayStart && minuteEnd == minuteStart) {
            DialogUtil.showSameTimeNotificationScheduleDialog(view.getContext(), sameTimeScheduleDialogListener);

            // Still notifies so the owner refreshes from the unchanged manager state.
            notifySettingsUpdated();

            return;
        }

        // Example: start 22, 30 and end 7, 0 give the schedule 22:30 to 07:00.
        LocalTime startTime = LocalTime.of(hourOfDayStart, minuteStart);
        LocalTime endTime = LocalTime.of(hourOfDayEnd, minuteEnd);
        QuietModeSchedule newSchedule = new QuietModeSchedule(startTime, endTime);
        updateQuietModeSchedule(newSchedule);

        // Notifies right away; the manager's own result also reports through onQuietModeUpdated or
        // onQuietModeUpdateFailed.
        notifySettingsUpdated();
    }

    @VisibleForTesting
    public void updateQuietModeSchedule(@NonNull QuietModeSchedule newSchedule) {
        mQuietModeManager.updateQuietModeSchedule(newSchedule);
    }

    @Override
    public void onPause() { }

    @Override
    public void onQuietModeLoaded(@Nullable List<? extends IGenericItem> members, @Nullable List<? extends IGenericItem> threads) {
        // Both lists are ignored; onUpdateLayout reads the counts from the manager instead.
        notifySettingsUpdated();
    }

    @Override
    public void onQuietModeLoadFailed() { }

    @Override
    public void onQuietModeUpdated(@Nullable List<? extends IGenericItem> members, @Nullable List<? extends IGenericItem> threads) {
        notifySettingsUpdated();
    }

    @Override
    public void onQuietModeUpdateFailed() {
        // Shows a generic error with the application context, then refreshes so the checkboxes
        // show the manager's current state.
        ToastUtils.showToast(BaseApp.getContext(), R.string.str_generic_error, Toast.LENGTH_SHORT);

        notifySettingsUpdated();
    }

    /**
     * Implemented by the screen owner to learn of any quiet mode change.
     */
    public interface IQuietModeListener {
        void onQuietModeSettingsUpdated();
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setSettingsUpdateListener(IQuietModeListener settingsUpdate) {
        mSettingsUpdatedListener = settingsUpdate;
    }
}
