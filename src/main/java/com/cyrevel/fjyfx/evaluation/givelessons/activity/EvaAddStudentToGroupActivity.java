/*
 * Adds students who are not yet in a group to one group. initData passes the plan and the group to
 * the presenter, then shows the "list_student" extra or asks the presenter for ungrouped students.
 * Pressing Done hands the adapter's current selection to the presenter. Both the create and edit
 * success callbacks return that same selection as "list_group_student" and finish.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.EvaAddStudentToGroupPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaAddStudentToGroupView;
import com.cyrevel.fjyfx.evaluation.normal.adapter.AddStudentAdapter;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 添加学生到小组
 * Lists the students without a group ("list_student", or queried when absent); the selected ones
 * are pulled into the group and returned as "list_group_student".
 */
public class EvaAddStudentToGroupActivity extends BaseActivity implements EvaAddStudentToGroupView, View.OnClickListener {
    private EvaAddStudentToGroupPresenter mPresenter;
    private AddStudentAdapter mAdapter;
    private EvaClassGroupBean mGroupBean;
    private RecyclerView mRecyclerView;
    /**
     * Captured when Done is pressed. It is what the success callback returns, and it stays null
     * before that.
     */
    private ArrayList<UserBean> mSelectStudents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_add_student_to_group);
        findView();
        initView();
        // initData runs after initView because onGetStudentsSuccess needs the RecyclerView that
        // already has its layout manager.
        initData();
    }

    private void findView() {
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    private void initView() {
        ((TextView) findViewById(R.id.action_bar_title)).setText("添加学生");
        TextView menu = findViewById(R.id.tv_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText("完成");
        menu.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        Intent intent = getIntent();
        mGroupBean = (EvaClassGroupBean) intent.getSerializableExtra("group_bean");
        EvaGroupPlanBean planBean = (EvaGroupPlanBean) intent.getSerializableExtra("plan_bean");
        ((TextView) findViewById(R.id.tv_group_name)).setText(mGroupBean.getGroupName());
        mPresenter = new EvaAddStudentToGroupPresenter(this);
        // The presenter gets the plan and the group before any query or pull.
        mPresenter.initData(planBean, mGroupBean);
        ArrayList<UserBean> students = (ArrayList<UserBean>) intent.getSerializableExtra("list_student");
        // A list passed in by the caller is shown directly, with no request.
        if (students != null) {
            onGetStudentsSuccess(students);
        } else {
            mPresenter.getStudentsNoGroup();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_menu) {
            // The adapter is null until a student list arrives, so Done before then counts as no
            // selection.
            if (mAdapter == null || mAdapter.getSelectHashMap().size() == 0) {
                ToastUtils.show("未选择学生!");
            } else {
                mSelectStudents = mAdapter.getSelectStudents();
                mPresenter.pullStudentToGroup(mGroupBean, mSelectStudents);
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onGetStudentsSuccess(List<UserBean> students) {
        // A new adapter is built for every list, so earlier ticks do not carry over.
        mAdapter = new AddStudentAdapter(this, students);
        mRecyclerView.setAdapter(mAdapter);
        // A null or empty list shows the no-data view.
        findViewById(R.id.rel_no_data).setVisibility(students == null || students.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateGroupSuccess() {
        // A create success ends this screen the same way as an edit success.
        onEditGroupSuccess();
    }

    @Override
    public void onEditGroupSuccess() {
        ToastUtils.show("学生添加成功");
        Intent intent = new Intent();
        // Returns the list captured at click time, not a fresh read of the adapter.
        intent.putExtra("list_group_student", mSelectStudents);
        setResult(RESULT_OK, intent);
        finish();
    }
}
