/*
 * Shows a paged, pull-to-refresh list of vacation records through VacationHandleAdapter. Pages of
 * 10 are loaded via VacationListModel, which reports back through the IVacationListModel
 * callbacks. onCreate binds the views, reads the intent extras, sets up the list and listeners,
 * then starts the first load. A refresh resets pageNo to 0, load-more keeps it, and each query
 * asks for page pageNo + 1. The success callback stores the returned page number, then replaces
 * the list on page 1 and appends otherwise. The error callback uses pageNo to choose between the
 * empty view and keeping the loaded rows.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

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

public class VacationHandleHistoryActivity extends BaseActivity implements IVacationListModel, OnRefreshListener, OnLoadMoreListener {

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
    @BindView(R.id.rcv_vacation)
    RecyclerView rcvVacation;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private VacationListModel vacationListModel;
    private VacationHandleAdapter vacationHandleAdapter;
    /**
     * Read from the intent extras; null when the launching intent lacks them, and passed to the
     * model unchanged.
     */
    private String queryUserType;
    private String classCode;
    /**
     * Last page number the model reported; 0 before any result arrives and right after a refresh.
     */
    private int pageNo = 0;
    @BindView(R.id.rl_noData)
    RelativeLayout mRLNoData;
    @BindView(R.id.tv_noData)
    TextView mTVNoData;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_vacation_main);
        ButterKnife.bind(this);
        // Order matters: the extras must be read before initData queries with them. initView must
        // also create the adapter before any result callback uses it.
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        queryUserType = getIntent().getStringExtra("extra_tag");
        classCode = getIntent().getStringExtra("class_code");
    }

    private void initView() {
        actionBarTitle.setText("审批记录");
        mTVNoData.setText("未查询到审批记录");
        mRLNoData.setVisibility(View.GONE);
        vacationHandleAdapter = new VacationHandleAdapter(this);
        rcvVacation.setLayoutManager(new LinearLayoutManager(this));
        rcvVacation.setAdapter(vacationHandleAdapter);
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
    }

    private void initData() {
        // The activity is passed as the callback receiver, together with its lifecycle.
        vacationListModel = new VacationListModel(this, getLifecycle());
        showLoading();
        queryData();
    }

    private void queryData() {
        // Page size is 10; the three leading arguments are fixed for this screen. Example: after
        // page 2 arrives pageNo is 2, so load-more asks for page 3; after a refresh it is 0, so
        // page 1 is requested.
        vacationListModel.getVacationList("0", "0,2", null, queryUserType, classCode, pageNo + 1, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_menu})
    public void onViewClicked(View view) {
        // Only iv_back and tv_menu are wired to this handler by the binding, and the tv_menu case
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                break;
        }
    }

    @Override
    public void onGetVacationList(List<VacationBean> vacationBeanList, int pageNo, boolean hasMore) {
        // The page number comes from the model, not from the request, and it drives the
        // replace-or-append choice below.
        VacationHandleHistoryActivity.this.pageNo = pageNo;
        dismissLoading();
        mRLNoData.setVisibility(View.GONE);
        // Both finish calls run because this callback serves refresh and load-more alike and
        // cannot tell which one started the query. The null check covers the case where unbind has
        // already cleared the view.
        if(smartRefresh!=null){
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
        // Page 1 replaces all rows, so a refresh discards stale data; an empty first page shows
        // the no-data view.
        if (VacationHandleHistoryActivity.this.pageNo == 1) {
            vacationHandleAdapter.setNewData(vacationBeanList);
            if(vacationBeanList.size()==0){
                mRLNoData.setVisibility(View.VISIBLE);
            }
        } else {
            vacationHandleAdapter.addData(vacationBeanList);
        }
        // When the model reports no further pages, the footer is switched to its no-more-data
        // state.
        if (!hasMore) {
            smartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onDeleteSuccess(int position) {

    }

    @Override
    public void getVacationListError() {
        // pageNo 0 means nothing has loaded since start or the last refresh, so leftover rows are
        // cleared and the empty view is shown. Otherwise the pages already loaded stay visible.
        if(pageNo==0){
            if(vacationHandleAdapter!=null&&vacationHandleAdapter.getData()!=null&&vacationHandleAdapter.getData().size()>0){
                vacationHandleAdapter.getData().clear();
                vacationHandleAdapter.notifyDataSetChanged();
            }
            mRLNoData.setVisibility(View.VISIBLE);
        }else {
            mRLNoData.setVisibility(View.GONE);
        }
        dismissLoading();
        if(smartRefresh!=null){
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        queryData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before querying so page 1 is requested and its result replaces the list.
        pageNo = 0;
        queryData();
    }
}
