/*
 * Edits one group within a group plan: renaming it, adding students, removing students by long
 * press, or dissolving it. The group, the plan and the class name come from the intent, and
 * network work goes through EvaEditGroupPresenter, which answers through the EvaEditGroupView
 * callbacks below. Renaming and adding students are handed to other activities started for a
 * result, and their results update the local group bean and the adapter. On leaving, a broadcast
 * carrying the group bean is sent only if students were added or removed; dissolving sends a
 * separate delete broadcast instead.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.ToolBarUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.ShowStudentInEditGroupAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.EvaEditGroupPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaEditGroupView;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemLongClickListener;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;

import java.util.ArrayList;

/**
 * description : 小组编辑界面
 */
public class EvaEditGroupActivity extends BaseActivity implements EvaEditGroupView, ToolBarUtils.OnToolBarBackClickListener,
        View.OnClickListener, ShowStudentInEditGroupAdapter.OnAddStudentClickListener, OnItemLongClickListener {
    private EvaEditGroupPresenter mPresenter;
    private ShowStudentInEditGroupAdapter mAdapter;
    private EvaClassGroupBean mGroupBean;
    private EvaGroupPlanBean mPlanBean;
    private String mClassName;

    /**
     * Request codes that onActivityResult uses to tell the rename result from the add-students
     * result.
     */
    private final int REQUEST_ADD_STUDENT = 100;
    private final int REQUEST_EDIT_GROUP_NAME = 101;

    private RecyclerView mRecyclerView;
    private TextView mTVGroupName;
    private TextView mTVDissolveGroup;
    /**
     * Set once any student is added or removed; setFinish reads them to decide whether to
     * broadcast the changed group.
     */
    private boolean isHasAddStudent, isHasDeleteStudent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_edit_group);
        // findView must run first because initView and initData use the views it looks up;
        // initView also reads the beans from the intent, which initData needs to build the
        // adapter.
        findView();
        initView();
        initData();
    }


    private void initView() {
        Intent intent = getIntent();
        mGroupBean = (EvaClassGroupBean) intent.getSerializableExtra("group_bean");
        mPlanBean = (EvaGroupPlanBean) intent.getSerializableExtra("plan_bean");
        mClassName = intent.getStringExtra("class_name");
        // Students are laid out five per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        ((TextView) findViewById(android.support.design.R.id.action_bar_title)).setText("编辑小组");
        mTVGroupName.setText(mGroupBean.getGroupName());
        findViewById(R.id.rel_group_name).setOnClickListener(this);
        findViewById(R.id.iv_back_item).setOnClickListener(this);
        mTVDissolveGroup.setOnClickListener(this);

    }

    private void initData() {
        // The adapter is built on mGroupBean.getUserInfos(); onDeleteStudentSuccess removes from
        // that list directly and then refreshes the adapter.
        mRecyclerView.setAdapter(mAdapter = new ShowStudentInEditGroupAdapter(this, mGroupBean.getUserInfos()).setOnAddStudentClickListener(this));
        mAdapter.setOnItemLongClickListener(this);
        mPresenter = new EvaEditGroupPresenter(this);
        mPresenter.initData(mPlanBean, mGroupBean);

    }

    private void findView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mTVGroupName = findViewById(R.id.tv_group_name);
        mTVDissolveGroup = findViewById(R.id.tv_dissolve_group);
    }

    @Override
    public void onToolBarBackClick() {
        setFinish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_group_name) {
            // extra_tag 1 together with the current name, group and plan opens
            // EvaAddGroupToPlanActivity; its result, a new group_name, arrives under
            // REQUEST_EDIT_GROUP_NAME.
            Intent intent = new Intent(this, EvaAddGroupToPlanActivity.class);
            intent.putExtra("extra_tag", 1);
            intent.putExtra("group_name", mTVGroupName.getText().toString());
            intent.putExtra("group_bean", mGroupBean);
            intent.putExtra("plan_bean", mPlanBean);
            intent.putExtra("class_name", mClassName);
            startActivityForResult(intent, REQUEST_EDIT_GROUP_NAME);
        } else if (v.getId() == R.id.tv_dissolve_group) {
            DialogUtils.getDialog(this, "是否解散小组:" + mTVGroupName.getText().toString(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button dissolves the group; any button dismisses the
                    // dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mPresenter.dissolveGroup();
                    }
                    dialog.dismiss();
                }
            }).show();
        } else if (v.getId() == R.id.iv_back_item) {
            setFinish();
        }
    }

    @Override
    public void onAddStudentClick() {
        // The loading indicator stays up until the presenter answers through onGetStudentNoGroup
        // or onQueryStudentStateError, both of which dismiss it.
        showLoading();
        mPresenter.getStudentsNoGroup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Added students are appended to the adapter's data and mark the group as changed for
            // setFinish.
            if (requestCode == REQUEST_ADD_STUDENT) {
                isHasAddStudent = true;
                mAdapter.getData().addAll((ArrayList<UserBean>) data.getSerializableExtra("list_group_student"));
                mAdapter.notifyDataSetChanged();
            } else if (requestCode == REQUEST_EDIT_GROUP_NAME) {
                // Both the label and mGroupBean take the new name, so later intents and broadcasts
                // carry it.
                mTVGroupName.setText(data.getStringExtra("group_name"));
                mGroupBean.setGroupName(data.getStringExtra("group_name"));
            }

        } else {
            // Any result other than RESULT_OK, for either request, only redraws the list.
            mAdapter.notifyDataSetChanged();
        }
    }


    /********************************** presenter 回调***********************************/

    @Override
    public void onDissolveGroupSuccess() {
        ToastUtils.show("小组删除成功!");
        // Dissolving sends this delete broadcast and finishes directly, bypassing setFinish, so no
        // edit broadcast follows.
        Intent intent = new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_DELETE_GROUP");
        sendBroadcast(intent);
        finish();

    }

    @Override
    public void onDeleteStudentSuccess(int position) {
        ToastUtils.show("学生移出成功");
        // position is the pos captured at long-click time and passed through deleteStudent.
        mGroupBean.getUserInfos().remove(position);
        isHasDeleteStudent = true;
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetStudentNoGroup(ArrayList<UserBean> userInfos) {
        dismissLoading();
        // The students not yet in any group are passed as list_student; the chosen ones come back
        // to onActivityResult as list_group_student.
        Intent intent = new Intent(this, EvaAddStudentToGroupActivity.class);
        intent.putExtra("extra_tag", 1);
        intent.putExtra("plan_bean", mPlanBean);
        intent.putExtra("group_bean", mGroupBean);
        intent.putExtra("class_name", mClassName);
        intent.putExtra("list_student", userInfos);
        startActivityForResult(intent, REQUEST_ADD_STUDENT);
    }

    @Override
    public void onQueryStudentStateError() {
        dismissLoading();
    }

    @Override
    public boolean onRecyclerItemLongClick(RecyclerView.Adapter adapter, Object itemInfo, final int pos) {
        final UserBean studentInfoBean = (UserBean) itemInfo;
        DialogUtils.getDialog(this, "是否从小组中移出学生:" + studentInfoBean.getUserName(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The dialog sends the group code, the student id and the list position; the
                    // row disappears only when onDeleteStudentSuccess is called.
                    mPresenter.deleteStudent(mGroupBean.getGroupCode(), studentInfoBean.getStudentId(), pos);
                }
                dialog.dismiss();
            }
        }).show();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through setFinish so the edit broadcast is sent, and super then
            // handles the key as usual.
            setFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setFinish() {
        // For example, removing one student sets isHasDeleteStudent, so leaving sends
        // EVA_EDIT_GROUP_STUDENTS with the updated bean; leaving after only a rename sends no
        // broadcast.
        if (isHasDeleteStudent || isHasAddStudent) {
            Intent intent = new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_GROUP_STUDENTS");
            intent.putExtra("group_bean", mGroupBean);
            sendBroadcast(intent);
        }
        finish();

    }
}
