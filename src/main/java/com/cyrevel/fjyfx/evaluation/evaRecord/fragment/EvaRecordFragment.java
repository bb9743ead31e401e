/*
 * Loads evaluation records page by page for the chosen date range, with pull-to-refresh, load-more
 * and revoke. The scope of evaOptionBean picks the request: class records, student records, or
 * teacher records when no option bean was given. Pages of ten rows are appended to the adapter's
 * list, and page 1 replaces the list. requestSeq discards responses from older callbacks, and
 * isLoading drops overlapping queries. After a revoke, the fragment reloads every shown row as a
 * single page, restores the page counter through lastPage, and sets hasRevoke for the host
 * activity.
 */
package com.cyrevel.fjyfx.evaluation.evaRecord.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.evaRecord.adapter.EvaRecordAdapter;
import com.cyrevel.fjyfx.evaluation.evaRecord.bean.EvaRecordBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaTotalScoreBeanNew;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListBeanNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.utils.DateSelectTool;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;

import retrofit2.Callback;

public class EvaRecordFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, EvaRecordAdapter.OnClickRevokeListener, OnRefreshListener, OnLoadMoreListener {
    private EvaRecordAdapter revokeAdapter;
    /**
     * The last page loaded, 0 before the first load; the next request asks for mCurrentPage + 1.
     */
    private int mCurrentPage;
    private EnsureDialog ensureDialog;
    private EvaRecordBean mCurrentRevokeBean;
    /**
     * Adapter position of the record waiting to be revoked, saved when the revoke button is tapped
     * and used by the delete callback.
     */
    private int mPos;
    /**
     * Stays true while a delete request is pending, which blocks a second revoke.
     */
    private boolean isRevoking;
    /**
     * Becomes true after a successful delete, and the host activity reads it to return RESULT_OK.
     */
    private boolean hasRevoke;
    private boolean isLoading;
    /**
     * Goes up by one for each list callback created, and only the callback holding the latest
     * value applies its response.
     */
    private int requestSeq;
    private DateSelectDialog.DateBean dateBean;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRLNoData;
    private TextView mTVNoData;
    /**
     * Non-zero only while a post-revoke reload is pending, and holds the page counter to restore
     * once it succeeds.
     */
    private int lastPage;
    private IMainBean mainBean;
    private EvaOptionBean evaOptionBean;

    /**
     * Null beans are left out of the bundle, so getExtra keeps the fields null; a null
     * evaOptionBean selects the teacher query.
     */
    public static EvaRecordFragment newInstance(EvaOptionBean evaOptionBean, IMainBean mainBean) {
        EvaRecordFragment fragment = new EvaRecordFragment();
        Bundle args = new Bundle();
        if (mainBean != null) {
            args.putSerializable("main_bean", mainBean);
        }
        if (evaOptionBean != null) {
            args.putSerializable("eva_option_bean", evaOptionBean);
        }
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The beans are read before initData, which queries with them, and the views are found
        // before initView uses them.
        getExtra();
        findView();
        initView();
        initData();
    }

