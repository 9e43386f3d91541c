// Stand-in for MaterialDateRangePicker's TimePickerDialog: a dialog with two time pickers that reports the chosen range.
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private OnTimeSetListener listener;
    private int hourOfDay;
    private int minute;
    private int hourOfDayEnd;
    private int minuteEnd;
    private boolean is24HourMode;
    private String startTitle;
    private String endTitle;
    private boolean dismissOnPause;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
                                               boolean is24HourMode, int hourOfDayEnd, int minuteEnd) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        dialog.hourOfDayEnd = hourOfDayEnd;
        dialog.minuteEnd = minuteEnd;
        return dialog;
    }

    /**
     * The titles label two pickers stacked in one view, where the library shows start and end on
     * separate tabs.
     */
    public void setTabIndicators(String startTitle, String endTitle) {
        this.startTitle = startTitle;
        this.endTitle = endTitle;
    }

    public void dismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
    }

    /**
     * This stand-in never vibrates.
     */
    public void vibrate(boolean vibrate) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        RadialPickerLayout startPicker = addPicker(content, startTitle, hourOfDay, minute);
        RadialPickerLayout endPicker = addPicker(content, endTitle, hourOfDayEnd, minuteEnd);
        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onTimeSet(startPicker, startPicker.getHour(), startPicker.getMinute(),
                                endPicker.getHour(), endPicker.getMinute());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) {
            dismiss();
        }
    }

    private RadialPickerLayout addPicker(LinearLayout content, String title, int hour, int minute) {
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        content.addView(titleView);
        // A platform TimePicker rather than the library's radial clock face; its setHour and
        // getHour need API 23 or later.
        RadialPickerLayout picker = new RadialPickerLayout(getActivity());
        picker.setIs24HourView(is24HourMode);
        picker.setHour(hour);
        picker.setMinute(minute);
        content.addView(picker);
        return picker;
    }
}
