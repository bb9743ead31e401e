// Stands in for Android-PickerView 3.x TimePickerView: a date and time picker dialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final AlertDialog dialog;

    private TimePickerView(Builder builder) {
        Context context = builder.context;
        boolean[] type = builder.type;
        // Widget.DatePicker is the spinner mode, which fits a phone's dialog better than the calendar;
        // hour and minute are two plain spinners beside each other (a TimePicker shows a clock face).
        final DatePicker datePicker = Build.VERSION.SDK_INT >= 21
                ? new DatePicker(context, null, 0, android.R.style.Widget_DatePicker) : new DatePicker(context);
        final NumberPicker hourPicker = spinner(context, 23);
        final NumberPicker minutePicker = spinner(context, 59);
        datePicker.setCalendarViewShown(false);
        // Opens on the current date and time.
        Calendar now = Calendar.getInstance();
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(now.get(Calendar.MINUTE));
        // The library shows or hides the year, month and day wheels one by one. Here, if any of
        // type[0] to type[2] is true, the whole date spinner shows; it hides only when all three
        // are false.
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        LinearLayout time = new LinearLayout(context);
        time.setGravity(Gravity.CENTER_HORIZONTAL);
        time.addView(hourPicker);
        time.addView(minutePicker);
        // Hour and minute likewise show together when either flag is set. type[5], the library's
        // seconds wheel, is never read, so the chosen date always has 0 seconds.
        time.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(time);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);

        final OnTimeSelectListener listener = builder.listener;
        dialog = new AlertDialog.Builder(context)
                .setView(scrollView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            hourPicker.getValue(), minutePicker.getValue(), 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    if (listener != null) {
                        // The library passes the view given to show(View). This stub has only
                        // show(), so the listener always gets null here.
                        listener.onTimeSelect(calendar.getTime(), null);
                    }
                })
                .create();
    }

    private static NumberPicker spinner(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        return picker;
    }

    public void show() {
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