    private void findView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRLNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        mTVNoData = (TextView) findViewById(R.id.tv_no_data);
    }

    private void getExtra() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("eva_option_bean")) {
                evaOptionBean = (EvaOptionBean) bundle.getSerializable("eva_option_bean");
            }
            if (bundle.containsKey("main_bean")) {
                mainBean = (IMainBean) bundle.getSerializable("main_bean");
            }
        }


    }

    private void initData() {
        // The starting filter is "最近一周", the current week of the current year.
        dateBean = new DateSelectDialog.DateBean("最近一周", DateSelectTool.getCurrentWeekYear());
        dateBean.setWeek(DateSelectTool.getCurrentWeek());
        initAdapter();
        showLoading();
        // mCurrentPage is still 0 here, so this requests page 1.
        queryPage(mCurrentPage + 1);
    }


    private void queryPage(int page) {
        queryPage(page, 10);
    }

    /**
     * The page size never falls below 10; for example, queryPage(1, 5) asks for 10 rows.
     */
    private void queryPage(int page, int pageSize) {
        if (pageSize < 10) {
            pageSize = 10;
        }
        // While a request is in flight, a new one is dropped and only the loading indicator is
        // dismissed.
        if (isLoading) {
            dismissLoading();
            return;
        }
        isLoading = true;
        revokeAdapter.notifyDataSetChanged();
        // Turns load-more back on; onGetData turns it off again when the last page arrives.
        smartRefreshLayout.resetNoMoreData();
        if (evaOptionBean != null && "class".equals(evaOptionBean.getScope())) {
            RetrofitRequest.getInstance().getNormalRetrofit().getClassEvalList(ShareUtils.getUserModuleNew().getUserId(), null, dateBean.getYearString(), dateBean.getTermString(), dateBean.getMonthString(), dateBean.getWeekString(), page, pageSize).enqueue(getCallback());
        } else if (evaOptionBean != null) {
            RetrofitRequest.getInstance().getNormalRetrofit().getEvalList(mainBean == null ? null : mainBean.getClassCode(),
                    "student", ShareUtils.getUserModuleNew().getUserId(),
                    mainBean == null ? null : mainBean.getDisciplineCode(), evaOptionBean.getEvalType(), evaOptionBean.getHonorCode(),
                    dateBean.getYearString(), dateBean.getTermString(), dateBean.getMonthString(), dateBean.getWeekString(), page, pageSize).enqueue(getCallback());
        } else {
            RetrofitRequest.getInstance().getNormalRetrofit().getEvalList(null,
                    "teacher", ShareUtils.getUserModuleNew().getUserId(),
                    null, null, null,
                    dateBean.getYearString(), dateBean.getTermString(), dateBean.getMonthString(), dateBean.getWeekString(), page, pageSize).enqueue(getCallback());
        }
    }

    private Callback<BaseListPageResponseNew<EvaRecordBean>> getCallback() {
        // setDate clears isLoading and starts a new request while an older one may still be
        // pending. The older callback then holds a stale seq and ignores both success and failure.
        final int seq = ++requestSeq;
        return new BaseCallback<BaseListPageResponseNew<EvaRecordBean>>(false) {
            @Override
            public void onSuccess(BaseListPageResponseNew<EvaRecordBean> data) {
                if (seq != requestSeq) {
                    return;
                }
                isLoading = false;
                dismissLoading();
                onGetData(data);
            }

            @Override
            public void onFailed(int code, String message) {
                if (seq != requestSeq) {
                    return;
                }
                // Clearing lastPage stops a failed post-revoke reload from overwriting
                // mCurrentPage later.
                lastPage = 0;
                // When no page has loaded yet, the rows are cleared and the empty view is shown.
                // Otherwise the rows stay and the error message is shown as a toast.
                if (mCurrentPage == 0) {
                    if (revokeAdapter != null && revokeAdapter.getmDataList() != null && revokeAdapter.getmDataList().size() > 0) {
                        revokeAdapter.getmDataList().clear();
                        revokeAdapter.notifyDataSetChanged();
                    }
                    mRLNoData.setVisibility(View.VISIBLE);
                } else {
                    mRLNoData.setVisibility(View.GONE);
                    ToastUtils.show(message);
                }
                isLoading = false;
                revokeAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                dismissLoading();
            }
        };
    }

    private void onGetData(BaseListPageResponseNew<EvaRecordBean> data) {
        mRLNoData.setVisibility(View.GONE);
        BaseListBeanNew<EvaRecordBean> revokeBean = data.getData();
        // After a revoke reload, the response's current page is 1, but the counter goes back to
        // its value from before the reload. For example, with 3 pages loaded, the next load-more
        // still asks for page 4.
        if (lastPage != 0) {
            mCurrentPage = lastPage;
            lastPage = 0;
        } else {
            mCurrentPage = revokeBean.getCurrent();
        }
        // Page 1 replaces the whole list, and an empty page 1 shows the no-data view.
        if (revokeBean.getCurrent() == 1) {
            revokeAdapter.getmDataList().removeAll(revokeAdapter.getmDataList());
            if (revokeBean.getRecords() == null || revokeBean.getRecords().size() == 0) {
                mRLNoData.setVisibility(View.VISIBLE);
            }
        }
        if (revokeBean.getRecords() != null) {
            revokeAdapter.getmDataList().addAll(revokeBean.getRecords());
        }

        revokeAdapter.notifyDataSetChanged();
        isLoading = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Once the current page reaches the total page count, load-more shows the no-more-data
        // state.
        if (revokeBean.getCurrent() >= revokeBean.getPages()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The adapter is created once, with a fresh list that this fragment fills and changes in
     * place.
     */
    private void initAdapter() {
        if (revokeAdapter == null) {
            revokeAdapter = new EvaRecordAdapter(getActivity());
            mRecyclerView.setAdapter(revokeAdapter);
            revokeAdapter.setmDataList(new ArrayList<EvaRecordBean>());
            revokeAdapter.setOnItemClickListener(this);
            revokeAdapter.setOnClickRevokeListener(this);
        }
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mTVNoData.setText("未查询到评价记录");
        mRLNoData.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_revoke, container, false);
        return mRootView;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Tapping a row opens its attached image, if it has one, with an empty title.
     */
    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, Object bean, int pos) {
        EvaRecordBean studentEvaBean = (EvaRecordBean) bean;
        if (!TextUtils.isEmpty(studentEvaBean.getImgUrl())) {
            showImage("", studentEvaBean.getImgUrl());
        }
    }

    public boolean getHasRevoke() {
        return hasRevoke;
    }

    public void setHasRevoke(boolean hasRevoke) {
        this.hasRevoke = hasRevoke;
    }

    @Override
    public void onRevokeClick(EvaRecordBean evaRecordBean, int pos) {
        if (isRevoking) {
            ToastUtils.show("撤销中,请稍候!");
            return;
        }
        // The record and position go into fields because the dialog and its listener are built
        // once and must act on the latest tap.
        mCurrentRevokeBean = evaRecordBean;
        mPos = pos;
        if (ensureDialog == null) {
            ensureDialog = new EnsureDialog(getActivity(), "提示", "是否撤销该评价?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button starts the
                    // delete.
                    if (which == -1) {
                        handleRevoke();
                    }
                    dialog.dismiss();
                }
            });

        }
        ensureDialog.show();
    }

    private void handleRevoke() {
        showLoading("撤销中...");
        isRevoking = true;
        // Uses the same scope test as queryPage to choose between the class endpoint and the user
        // endpoint.
        if (evaOptionBean != null && "class".equals(evaOptionBean.getScope())) {
            RetrofitRequest.getInstance().getNormalRetrofit().delClassEval(mCurrentRevokeBean.getId()).enqueue(getDeleteCallback());
        } else {
            RetrofitRequest.getInstance().getNormalRetrofit().delUserEval(mCurrentRevokeBean.getId()).enqueue(getDeleteCallback());
        }
    }

    private Callback<BaseResponseNew<EvaTotalScoreBeanNew>> getDeleteCallback() {
        return new BaseCallback<BaseResponseNew<EvaTotalScoreBeanNew>>() {
            @Override
            public void onSuccess(BaseResponseNew<EvaTotalScoreBeanNew> data) {
                dismissLoading();
                isRevoking = false;
                hasRevoke = true;
                ToastUtils.show("撤销成功!");
                // The row is removed only if the saved position is still inside the list.
                if (revokeAdapter.getmDataList().size() > mPos) {
                    revokeAdapter.getmDataList().remove(mPos);
                    revokeAdapter.notifyItemRemoved(mPos);
                }
                // The remaining row count plus one. For example, 20 rows shown, one removed,
                // leaves 19, so page 1 is requested with 20 rows to fill the gap.
                int allNum = revokeAdapter.getmDataList().size() + 1;

                // reload everything shown so far as a single first page, then restore the page counter
                // This is set only when the request will run, so it holds the page count from before
                // the reload.
                if (!isLoading) {
                    lastPage = mCurrentPage;
                }
                // Because the response reports page 1, onGetData replaces the list with these
                // rows.
                queryPage(1, allNum);
                showLoading("获取最新列表中...");


            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the row stays and hasRevoke is not changed.
                isRevoking = false;
                dismissLoading();
            }
        };
    }


    /**
     * Resets paging and isLoading so the new range's request always runs. requestSeq makes any
     * older pending response be ignored.
     */
    public void setDate(DateSelectDialog.DateBean dateBean) {
        this.dateBean = dateBean;
        smartRefreshLayout.resetNoMoreData();
        showLoading();
        mCurrentPage = 0;
        lastPage = 0;
        isLoading = false;
        queryPage(mCurrentPage + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the counter so the refresh asks for page 1, which replaces the list.
        mCurrentPage = 0;
        queryPage(mCurrentPage + 1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one loaded; this is dropped if a request is already in
        // flight.
        queryPage(mCurrentPage + 1);
    }
}
