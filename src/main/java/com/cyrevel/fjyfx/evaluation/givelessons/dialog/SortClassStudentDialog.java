/*
 * Offers two sort orders for a class's students, by total score or by name, and marks the current
 * one with a check icon. A row click notifies the listener with SORT_BY_TOTAL_SCORE or
 * SORT_BY_NAME, moves the check mark to that row and closes the dialog. Total score is marked when
 * the dialog is built.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;

public class SortClassStudentDialog extends BaseDialog {
    public static final int SORT_BY_TOTAL_SCORE = 0;
    public static final int SORT_BY_NAME = 1;
    private int tag = -1;
    private OnSortClickListener onSortClickListener;

    public SortClassStudentDialog(@NonNull Context context, OnSortClickListener listener) {
        super(context, R.layout.dialog_sort_class_student, R.style.dialogSelf);
        onSortClickListener = listener;
        findViewById(R.id.rel_sort_by_total_score).setOnClickListener(this);
        findViewById(R.id.rel_sort_by_name).setOnClickListener(this);
        ((TextView) (findViewById(R.id.rel_sort_by_name).findViewById(R.id.text))).setText(R.string.sort_by_name);
        onSelect(SORT_BY_TOTAL_SCORE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_sort_by_name:
                // The listener learns of the choice before the check mark moves and the dialog
                // closes.
                if (onSortClickListener != null) {
                    onSortClickListener.onSortClick(SORT_BY_NAME);
                }
                onSelect(SORT_BY_NAME);
                dismiss();
                break;
            case R.id.rel_sort_by_total_score:
                if (onSortClickListener != null) {
                    onSortClickListener.onSortClick(SORT_BY_TOTAL_SCORE);
                }
                onSelect(SORT_BY_TOTAL_SCORE);
                dismiss();
                break;
        }
    }

    /**
     * Clears the other row's icon with a null bitmap and puts icon_right on the chosen row. Any
     * type other than SORT_BY_TOTAL_SCORE is treated as sorting by name.
     */
    private void onSelect(int type) {
        if (type == tag) {
            return;
        }
        ImageView imgTotalScoreCheck = findViewById(R.id.rel_sort_by_total_score).findViewById(R.id.img_check);
        ImageView imgNameCheck = findViewById(R.id.rel_sort_by_name).findViewById(R.id.img_check);
        if (type == SORT_BY_TOTAL_SCORE) {
            imgNameCheck.setImageBitmap(null);
            imgTotalScoreCheck.setImageResource(R.mipmap.icon_right);
        } else {
            imgTotalScoreCheck.setImageBitmap(null);
            imgNameCheck.setImageResource(R.mipmap.icon_right);
        }
    }


    public interface OnSortClickListener {

        void onSortClick(int type);

    }
}
