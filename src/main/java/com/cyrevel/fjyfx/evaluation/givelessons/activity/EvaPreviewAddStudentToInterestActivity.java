/*
 * Previews the students chosen for an extra class and submits them. The intent supplies the class
 * bean and the chosen list, and every student starts selected in the adapter's map keyed by
 * student id. The complete button is enabled only while that map is non-empty. Completing posts
 * the selected ids to the server, adds the returned count to the class's user count, broadcasts
 * and stores the updated class, and returns RESULT_OK with success. Backing out instead returns
 * the students left unselected under remove_list_student.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.ToolBarUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaAddStudentResultBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponse;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.normal.adapter.AddStudentAdapter;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.UserModelUpdateUtils;
import com.cyrevel.fjyfx.evaluation.utils.UserUtils;

import java.util.ArrayList;

/**
 * description:预览添加学生
 */

public class EvaPreviewAddStudentToInterestActivity extends BaseActivity implements AddStudentAdapter.OnStudentSelectListener, View.OnClickListener, ToolBarUtils.OnToolBarBackClickListener {
    private RecyclerView mRecyclerView;
    private TextView mTVComplete;
    private AddStudentAdapter mAdapter;
    /**
     * Starts true because every passed student begins selected; setNextBTState keeps it in step
     * with the selection after each change.
     */
    private boolean canComplete = true;
    private RetrofitService mRetrofit;
    private UserModule.ExtClassBean mClassBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_preview_add_student_to_interest);
        // findView must come before initView and initData, which use the views it looks up.
        findView();
        initView();
        initData();
    }

    private void initData() {
        mClassBean = (UserModule.ExtClassBean) getIntent().getSerializableExtra("class_bean");
        ArrayList<UserBean> listChooseStudent = (ArrayList<UserBean>) getIntent().getSerializableExtra("list_student");
        mAdapter = new AddStudentAdapter(EvaPreviewAddStudentToInterestActivity.this, listChooseStudent, true);
        for (int i = 0; i < listChooseStudent.size(); i++) {
            UserBean userBean = listChooseStudent.get(i);
            // Pre-selecting by student id marks every previewed student as selected; with a
            // duplicate id the map keeps only the last bean for it.
            mAdapter.getSelectHashMap().put(userBean.getStudentId(), userBean);
        }
        mAdapter.setOnSelectListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
        // The title counts the passed list, not the current selection; with three students it ends
        // in 3人.
        ToolBarUtils.initToolBarBack(this, R.id.tool_bar, "预览学生-" + listChooseStudent.size() + "人", true, this, getToolBarTextSize());
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTVComplete.setOnClickListener(this);
    }

    private void findView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mTVComplete = findViewById(R.id.tv_complete);
    }

    @Override
    public void onSelectStudent(AddStudentAdapter adapter) {
        setNextBTState();
    }

    private void setNextBTState() {
        // An empty selection greys the button and blocks completion, so onClick shows a toast
        // instead of submitting.
        if (mAdapter == null || mAdapter.getSelectHashMap().size() == 0) {
            mTVComplete.setBackgroundResource(R.drawable.bg_style_round_no_click_green);
            canComplete = false;
        } else {
            mTVComplete.setBackgroundResource(R.drawable.click_style_round_green);
            canComplete = true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_complete) {
            if (canComplete) {
                addStudents();
            } else {
                ToastUtils.show("未选择学生!");
            }

        }
    }

    private void addStudents() {
        String userIds = UserUtils.getUserIds(mAdapter.getSelectStudents());
        // The joined ids are wrapped in square brackets before being sent with the current user id
        // and the class id.
        mRetrofit.addUsersToExtraClass(MyApp.getInstance().getUser_Id(), mClassBean.getClassId(), "[" + userIds + "]").enqueue(new BaseCallback<BaseResponse<EvaAddStudentResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<EvaAddStudentResultBean> response) {

                EvaAddStudentResultBean resultBean = response.getObj();
                // getXin from the response is added to the current count; for example, 20 members
                // plus 3 gives 23.
                mClassBean.setUserCount(mClassBean.getUserCount() + resultBean.getXin());
                ToastUtils.show(resultBean.toString());

                // The broadcast and the stored user model both get the updated bean before the
                // result is returned.
                Intent intent1 = new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_ADD_STUDENT");
                intent1.putExtra("class_bean", mClassBean);
                sendBroadcast(intent1);
                UserModelUpdateUtils.updateExtraClass(mClassBean);

                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void onToolBarBackClick() {
        // Leaving by the toolbar back reports the deselected students, also with RESULT_OK, and
        // carries no success flag.
        Intent intent = new Intent();
        intent.putExtra("remove_list_student", mAdapter.getNoSelectStudents());
        setResult(RESULT_OK, intent);
        finish();
    }


}
