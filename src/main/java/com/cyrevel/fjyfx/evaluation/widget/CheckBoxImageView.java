package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyrevel.fjyfx.evaluation.R;

/**
 * An image that works as a check box: it shows the selected or unselected icon for its state.
 */
public class CheckBoxImageView extends AppCompatImageView {
    private boolean checked;

    public CheckBoxImageView(Context context) {
        this(context, null);
    }

    public CheckBoxImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.mipmap.icon_selected_no);
    }

    /**
     * @param animate true plays a short pop when the state changes
     */
    public void setChecked(boolean checked, boolean animate) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        setImageResource(checked ? R.mipmap.icon_selected : R.mipmap.icon_selected_no);
        if (animate && changed) {
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
