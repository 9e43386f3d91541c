// Stand-in for MaterialDateRangePicker's RadialPickerLayout: the picker of one time of the range, here the platform time picker.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
