/*
 * Shows one group of an evaluation plan as a three-column grid of students, with cancel, edit and
 * start-evaluation buttons. The constructor stores the plan, group, main and option beans before
 * building the views, and setData swaps them later. Starting evaluation opens an EvaStudentDialog
 * for the ids returned by the adapter's getSelectStudentIds, with this dialog as its evaluation
 * and dismiss listener. A reported evaluation goes to the outer OnEvaListener, and then both
 * dialogs close. Editing opens EvaEditGroupActivity and closes this dialog. The host must route
 * onActivityResult here so that it reaches the inner dialog.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EvaEditGroupActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaGroupStudentAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public class EvaGroupDialog extends BaseDialog implements View.OnClickListener, OnEvaListener, DialogInterface.OnDismissListener {

    private RelativeLayout mRLNoData;
    private RecyclerView mRecyclerView;
    private TextView mTVTitle;
    private EvaGroupStudentAdapter mAdapter;
    private OnEvaListener onEvaListener;
    private EvaClassGroupBean mGroupBean;
    private EvaGroupPlanBean mPlanBean;
    private IMainBean mMainBean;
    private EvaOptionBean evaOptionBean;
    /**
     * Kept so that onEva and onActivityResult can reach the most recently opened inner dialog; it
     * stays null until evaluation is first started.
     */
    private EvaStudentDialog evaStudentDialog;
    /**
     * Boxed and handed to EvaStudentDialog as its tag object when evaluation starts; setPos
     * changes it for the next click.
     */
    private int pos;

    public EvaGroupDialog(@NonNull Context context, int position, EvaGroupPlanBean bean, EvaClassGroupBean groupBean, IMainBean mainBean, EvaOptionBean evaOptionBean) {
        super(context, R.layout.dialog_eva_group);
        pos = position;
        mGroupBean = groupBean;
        mPlanBean = bean;
        mMainBean = mainBean;
        this.evaOptionBean = evaOptionBean;
        // findView must run first, because initView and initData dereference the views it looks
        // up; both also read the beans assigned just above.
        findView();
        initView();
        initData();
    }

    public EvaGroupDialog setPos(int i) {
        pos = i;
        return this;
    }

    public EvaGroupDialog setTitle(String title) {
        // mTVTitle is null until findView has run, so an earlier call changes nothing.
        if (mTVTitle != null)
            mTVTitle.setText(title);
        return this;
    }

    /**
     * The student list, the title and the empty hint are rebuilt. The edit button keeps its state
     * from construction.
     */
    public EvaGroupDialog setData(EvaGroupPlanBean bean, EvaClassGroupBean groupBean, IMainBean mainBean, EvaOptionBean evaOptionBean) {
        mGroupBean = groupBean;
        mPlanBean = bean;
        mMainBean = mainBean;
        this.evaOptionBean = evaOptionBean;
        setTitle(groupBean.getTitle());
        // A null user list counts as empty, the same test initView uses.
        mRLNoData.setVisibility(groupBean.getUserInfos() == null || groupBean.getUserInfos().isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter replaces the old one instead of being updated in place.
        initData();
        return this;
    }

    private void initData() {
        mAdapter = new EvaGroupStudentAdapter(mContext).setData(mGroupBean.getUserInfos());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        // The empty-state layout holds its own text view, so its hint text is set here.
        TextView textView = (TextView) mRLNoData.findViewById(R.id.no_data_tv);
        textView.setText("没有添加学生");
        ArrayList<UserBean> userInfos = mGroupBean.getUserInfos();
        if (userInfos == null || userInfos.size() == 0) {
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.GONE);
        }
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.edit_group).setOnClickListener(this);
        findViewById(R.id.go_eva).setOnClickListener(this);
        setTitle(mGroupBean.getTitle());
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The plan's creator id is compared with the logged-in user's id; the button is only ever
        // hidden, never shown again.
        if (mPlanBean.getUserId() != MyApp.getInstance().getUser_Id()) {
            //只有方案的创建者可以编辑小组
            findViewById(R.id.edit_group).setVisibility(View.GONE);
        }
    }

    private void findView() {
        mRLNoData = (RelativeLayout) mRootView.findViewById(R.id.no_data_layout);
        // The title view is looked up with the support library's id, not the app's own R.
        mTVTitle = (TextView) mRootView.findViewById(android.support.coreui.R.id.title);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.edit_group:
                //编辑小组
                Intent intent = new Intent(mContext, EvaEditGroupActivity.class);
                intent.putExtra("group_bean", mGroupBean);
                intent.putExtra("plan_bean", mPlanBean);
                intent.putExtra("class_name", mMainBean.getClassName());
                mContext.startActivity(intent);
                // The dialog closes right after the edit activity is started, so it does not stay
                // behind it.
                dismiss();
                break;
            case R.id.go_eva:
                //开始评价
                String studentIds = mAdapter.getSelectStudentIds();
                // A null or empty id string stops here with a toast, and no evaluation dialog
                // opens.
                if (TextUtils.isEmpty(studentIds)) {
                    ToastUtils.show("该组还没有添加没有学生!");
                    return;
                }
                // isGroup is true, so the inner dialog titles itself "评价小组:" plus the group name
                // and hides its check-score button.
                evaStudentDialog = new EvaStudentDialog(mContext, pos, mGroupBean.getGroupName(), false, true);
                evaStudentDialog.setOnEvaListener(this);
                // The public setOnDismissListener of EvaStudentDialog only stores this listener
                // and calls it after the dialog removes its fragment; this dialog's onDismiss does
                // nothing.
                evaStudentDialog.setOnDismissListener(this);
                // The fragment receives the options, the main bean and the selected ids; no single
                // student is involved, so -1 and an empty logo are passed.
                evaStudentDialog.setEvaInfo(evaOptionBean, mMainBean, studentIds, -1, "");
                evaStudentDialog.show();
                break;

        }
    }


    public EvaGroupDialog setOnEvaListener(OnEvaListener onEvaListener) {
        this.onEvaListener = onEvaListener;
        return this;
    }

    @Override
    public void onEva(Object obj, boolean positive, int pos) {
        if (onEvaListener != null)
            onEvaListener.onEva(obj, positive, pos);
        if (evaStudentDialog != null) {
            evaStudentDialog.dismiss();
        }
        dismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving while the inner dialog is absent or already closed are dropped.
        if (evaStudentDialog != null && evaStudentDialog.isShowing()) {
            evaStudentDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
