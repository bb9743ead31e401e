/*
 * Lists the students of the class passed in as class_bean and returns the one the user taps. query
 * loads the whole list from the server on start and again on each pull-to-refresh. A tap puts that
 * UserBean into the result under user_bean with RESULT_OK and finishes the screen, and
 * ClassMienDetailActivity reads that result under request code 1001.
 */
package com.cyrevel.fjyfx.evaluation.classMien;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassInfoBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 学生选择界面
 */

public class StudentChoiceActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.rcv_base)
    RecyclerView rcvBase;
    @BindView(R.id.srl_base)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The empty-state panel. It is hidden at start and is shown only when a load fails while the
     * adapter holds no data.
     */
    @BindView(2131231117)
    RelativeLayout mRLNoData;
    @BindView(R.id.tv_no_data)
    TextView mTVNoData;

    private ClassBean mClassBean; //班级bean
    /**
     * Holds the latest query request. Each refresh replaces it, and onDestroy cancels whichever
     * one is current.
     */
    private Call<BaseResponseNew<EvaClassInfoBean>> mRetrofitCall; //请求
    private StudentChoiceAdapter choiceStudentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcv_base);
        ButterKnife.bind(this);
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        // query reads the class code from this bean, so the caller must supply class_bean.
        mClassBean = (ClassBean) getIntent().getSerializableExtra("class_bean");
    }

    private void initView() {

        mRLNoData.setVisibility(View.GONE);
        actionBarTitle.setText("选择学生");
        mTVNoData.setText("未查询到学生");

        choiceStudentAdapter = new StudentChoiceAdapter(this);
        choiceStudentAdapter.setOnItemClickListener(this);
        rcvBase.setLayoutManager(new LinearLayoutManager(this));
        rcvBase.setAdapter(choiceStudentAdapter);
        // Load-more is turned off because query fetches the whole class in one request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        query();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRetrofitCall.cancel();
    }

    /**
     * tv_menu is bound here but does nothing; only the back button reacts.
     */
    @OnClick({R.id.iv_back, R.id.tv_menu})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        query();
    }

    /**
     * 查询班级学生信息
     */
    private void query() {
        // The student list is requested by class code alone, with the three nulls passed
        // unchanged.
        mRetrofitCall = RetrofitRequest.getInstance().getNormalRetrofit().getStudentsByClassCode(mClassBean.getClassCode(), null, null, null);
        mRetrofitCall.enqueue(new BaseCallback<BaseResponseNew<EvaClassInfoBean>>() {
            @Override
            public void onSuccess(BaseResponseNew<EvaClassInfoBean> response) {
                smartRefreshLayout.finishRefresh();
                mRLNoData.setVisibility(View.GONE);
                ArrayList<UserBean> dataList = response.getData().getStudents();
                // setNewData replaces the list rather than appending to it, so a refresh never
                // shows a student twice.
                choiceStudentAdapter.setNewData(dataList);
            }

            @Override
            public void onFailed(int code, String msg) {
                smartRefreshLayout.finishRefresh();
                // A failed refresh leaves any earlier list on screen. The empty panel appears only
                // when the adapter still holds no data.
                mRLNoData.setVisibility(choiceStudentAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row position indexes the adapter's data, so the tapped student is returned as it was
        // loaded.
        UserBean studentBean = (UserBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("user_bean", studentBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
