/*
 * Binds each VacationBean to a row of the item_vacation_apply layout. Each row shows the
 * applicant, a trimmed creation time, a status line colored by status code, and the type name. The
 * Context passed to the constructor is kept only to look up color resources while rows are bound.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.bean.VacationBean;

public class VacationAcceptAdapter extends BaseQuickAdapter<VacationBean, BaseViewHolder> {

    private Context context;

    public VacationAcceptAdapter(Context context) {
        super(R.layout.item_vacation_apply);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VacationBean item) {
        helper.setText(R.id.vacation_apply_name, "申请人：" + item.getUserName());
        // Replacing "T" with a space keeps the string's length, so cutting at the original length
        // minus three drops the last three characters. A 19-character value keeps its first 16.
        helper.setText(R.id.vacation_apply_time, item.getCreateTime().replace("T", " ").substring(0, item.getCreateTime().length() - 3));
        String stateStr = "状态：" + item.getStatusName();
        SpannableString spannableString = new SpannableString(stateStr);
        ForegroundColorSpan blueSpan = null;
        // Status codes "1", "2" and "0" each pick their own color. The span starts at index 3,
        // just past the three-character "状态：" prefix, so only the status name is colored.
        if (TextUtils.equals("1", item.getStatus())) {
            blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.sign_red));
        } else if (TextUtils.equals("2", item.getStatus())) {
            blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.green_deep));
        } else if (TextUtils.equals("0", item.getStatus())) {
            blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.sign_red_deep));
        }
        spannableString.setSpan(blueSpan, 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.vacation_apply_state, spannableString);
        // The colored status line is bound but then hidden, so the row shows the type name in
        // vacation_state instead.
        helper.setVisible(R.id.vacation_apply_state, false);
        ((TextView)helper.getView(R.id.vacation_state)).setText((item.getTypeName()));
    }
}
