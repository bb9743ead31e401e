package com.lornevik.dateselector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * A day picker opened on a date; days outside the before/after limits cannot be picked.
 */
public class DateSelectDialog extends DatePickerDialog {
    private final OnDateSelectListener listener;
    private Object tag;

    /**
     * @param month0 0-based month
     */
    public DateSelectDialog(Context context, int year, int month0, int day, OnDateSelectListener listener) {
        super(context, null, year, month0, day);
        this.listener = listener;
    }

    /**
     * @param time the earliest selectable day, in epoch ms
     */
    public void setBeforeLimit(long time) {
        getDatePicker().setMinDate(time);
    }

    /**
     * @param time the latest selectable day, in epoch ms
     */
    public void setAfterLimit(long time) {
        getDatePicker().setMaxDate(time);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (which == BUTTON_POSITIVE && listener != null) {
            DatePicker picker = getDatePicker();
            picker.clearFocus();
            listener.onDateSelect(this, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        }
    }

    public interface OnDateSelectListener {
        /**
         * @param month0 0-based month
         */
        void onDateSelect(DateSelectDialog dialog, int year, int month0, int day);
    }
}
