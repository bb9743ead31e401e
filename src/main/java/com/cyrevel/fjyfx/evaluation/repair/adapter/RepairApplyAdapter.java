/*
 * Lists repair requests. Each row shows the fault description, the creation time without its last
 * three characters, and a status line coloured by status code. Tapping a row starts
 * ApplyDetailActivity for result with request code 1004. The intent carries the bean, its position
 * and the two flags set through setIsFromWorker. The click handler casts the context to
 * BaseActivity, so the adapter must be built with such an activity.
 */
package com.cyrevel.fjyfx.evaluation.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.ApplyDetailActivity;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.RepairBean;

public class RepairApplyAdapter extends BaseQuickAdapter<RepairBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
    private Context context;
    private boolean fromWorker;
    private boolean completed;

    public RepairApplyAdapter(Context context) {
        super(R.layout.item_repair_apply);
        this.context = context;
        // The adapter acts as its own click listener, so clicks need no setup from outside.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RepairBean repairBean) {
        baseViewHolder.setText(R.id.repair_apply_title, repairBean.getFaultDesc());
        // Drops the last three characters, so a time ending "10:20:30" is shown ending "10:20"; a
        // null time, or one shorter than three characters, throws.
        baseViewHolder.setText(R.id.repair_apply_time,repairBean.getCreateTime().substring(0,repairBean.getCreateTime().length() - 3));
        String value = "状态：" + repairBean.getStatusName();
        SpannableString spannableString = new SpannableString(value);
        ForegroundColorSpan foregroundColorSpan = null;
        // Status "0", "1" and "2" each pick a colour; any other status leaves the line uncoloured.
        if(TextUtils.equals("0",repairBean.getStatus())){
            foregroundColorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.sign_red));
        }else if(TextUtils.equals("1",repairBean.getStatus())){
            foregroundColorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.green_deep));
        }else if(TextUtils.equals("2",repairBean.getStatus())){
            foregroundColorSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.sign_green));
        }
        if (foregroundColorSpan != null) {
            // Starting at 3 skips the three-character "状态：" prefix, so only the status name is
            // coloured.
            spannableString.setSpan(foregroundColorSpan,3,spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        baseViewHolder.setText(R.id.repair_apply_state_or_ads,spannableString);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Reads the item at the clicked position from the adapter's current data.
        RepairBean repairBean = (RepairBean) baseQuickAdapter.getItem(i);
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra("RepairBean",repairBean);
        intent.putExtra("index",i);
        intent.putExtra("extra_tag",fromWorker);
        intent.putExtra("extra_tag_2",completed);
        ((BaseActivity)context).startActivityForResult(intent,1004);
    }
    /**
     * The flags are read at click time, so calling this after rows are shown still affects the
     * next launch.
     */
    public void setIsFromWorker(boolean fromWorker,boolean completed){
        this.fromWorker =fromWorker;
        this.completed = completed;
    }
}
