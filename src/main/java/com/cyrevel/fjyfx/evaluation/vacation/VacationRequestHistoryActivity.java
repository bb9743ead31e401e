/*
 * Shows the current user's vacation records in a paged, pull-to-refresh list. The user can open a
 * new request or delete a record by long-pressing it. Views are bound in onCreate.
 * VacationListModel then loads pages and calls back through the IVacationListModel methods, which
 * update the adapter and finish the refresh layout. The fields pageNo and lastPage decide every
 * query: pageNo is the last page shown, and a nonzero lastPage marks a reload after a delete,
 * which asks for page 1 with a size that covers every row still on screen.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

import android.content.DialogInterface;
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
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.VacationBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.vacation.model.IVacationListModel;
import com.cyrevel.fjyfx.evaluation.vacation.model.VacationListModel;

import java.util.List;

/**
 * 请假记录界面
 */
public class VacationRequestHistoryActivity extends BaseActivity implements IVacationListModel, OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemLongClickListener {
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

    private VacationRequestAdapter applyVacationAdapter;
    private VacationListModel vacationListModel;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * 0 means no page has loaded yet. queryData asks for pageNo + 1, and getVacationListError uses
     * 0 to tell a failed first page from a failed later one.
     */
    private int pageNo = 0;
    /**
     * Nonzero only between a successful delete and the next list response; while it is set,
     * queryData reloads from page 1 instead of fetching the next page.
     */
    private int lastPage;

    @BindView(R.id.rl_data_not_null)
    RelativeLayout mRLNoData;
    @BindView(R.id.tv_data_not_null)
    TextView mTVNoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_vacation_main);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        actionBarTitle.setText("请假");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("请假申请");
        mTVNoData.setText("未查询到请假记录");
        mRLNoData.setVisibility(View.GONE);
        applyVacationAdapter = new VacationRequestAdapter(this);
        applyVacationAdapter.setOnItemLongClickListener(this);
        rcvVacation.setLayoutManager(new LinearLayoutManager(this));
        rcvVacation.setAdapter(applyVacationAdapter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
    }

    private void initData() {
        // The activity's lifecycle is handed to the model, which passes it on to each list
        // subscription.
        vacationListModel = new VacationListModel(this, getLifecycle());
        showLoading();
        queryData();
    }

    private void queryData() {
        // Normal paging: after page 2 has loaded, the next request is page 3 with size 10; after a
        // refresh pageNo is 0, so page 1 is requested.
        int page = pageNo + 1;
        int size = 10;
        // After a delete, everything shown is reloaded in one request: with 20 rows loaded and one
        // removed, 19 remain, so page 1 with size 20 is requested.
        if (lastPage != 0) {
            page = 1;
            size = applyVacationAdapter.getData().size() + 1;
        }
        // Re-enables load-more in case an earlier response marked the list as finished.
        smartRefresh.resetNoMoreData();
        // Status "1" is requested with no class code and no date range.
        vacationListModel.getVacationList("1", null, null, null, page, size);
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
                // Students with no class information are stopped here before the request screen
                // opens; other user types go straight through.
                if (TextUtils.equals(getUserModuleNew().getUserBean().getUserType(), "student") && getUserModuleNew().getStudentClassBean() == null) {
                    ToastUtils.show("未查询到班级信息,不可请假");
                    return;
                }
                Intent intent = new Intent(VacationRequestHistoryActivity.this, VacationDetailActivity.class);
                // Request code 101 is matched in onActivityResult to reload the list after a
                // request is submitted.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list as it is.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 101) {
            showLoading();
            // Resetting to 0 makes queryData ask for page 1 again.
            pageNo = 0;
            queryData();
        }
    }

    @Override
    public void onGetVacationList(List<VacationBean> retVacationList, int currentPage, boolean hasMore) {
        mRLNoData.setVisibility(View.GONE);
        dismissLoading();
        // A normal page response records its page number. A post-delete reload leaves pageNo at
        // the last page reached and only clears the flag.
        if (lastPage == 0) {
            pageNo = currentPage;
        } else {
            lastPage = 0;
        }
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
        // Page 1 replaces the adapter's data, so refreshes and post-delete reloads do not
        // duplicate rows; later pages are appended.
        if (currentPage == 1) {
            if (retVacationList == null || retVacationList.size() == 0) {
                mRLNoData.setVisibility(View.VISIBLE);
            }
            applyVacationAdapter.setNewData(retVacationList);
        } else {
            applyVacationAdapter.addData(retVacationList);
        }
        // hasMore is false once the current page reaches the page count, which blocks further
        // load-more until queryData calls resetNoMoreData.
        if (!hasMore) {
            smartRefresh.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void getVacationListError() {
        // Clears any pending post-delete reload so the next query pages normally.
        lastPage = 0;
        // A failure before any page has loaded empties the list and shows the no-data view; a
        // failure on a later page keeps the rows already shown.
        if (pageNo == 0) {
            if (applyVacationAdapter != null && applyVacationAdapter.getData() != null && applyVacationAdapter.getData().size() > 0) {
                applyVacationAdapter.getData().clear();
                applyVacationAdapter.notifyDataSetChanged();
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
        // The row is removed locally first so it disappears at once, then the whole list is
        // reloaded from the server to fill the gap.
        applyVacationAdapter.getData().remove(position);
        applyVacationAdapter.notifyItemRemoved(position);
        // pageNo is nonzero once a page has loaded, so this switches queryData to its reload
        // branch.
        lastPage = pageNo;
        queryData();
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
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final VacationBean vacationBean = (VacationBean) applyVacationAdapter.getData().get(position);
        // Only records whose status is "1" can be deleted; for any other record the long press
        // does nothing.
        if (!TextUtils.equals(vacationBean.getStatus(), "1")) {
            return false;
        }
        new EnsureDialog(VacationRequestHistoryActivity.this, "提示", "是否删除这条请假记录?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // position goes through the model and comes back to onDeleteSuccess, which
                    // removes that row.
                    vacationListModel.delete(vacationBean, position);
                }
                dialog.dismiss();
            }
        }).show();
        // Both branches return false, so the long press is not consumed.
        return false;
    }
}
