/*
 * Shows two text views side by side as a two-option toggle, with option 1 selected at start.
 * Clicks on either view go to onClick, which reads the view's tag (1 or 2), ignores the already
 * selected option, restyles both views through setState and notifies OnCheckListener.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;

public class CheckTextView extends LinearLayout implements View.OnClickListener {

    private TextView mTVOne;
    private TextView mTVTwo;

    private float density;

    public CheckTextView(Context context) {
        this(context, null);
    }


    public CheckTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Holds 1 or 2, matching the tags set on the two views in init.
     */
    private int selectPos = 1;
    private OnCheckListener onCheckListener;

    private void init(Context context) {
        mTVOne = new TextView(context);
        mTVTwo = new TextView(context);
        addView(mTVOne);
        addView(mTVTwo);

        density = context.getResources().getDisplayMetrics().density;
        // Padding is given in dp and converted to pixels; at density 2.0 this is 20px left and
        // right and 10px top and bottom.
        mTVOne.setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        mTVTwo.setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        // setTextSize without a unit uses sp.
        mTVOne.setTextSize(13);
        mTVTwo.setTextSize(13);

        mTVOne.setTag(1);
        mTVTwo.setTag(2);
        mTVOne.setText("按钮1");
        mTVTwo.setText("按钮2");
        mTVOne.setOnClickListener(this);
        mTVTwo.setOnClickListener(this);
        // Applies option 1's styling directly; selectPos already starts at 1, so no listener call
        // happens.
        setState(1);
    }

    private void setState(int pos) {
        if (pos == 1) {
            mTVOne.setBackgroundResource(R.drawable.bg_bt_check_text_view_left_checked);
            mTVOne.setTextColor(getResources().getColor(R.color.white));
            mTVTwo.setBackgroundResource(R.drawable.bg_bt_check_text_view_right_checked_no);
            mTVTwo.setTextColor(getResources().getColor(R.color.textColorMainLight));
        } else {
            mTVOne.setBackgroundResource(R.drawable.bg_bt_check_text_view_left_checked_no);
            mTVOne.setTextColor(getResources().getColor(R.color.textColorMainLight));
            mTVTwo.setBackgroundResource(R.drawable.bg_bt_check_text_view_right_checked);
            mTVTwo.setTextColor(getResources().getColor(R.color.white));
        }
        // Setting a background resource can replace the view's padding with the drawable's own
        // padding, so the dp padding is set again after each swap.
        mTVOne.setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        mTVTwo.setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
    }

    @Override
    public void onClick(View v) {
        // Tags were set as Integer, so the cast unboxes to 1 or 2. The listener is called only
        // when the choice actually changes.
        int tag = (int) v.getTag();
        if (selectPos == tag) {
            return;
        }
        selectPos = tag;
        setState(tag);
        if (onCheckListener != null) {
            onCheckListener.onChecked(tag);
        }
    }

    public OnCheckListener getOnCheckListener() {
        return onCheckListener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onChecked(int pos);
    }

    public int getCheckPos() {
        return selectPos;
    }


    public void setText(String left_text, String right_text) {
        mTVOne.setText(left_text);
        mTVTwo.setText(right_text);
    }
}
