/*
 * Offers four time ranges (today, current week, this month, this term) as rows, and shows the
 * current one with a check icon and highlighted text. Each row's tag is its index into the
 * parallel arrays mItemIds and mItemStrings. A click reports that index and its label, moves the
 * highlight and closes the dialog. The current week is selected when the dialog opens.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;

public class SortDetailTimeDialog extends BaseDialog {
    /**
     * Must keep the same length and order as mItemStrings, because one index addresses both
     * arrays.
     */
    private int[] mItemIds = {R.id.rel_sort_by_day, R.id.rel_sort_by_week, R.id.rel_sort_by_month, R.id.rel_sort_by_year};
    private String[] mItemStrings = {"今天　", "当前周　", "本月　", "本学期"};
    private OnTimeSortClickListener onSortClickListener;
    private ImageView mIVCheck;
    private TextView mTVCheck;
    private int checkPos = -1;

    public SortDetailTimeDialog(@NonNull Context context, OnTimeSortClickListener listener) {
        super(context, R.layout.dialog_sort_detail_time, R.style.dialogTransBg);
        onSortClickListener = listener;
        initView();
        onSelect(1);
    }

    private void initView() {
        for (int i = 0; i < mItemIds.length; i++) {
            View view = findViewById(mItemIds[i]);
            view.setTag(i);
            view.setOnClickListener(this);
            ((TextView) view.findViewById(R.id.text)).setText(mItemStrings[i]);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Object pos = v.getTag();
        // Views without an index tag are ignored, so only the four rows act here.
        if (pos == null) {
            return;
        }
        int position = (Integer) pos;
        if (onSortClickListener != null) {
            onSortClickListener.onTimeSortClick(position, mItemStrings[position]);
        }
        onSelect(position);
        dismiss();
    }

    /**
     * Remembers the last checked icon and label so only those need resetting, and returns early if
     * the index is already checked. Example: moving from 1 to 3 clears row 1's icon, sets its text
     * back to textColorMainLight and colours row 3's text with textColorSelect.
     */
    private void onSelect(int pos) {
        if (pos == checkPos) {
            return;
        }
        ImageView imgCheck = findViewById(mItemIds[pos]).findViewById(R.id.img_check);
        TextView tvCheck = findViewById(mItemIds[pos]).findViewById(R.id.text);
        if (mIVCheck != null) {
            mIVCheck.setImageBitmap(null);
        }
        imgCheck.setImageResource(R.mipmap.icon_right);
        if (mTVCheck != null) {
            mTVCheck.setTextColor(mContext.getResources().getColor(R.color.textColorMainLight));
        }
        tvCheck.setTextColor(mContext.getResources().getColor(R.color.textColorSelect));
        mIVCheck = imgCheck;
        mTVCheck = tvCheck;
        checkPos = pos;
    }


    public interface OnTimeSortClickListener {

        void onTimeSortClick(int pos, String text);

    }
}
