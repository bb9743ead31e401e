/*
 * Renders each VacationBean as a row of the shared item_vacation_apply layout and opens
 * VacationDetailActivity for the tapped row. The adapter registers itself as its own item click
 * listener, so callers need no extra setup. Each row shows the applicant, the trimmed creation
 * time, the type name and the colored status name in accept_state.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.bean.VacationBean;

public class VacationHandleAdapter extends BaseQuickAdapter<VacationBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Used both for color lookups in convert and to start the detail activity, so it must be able
     * to start activities; the history activity passes itself.
     */
    private Context context;

    public VacationHandleAdapter(Context context) {
        super(R.layout.item_vacation_apply);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, VacationBean item) {
        helper.setText(R.id.vacation_apply_name,"申请人："+item.getUserName());
        // replace swaps one character for one, so the original length is still a valid end index;
        // the last three characters are cut off. Example: yyyy-MM-ddTHH:mm:ss (19 chars) becomes
        // yyyy-MM-dd HH:mm (16 chars). The time needs at least three characters or substring
        // throws.
        helper.setText(R.id.vacation_apply_time,item.getCreateTime().replace("T"," ").substring(0,item.getCreateTime().length()-3));
        // Codes 1, 2 and 0 each pick a color; any other code leaves the row's text color as it
        // was.
        if(TextUtils.equals("1",item.getStatus())){
            helper.setTextColor(R.id.accept_state,context.getResources().getColor(R.color.sign_red));
        }else if(TextUtils.equals("2",item.getStatus())){
            helper.setTextColor(R.id.accept_state,context.getResources().getColor(R.color.green_deep));
        }else if(TextUtils.equals("0",item.getStatus())){
            helper.setTextColor(R.id.accept_state,context.getResources().getColor(R.color.sign_red_deep));
        }
        // The layout is shared with VacationRequestAdapter, which puts its status in
        // vacation_apply_state. Here that view is hidden and accept_state is shown instead.
        helper.setVisible(R.id.vacation_apply_state,false);
        helper.setVisible(R.id.accept_state,true);
        helper.setText(R.id.accept_state,item.getStatusName());
        helper.setText(R.id.vacation_state,item .getTypeName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        VacationBean vacationBean = (VacationBean) adapter.getItem(position);
        Intent intent = new Intent(context, VacationDetailActivity.class);
        // The extra key VacationBean is where the detail activity receives the row. putExtra
        // accepts the bean only because its type is Serializable or Parcelable.
        intent.putExtra("VacationBean", vacationBean);
        context.startActivity(intent);
    }
}
