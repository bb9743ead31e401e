/*
 * Lists vacation applications for approval in a paged RecyclerView with pull-to-refresh. queryData
 * asks VacationListModel for a page, and the model answers through onGetVacationList or
 * getVacationListError. Those callbacks replace or append adapter data and end the refresh and
 * load-more animations. pageNo holds the last page loaded, and lastPage marks a reload that
 * follows a deletion. Tapping a row opens VacationDetailActivity with approval enabled, and a
 * RESULT_OK back reloads from page one. The menu opens VacationHandleHistoryActivity with the same
 * user type and class code.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.VacationBean;
import com.cyrevel.fjyfx.evaluation.vacation.model.IVacationListModel;
import com.cyrevel.fjyfx.evaluation.vacation.model.VacationListModel;

import java.util.List;

public class VacationAcceptHistoryActivity extends BaseActivity implements IVacationListModel, OnRefreshListener, OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(android.support.design.R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.rcv_vacation)
    RecyclerView rcvVacation;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    private VacationAcceptAdapter vacationAcceptAdapter;
    private VacationListModel vacationListModel;
    /**
     * Number of the last page loaded. Zero means nothing has loaded yet, so the next request asks
     * for page 1.
     */
    private int pageNo = 0;
    @BindView(R.id.mRLNoData)
    RelativeLayout mRLNoData;
    @BindView(R.id.mTVNoData)
    TextView mTVNoData;
    private String classCode;

    /**
     * Default user-type filter, replaced by the "extra_tag" extra when that is non-empty. It is
     * also forwarded to the history screen.
     */
    private String queryUserType = "teacher,worker";
    /**
     * Non-zero while a reload after a deletion is outstanding; it holds pageNo as it was when the
     * row was deleted.
     */
    private int lastPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_vacation_main);
        // Binding must come before initView and initData, because both touch the bound views.
        ButterKnife.bind(this);
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        String extraTag = getIntent().getStringExtra("extra_tag");
        classCode = getIntent().getStringExtra("class_code");
        if (!TextUtils.isEmpty(extraTag))
            queryUserType = extraTag;
    }

    private void initView() {
        mRLNoData.setVisibility(View.GONE);
        actionBarTitle.setText("请假审批");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("审批记录");
        mTVNoData.setText("未查询到请假申请记录");
        vacationAcceptAdapter = new VacationAcceptAdapter(this);
        vacationAcceptAdapter.setOnItemClickListener(this);
        rcvVacation.setLayoutManager(new LinearLayoutManager(this));
        rcvVacation.setAdapter(vacationAcceptAdapter);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
    }

    private void initData() {
        // The model must exist before queryData runs. It receives the lifecycle along with this
        // callback receiver.
        vacationListModel = new VacationListModel(this, getLifecycle());
        showLoading();
        queryData();
    }

    private void queryData() {
        // Normal paging asks for the next page of 10 rows: with pageNo 2, page 3 is requested.
        // After a deletion, every row still shown plus one is refetched as page 1. For example, 30
        // rows minus one deleted gives page 1 of size 30, so the row after the old end fills the
        // gap.
        int pageNoQuery = pageNo + 1;
        int pageSizeQuery = 10;
        // after a deletion, reload all currently shown items as a single first page
        if (lastPage != 0){
            pageNoQuery = 1;
            pageSizeQuery = vacationAcceptAdapter.getData().size() + 1;
        }
        // Re-enables load-more before each request; onGetVacationList turns it off again when
        // pageAll is false.
        smartRefresh.resetNoMoreData();
        vacationListModel.getVacationList("0", "1", null, queryUserType, classCode, pageNoQuery, pageSizeQuery);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                Intent historyIntent = new Intent(this, VacationHandleHistoryActivity.class);
                historyIntent.putExtra("extra_tag", queryUserType);
                historyIntent.putExtra("class_code", classCode);
                startActivity(historyIntent);
                break;
        }
    }

    @Override
    public void onGetVacationList(List<VacationBean> vacationBeans, int pageNo, boolean pageAll) {
        // A deletion reload leaves pageNo unchanged, so the next load-more continues from the same
        // page, and it clears the flag. That reload comes back as page 1, so it replaces the list.
        if (lastPage == 0)
            this.pageNo = pageNo;
        else
            lastPage = 0;
        dismissLoading();
        mRLNoData.setVisibility(View.GONE);
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
        // Page 1 replaces the list and shows the empty view when no rows came back. Later pages
        // are appended.
        if (pageNo == 1) {
            vacationAcceptAdapter.setNewData(vacationBeans);
            if (vacationBeans.size() == 0)
                mRLNoData.setVisibility(View.VISIBLE);
        } else {
            vacationAcceptAdapter.addData(vacationBeans);
        }
        if (!pageAll) {
            smartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getVacationListError() {
        // Clears the deletion flag so the next query uses normal paging.
        lastPage = 0;
        // pageNo 0 means no page has loaded since start or the last refresh, so stale rows are
        // cleared and the empty view is shown. Otherwise the rows already shown stay.
        if (pageNo == 0) {
            if (vacationAcceptAdapter != null && vacationAcceptAdapter.getData() != null && vacationAcceptAdapter.getData().size() > 0) {
                vacationAcceptAdapter.getData().clear();
                vacationAcceptAdapter.notifyDataSetChanged();
            }
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.GONE);
        }
        dismissLoading();
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public void onDeleteSuccess(int position) {
        // The row is removed before queryData, so the reload size is counted from the remaining
        // rows.
        vacationAcceptAdapter.getData().remove(position);
        vacationAcceptAdapter.notifyItemRemoved(position);
        lastPage = pageNo;
        queryData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        queryData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting makes queryData request page 1, which onGetVacationList treats as a full
        // replacement.
        pageNo = 0;
        queryData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VacationBean vacationBean = (VacationBean) adapter.getItem(position);
        Intent detail = new Intent(this, VacationDetailActivity.class);
        detail.putExtra("VacationBean", vacationBean);
        detail.putExtra("CanAccept", true);
        // Request code 101 is matched in onActivityResult to trigger a reload.
        startActivityForResult(detail, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets RESULT_OK after a successful approval or application; any other
        // result leaves the list as it is.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 101) {
            if (smartRefresh != null) {
                showLoading();
                pageNo = 0;
                queryData();
            }
        }
    }
}
