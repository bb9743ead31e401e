/*
 * Shows a class's groups under a selected grouping plan in a pull-to-refresh list, and lets the
 * user switch, create and delete plans, add groups and open a group evaluation dialog. The
 * fragment is a passive view: it forwards user actions to ClassGroupPresenter, which calls back
 * showGroup, showNullPlan, onGetPlansError and onShowCurrentPlanName to fill the adapter. A group
 * created in another activity comes back through onActivityResult with request code 101. Group
 * edits, creations and deletions announced by broadcast trigger a fresh group query. Each load
 * result is also passed to an optional OnGetGroupListener, and the isShowing flag decides whether
 * empty or error toasts appear.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EvaAddGroupToPlanActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.ClassStudentAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.dialog.EvaGroupDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.dialog.ShowGroupPlanDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.ClassGroupPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.ClassGroupView;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.InputDialog;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the presenter's view contract plus the adapter, click, plan dialog, input dialog,
 * evaluation dialog and refresh callbacks, so these events all come back to this fragment.
 */
public class ClassGroupFragment extends BaseFragment implements ClassGroupView, OnItemClickListener, View.OnClickListener, ShowGroupPlanDialog.OnGroupPlanDialogClickListener, InputDialog.OnInputListener, DialogInterface.OnDismissListener, OnEvaListener, SwipeRefreshLayout.OnRefreshListener {

    private ClassGroupPresenter mPresenter;

    private RelativeLayout mRelNoData;
    private RecyclerView mRecyclerView;
    private ClassStudentAdapter mAdapter;
    private ShowGroupPlanDialog showGroupPlanDialog;
    private ImageView mIVPlanSelect;
    private TextView mTVIdeaName;    //小组方案名
    private LinearLayout mLLNull;
    private EvaGroupDialog evaGroupDialog;

    /**
     * Read from the arguments bundle in initData, under the key newFragment writes.
     */
    private IMainBean mainBean;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private EvaOptionBean evaOptionBean;

    /**
     * Notified after each load, with the list from showGroup or with null from showNullPlan and
     * onGetPlansError.
     */
    private OnGetGroupListener onGetGroupListener;
    /**
     * Guards registerReceiver so the receiver is registered at most once, and lets onDestroy
     * unregister only when it was registered.
     */
    private boolean hasRegisterBroadcast;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Set through isShowing(boolean); only when true do the load callbacks show toasts.
     */
    private boolean isShowing;

