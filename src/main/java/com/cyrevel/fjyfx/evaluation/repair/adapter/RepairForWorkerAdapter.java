/*
 * Lists repair requests in item_repair_worker rows. Each row shows the fault description, the
 * trimmed creation time, and the building and address instead of a status. Clicks launch
 * ApplyDetailActivity for result with code 1004 and the same extras as RepairApplyAdapter, and
 * they need the context to be a BaseActivity.
 */
package com.cyrevel.fjyfx.evaluation.repair.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.ApplyDetailActivity;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.RepairBean;

public class RepairForWorkerAdapter extends BaseQuickAdapter<RepairBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private boolean fromWorker;
    private boolean completed;
    public RepairForWorkerAdapter(Context context) {
        super(R.layout.item_repair_worker);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RepairBean repairBean) {
        baseViewHolder.setText(R.id.repair_apply_title, repairBean.getFaultDesc());
        // Removes the last three characters of the time, so a null time or one shorter than three
        // characters throws.
        baseViewHolder.setText(R.id.repair_apply_time,repairBean.getCreateTime().substring(0,repairBean.getCreateTime().length() - 3));
        // String concatenation prints a null building or address as "null".
        baseViewHolder.setText(R.id.tv_detail,repairBean.getBuilding()+" - "+repairBean.getAddress());
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        RepairBean repairBean = (RepairBean) baseQuickAdapter.getItem(i);
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra("RepairBean",repairBean);
        intent.putExtra("index",i);
        intent.putExtra("extra_tag",fromWorker);
        intent.putExtra("extra_tag_2",completed);
        ((BaseActivity)context).startActivityForResult(intent,1004);
    }
    /**
     * Only clicks made after this call carry the new flag values.
     */
    public void setIsFromWorker(boolean fromWorker,boolean completed){
        this.fromWorker =fromWorker;
        this.completed = completed;

    }
}
