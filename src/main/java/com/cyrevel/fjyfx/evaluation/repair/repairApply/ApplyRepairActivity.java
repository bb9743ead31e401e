/*
 * Shows the user's repair requests as a paged list with pull-to-refresh and load-more, and opens
 * ApplyDetailActivity from the menu text to file a new one. pageNo holds the last page the server
 * reported, and each query asks for pageNo + 1 with 10 rows. Setting pageNo to 0 on start, on
 * refresh or on an OK return from the detail screen therefore reloads from page 1. The success
 * callback replaces or appends rows depending on the reported page. Both callbacks stop the
 * refresh and load-more spinners and dismiss the loading dialog.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairApply;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ApiMethods;
import com.cyrevel.fjyfx.evaluation.http.rxjava.NewObserverCallBack;
import com.cyrevel.fjyfx.evaluation.repair.adapter.RepairApplyAdapter;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.RepairBackBean;

public class ApplyRepairActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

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
    @BindView(R.id.rcv_repair)
    RecyclerView rcvRepair;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRLNoData;// 没有记录
    @BindView(R.id.tv_no_data)
    TextView mTVNoData;

    private RepairApplyAdapter repairApplyAdapter;
    /**
     * Zero means no page has loaded since the last reset; after a success it equals the server's
     * current page.
     */
    private int pageNo=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_repair_main);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @OnClick({R.id.iv_back, R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                startActivityForResult(new Intent(this, ApplyDetailActivity.class), 102);
                break;
        }
    }

    private void initView() {
        actionBarTitle.setText("报修");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("申请报修");

        mTVNoData.setText("没有报修记录");
        mRLNoData.setVisibility(View.GONE);

        repairApplyAdapter = new RepairApplyAdapter(this);
        rcvRepair.setLayoutManager(new LinearLayoutManager(this));
        rcvRepair.setAdapter(repairApplyAdapter);

        // The activity handles both gestures itself, so onRefresh and onLoadMore share queryData
        // and differ only in whether pageNo is reset first.
        smartRefresh.setOnLoadMoreListener(this);
        smartRefresh.setOnRefreshListener(this);
    }

    private void initData() {
        pageNo = 0;
        showLoading();
        queryData();
    }

    private void queryData() {
        // Page number is pageNo + 1 and page size is 10: pageNo 0 fetches page 1, and pageNo 3
        // fetches page 4.
        ApiMethods.ApiSubscribe(RetrofitRequest.getInstance().getNormalRetrofit().repairList(pageNo + 1, 10, null), getLifecycle(), new NewObserverCallBack() {
            @Override
            public void onSuccess(BaseResponseNew brn) {
                mRLNoData.setVisibility(View.GONE);
                dismissLoading();

                if (smartRefresh != null) {
                    smartRefresh.finishLoadMore();
                    smartRefresh.finishRefresh();
                }

                // The cast assumes the response data for repairList is a RepairBackBean; any other
                // type throws ClassCastException.
                RepairBackBean data = (RepairBackBean) brn.getData();

                // The page is taken from the response rather than counted locally, so the next
                // load-more asks for the server's current page + 1.
                pageNo = data.getCurrent();

                // Page 1 replaces the list and later pages are appended. For example, pages 1 and
                // 2 of 10 rows give 20 rows, and a refresh back to page 1 leaves 10.
                if (pageNo == 1) {
                    repairApplyAdapter.setNewData(data.getRecords());

                    // An empty first page shows the no-data panel, which was hidden at the top of
                    // this callback.
                    if (data.getRecords() == null || data.getRecords().size() == 0) {
                        mRLNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    repairApplyAdapter.addData(data.getRecords());
                }

                // When the current page reaches the page count, for example current 3 with pages
                // 3, the footer is told there is no more data. Current 1 with pages 0 also takes
                // this branch.
                if (data.getCurrent() >= data.getPages()) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // 如果目前是第一页且返回数据失败则清空列表
                if (pageNo == 0) {
                    if (repairApplyAdapter != null && repairApplyAdapter.getData() != null && repairApplyAdapter.getData().size() > 0) {
                        repairApplyAdapter.getData().clear();
                        repairApplyAdapter.notifyDataSetChanged();
                    }

                    mRLNoData.setVisibility(View.VISIBLE);
                } else {
                    // Only onSuccess updates pageNo, so a failed load-more (pageNo 2, say) keeps
                    // the rows already shown and just hides the panel.
                    mRLNoData.setVisibility(View.GONE);
                }

                dismissLoading();

                if (smartRefresh != null) {
                    smartRefresh.finishLoadMore();
                    smartRefresh.finishRefresh();
                }

                ToastUtils.show("获取数据失败，请重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        queryData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNo = 0;
        queryData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any OK result, whatever its request code, reloads from
        // page 1 with the loading dialog shown.
        if (resultCode == RESULT_OK) {
            showLoading();

            pageNo = 0;
            queryData();
        }

    }

}