    /**
     * Both beans go into the arguments bundle as Serializable so they survive fragment
     * re-creation; initData reads them back under the same keys.
     */
    public static ClassGroupFragment newFragment(IMainBean mainBean, EvaOptionBean evaOptionBean) {
        ClassGroupFragment classGroupFragment = new ClassGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("main_bean", mainBean);
        bundle.putSerializable("eva_option_bean", evaOptionBean);
        classGroupFragment.setArguments(bundle);
        return classGroupFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_class_group, container, false);
        return mRootView;
    }

    @Override
    public void showNoGroup(boolean show) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: findView binds the fields that initView and initData use, and initData
        // needs mRecyclerView before it attaches the adapter.
        findView();
        initView();
        initData();
    }

    /**
     * Vertical offset for the plan dropdown, computed on the first click and then reused; zero
     * means not yet computed.
     */
    private int planDialogTop;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_group_plan) {

            if(planDialogTop==0){
                // Adds the row's bottom to the getTop values of its second to fifth ancestors,
                // e.g. bottom 48 with tops 0, 100, 0 and 56 gives 204.
                planDialogTop = v.getBottom() + ((View) v.getParent().getParent()).getTop() + ((View) v.getParent().getParent().getParent()).getTop() + ((View) v.getParent().getParent().getParent().getParent()).getTop() + ((View) v.getParent().getParent().getParent().getParent().getParent()).getTop();
            }

            showGroupPlanDialog = new ShowGroupPlanDialog(getActivity(), planDialogTop, mPresenter.getPlanBeanList(),this);
            showGroupPlanDialog.setOnDismissListener(this);
            // Flips the arrow while the dropdown is open; onDismiss turns it back to 0.
            mIVPlanSelect.setRotation(180);
            showGroupPlanDialog.show();
        } else if (v.getId() == R.id.add_group_plan) {
            // Null means there is no plan dialog to close first, unlike when the dropdown's own
            // add action calls this.
            onAddPlanClick(null);
        }
    }

    @Override
    public void onAddPlanClick(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        InputDialog inputDialog = new InputDialog(getActivity(), "输入方案名称", "请输入方案名称(最多8个字符)", "取消", "创建方案", this);
        // Caps the plan name at 8 characters, matching the limit in the hint text.
        inputDialog.setLimit(8);
        inputDialog.show();
    }

    @Override
    public void onSelectPlanClick(String planName) {
        //查询小组列表
        List<EvaStudentInfoBeanInt> data = mAdapter.getData();
        if (data != null) {
            // Clears the adapter's own list in place so the old plan's groups vanish at once; the
            // presenter's later showGroup call fills the list again.
            data.clear();
            mAdapter.notifyDataSetChanged();
        }
        mPresenter.selectPlan(mainBean.getClassCode(), planName);
    }

    @Override
    public void onDeletePlanSuccess(int index) {
        // The delete result can arrive after the dropdown has closed, and then there is nothing to
        // update.
        if (showGroupPlanDialog != null && showGroupPlanDialog.isShowing()) {
            showGroupPlanDialog.onDeletePlan(index);
        }
    }

    @Override
    public void onDeletePlanClick(int index, int position) {
        mPresenter.deletePlan(index, position);
    }

    @Override
    public void onInput(InputDialog inputDialog, String content) {
        // Only the entered name is used; the presenter creates the plan.
        mPresenter.createPlan(content);
    }

    private void initData() {
        mAdapter = new ClassStudentAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        Bundle bundle = getArguments();
        mainBean = (IMainBean) bundle.getSerializable("main_bean");
        evaOptionBean = (EvaOptionBean) bundle.getSerializable("eva_option_bean");
        mPresenter = new ClassGroupPresenter(this);
        mPresenter.initData(mainBean);
        // The loading indicator shown next is dismissed by showGroup, showNullPlan or
        // onGetPlansError.
        mPresenter.queryPlans();
        showLoading();
    }

    private void initView() {
        mRelNoData.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRootView.findViewById(R.id.rel_group_plan).setOnClickListener(this);
        mRootView.findViewById(R.id.add_group_plan).setOnClickListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(DataTransUtils.getSchemeColors());
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void findView() {
        mRelNoData = mRootView.findViewById(R.id.rel_no_data);
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        mTVIdeaName = mRootView.findViewById(R.id.idea_name);
        mIVPlanSelect = mRootView.findViewById(R.id.img_plan_arrow);

        mLLNull = mRootView.findViewById(R.id.lin_null);
        mSwipeRefreshLayout = mRootView.findViewById(R.id.refresh_layout);
    }

    @Override
    public void showNullPlan() {
        // Toasts only when isShowing is true; the empty state is shown either way.
        if (isShowing) {
            ToastUtils.show("没有查询到分组方案");
        }
        mLLNull.setVisibility(View.VISIBLE);
        mRelNoData.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
        // Null data empties the list, and the listener also gets null so the host can reset.
        mAdapter.setData(null);
        mAdapter.notifyDataSetChanged();

        if (onGetGroupListener != null) {
            onGetGroupListener.onGetGroup(null);
        }
        dismissLoading();
    }

    @Override
    public void onShowCurrentPlanName(String planName) {
        mLLNull.setVisibility(View.GONE);
        mTVIdeaName.setText(planName);
    }

    @Override
    public void onGetPlansError(int type) {
        if (isShowing) {
            ToastUtils.show("没有查询到数据");
        }
        mRelNoData.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setData(null);
        mAdapter.notifyDataSetChanged();

        if (onGetGroupListener != null) {
            onGetGroupListener.onGetGroup(null);
        }
        dismissLoading();
    }

    @Override
    public void showGroup(List<EvaStudentInfoBeanInt> groups) {

        // Only a null list toasts; an empty non-null list just shows no rows.
        if (isShowing && groups == null) {
            ToastUtils.show("没有查询到小组数据");
        }
        dismissLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        mRelNoData.setVisibility(View.GONE);
        mAdapter.setData(groups);
        mAdapter.notifyDataSetChanged();

        if (onGetGroupListener != null) {
            onGetGroupListener.onGetGroup(groups);
        }
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, Object object, int position) {

        // The click can arrive after the fragment has detached, and every step below needs the
        // activity.
        if (getActivity() == null)
            return;
        EvaStudentInfoBeanInt student = (EvaStudentInfoBeanInt) object;
        // Type 4 items do nothing and do not trigger receiver registration.
        if (student.getItemType() == 4) {//空位
            return;
        }
        // Registered lazily on the first handled click, so broadcasts about group creation, edits
        // and deletion are received from then on.
        registerAddBroadcast();
        if (student.isAddGroup()) {//创建小组
            Intent intent = new Intent(getActivity(), EvaAddGroupToPlanActivity.class);
            intent.putExtra("extra_tag", 0);
            intent.putExtra("plan_bean", mPresenter.getPlanBean());
            intent.putExtra("class_name", mainBean.getClassName());
            // Started on the activity with code 101; onActivityResult below handles that code by
            // inserting the new group.
            getActivity().startActivityForResult(intent, 101);
        } else {//弹出评价小组框
            // Any handled item not marked as the add item is treated as a group bean.
            EvaClassGroupBean evaClassGroupBean = (EvaClassGroupBean) object;
            // The dialog is built once with this position; later clicks reuse it and only pass new
            // data through setData.
            if (evaGroupDialog == null) {
                evaGroupDialog = new EvaGroupDialog(getActivity(), position, mPresenter.getPlanBean(), evaClassGroupBean, mainBean, evaOptionBean);
                evaGroupDialog.setOnEvaListener(this);
            } else {
                evaGroupDialog.setData(mPresenter.getPlanBean(), evaClassGroupBean, mainBean, evaOptionBean);
            }
            evaGroupDialog.show();
        }

    }

    @Override
    public void applyClassPlan() {
        if (showGroupPlanDialog != null) {
            showGroupPlanDialog.dismiss();
        }
    }

    @Override
    public void updateGroupItem(int position) {
        // Skips positions past the end of the list, e.g. position 3 with 3 items, and skips the
        // case where no data is loaded.
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() <= position) {
            return;
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the evaluation dialog while it is showing, not only code
        // 101.
        if (evaGroupDialog != null && evaGroupDialog.isShowing()) {
            evaGroupDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            mLLNull.setVisibility(View.GONE);
            EvaStudentInfoBeanInt student = (EvaStudentInfoBeanInt) data.getSerializableExtra("evaGroupInfo");
            // The new group is prepended so it appears first without a re-query; this reads the
            // result intent and the adapter list without null checks.
            mAdapter.getData().add(0, student);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void registerAddBroadcast() {
        if (!hasRegisterBroadcast) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.CREATE_CLASS_GROUP_TO_PLAN");
            intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_GROUP_STUDENTS");
            intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_GROUP_NAME");
            intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.EVA_DELETE_GROUP");
            getActivity().registerReceiver(getBroadcastReceiver(), intentFilter);
            hasRegisterBroadcast = true;
        }
    }

    /**
     * Creates one receiver on first use and returns it afterwards, so onDestroy unregisters the
     * same instance that was registered.
     */
    public BroadcastReceiver getBroadcastReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                        switch (intent.getAction()) {
                            case "com.cyrevel.fjyfx.evaluation.broadcast.CREATE_CLASS_GROUP_TO_PLAN":
                            // Creation and deletion both fall through to a full group reload.
                            case "com.cyrevel.fjyfx.evaluation.broadcast.EVA_DELETE_GROUP":
                                mPresenter.queryGroups();
                                break;
                            case "com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_GROUP_NAME":
                                // Name edits are applied by the presenter from the intent's
                                // extras.
                                mPresenter.updateGroupName(intent);
                                break;
                            case "com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_GROUP_STUDENTS":
                                //更新小组信息
                                Serializable bean = intent.getSerializableExtra("group_bean");
                                if (bean != null) {
                                    EvaClassGroupBean groupBean = (EvaClassGroupBean) bean;
                                    List<EvaStudentInfoBeanInt> groups = mAdapter.getData();
                                    if (groups != null) {
                                        for (int i = 0; i < groups.size(); i++) {
                                            EvaStudentInfoBeanInt studentBean = groups.get(i);
                                            if (studentBean instanceof EvaClassGroupBean) {
                                                EvaClassGroupBean classGroupBean = (EvaClassGroupBean) studentBean;
                                                classGroupBean.getId();
                                                groupBean.getId();
                                            }

                                        }
                                    }

                                }
                                // Reloads the groups whether or not the group_bean extra was
                                // present.
                                mPresenter.queryGroups();
                                break;

                        }

                    }
                }
            };
        }
        return broadcastReceiver;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registerAddBroadcast has run.
        if (hasRegisterBroadcast) {
            getActivity().unregisterReceiver(getBroadcastReceiver());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        mIVPlanSelect.setRotation(0);
    }

    @Override
    public void onEva(Object bean, boolean selected, int position) {
        // Reloads the group scores after an evaluation, then sends an EVA_GROUP broadcast while
        // the fragment is still attached.
        mPresenter.queryGroups();

        Intent intent = new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_GROUP");
        if (getActivity() != null)
            getActivity().sendBroadcast(intent);
    }

    /**
     * Public hook for the host to reload the groups without reloading the plan list.
     */
    public void freshScore() {
        mPresenter.queryGroups();
    }

    /**
     * Host callback that gets each loaded group list, or null when no plan exists or loading
     * fails.
     */
    public interface OnGetGroupListener {
        void onGetGroup(List<EvaStudentInfoBeanInt> groupBeanList);
    }

    /**
     * Returns this so the call can be chained after newFragment.
     */
    public ClassGroupFragment setOnGetGroupListener(OnGetGroupListener onGetGroupListener) {
        this.onGetGroupListener = onGetGroupListener;
        return this;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the plan list, not only the groups; the spinner stops in
        // showGroup, showNullPlan or onGetPlansError.
        mPresenter.queryPlans();
    }

    /**
     * Only gates the toast messages in the load callbacks.
     */
    public void isShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

}
