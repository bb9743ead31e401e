/*
 * Shows the caller's group plans in a list dialog placed a given distance from the top, with its
 * content height sized to the list. Row taps, long-press deletions and the add button are all
 * forwarded to one OnGroupPlanDialogClickListener, which does the actual selecting, adding and
 * deleting. After a deletion the caller calls onDeletePlan, which resizes the dialog or closes it
 * once the adapter has no rows.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaGroupPlanAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.InputDialog;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemLongClickListener;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;

import java.util.List;

public class ShowGroupPlanDialog extends BaseDialog implements View.OnClickListener, OnItemClickListener, InputDialog.OnInputListener, OnItemLongClickListener {
    private final OnGroupPlanDialogClickListener onClickAddGroupPlanListener;
    private final List<EvaGroupPlanBean> planBeanList;
    private RecyclerView mRecyclerView;
    private int top;

    public ShowGroupPlanDialog(@NonNull Context context, int top, List<EvaGroupPlanBean> planBeans, OnGroupPlanDialogClickListener listener) {
        super(context, R.layout.dialog_show_group_plan, R.style.dialogTransBg);
        this.onClickAddGroupPlanListener = listener;
        this.planBeanList = planBeans;
        this.top = top;
        // initView must run before initData, because initData uses mRecyclerView and only initView
        // looks it up.
        initView();
        initData();
    }

    private void initData() {
        mRecyclerView.setAdapter(new EvaGroupPlanAdapter(mContext, planBeanList).setOnItemClickListener(this).setOnItemLongClickListener(this));
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        findViewById(R.id.root_view).setOnClickListener(this);
        findViewById(R.id.add_group_plan).setOnClickListener(this);
        RelativeLayout layout = findViewById(R.id.rel_top);
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // top is applied as the margin with no density conversion, so the value is in pixels.
        topLayoutParams.topMargin = top;
        layout.setLayoutParams(topLayoutParams);
        setHeight();
    }

    /**
     * Each row counts as 50dp and the header as 61dp, with rows capped at five so longer lists
     * scroll. At density 2 with 3 plans: 2*50*3 + 2*61 = 422px. With 8 plans the cap gives 2*50*5
     * + 122 = 622px. An empty list leaves only the 61dp header, and a null list uses a flat 60dp.
     */
    private void setHeight() {
        RelativeLayout layout = findViewById(R.id.rel_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        if (planBeanList != null) {
            // at most 5 rows visible, plus the header
            layoutParams.height = (int) (MyApp.density * 50.0F * (planBeanList.size() <= 5 ? planBeanList.size() : 5) + MyApp.density * 61.0F);
        } else {
            layoutParams.height = (int) (MyApp.density * 60.0F);
        }
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // Tapping the root view closes the dialog. The add button passes the dialog itself to the
        // listener, so the caller decides whether to dismiss it.
        if (view.getId() == R.id.add_group_plan) {
            if (onClickAddGroupPlanListener != null) {
                onClickAddGroupPlanListener.onAddPlanClick(this);
            }
        } else if (view.getId() == R.id.root_view) {
            dismiss();
        }
    }

    @Override
    public void onInput(InputDialog dialog, String content) {

    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter mAdapter, Object data, int position) {
        // data is the tapped row's bean. Only its scheme code is passed on, and the dialog stays
        // open.
        final EvaGroupPlanBean bean = (EvaGroupPlanBean) data;
        if (onClickAddGroupPlanListener != null) {
            onClickAddGroupPlanListener.onSelectPlanClick(bean.getSchemeCode());
        }
    }

    @Override
    public boolean onRecyclerItemLongClick(RecyclerView.Adapter mAdapter, Object data, final int position) {
        final EvaGroupPlanBean bean = (EvaGroupPlanBean) data;
        // Deletion waits for confirmation. Any button closes the confirm dialog, but only the
        // positive button reports the plan id and row position.
        DialogUtils.getDialog(mContext, "是否删除方案:" + bean.getTitle(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (onClickAddGroupPlanListener != null) {
                        onClickAddGroupPlanListener.onDeletePlanClick(bean.getPlanId(), position);
                    }
                }
                dialog.dismiss();
            }
        }).show();
        return false;
    }

    public void onDeletePlan(int position) {
        // The count comes from the adapter rather than planBeanList. With no rows left the dialog
        // closes; otherwise the height is recomputed before every row is redrawn.
        if (mRecyclerView.getAdapter().getItemCount() == 0) {
            dismiss();
        } else {
            setHeight();
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public interface OnGroupPlanDialogClickListener {
        void onAddPlanClick(Dialog dialog);

        void onSelectPlanClick(String key);

        void onDeletePlanClick(int planId, int position);
    }
}
