/*
 * Shows one evaluation breakdown: a ring chart of score parts with praise and reminder totals, and
 * a paged list of score entries below it. EvaStudentDetailPresenter reads the launch Intent, runs
 * the queries and calls back into showRingChart, showEvaScoreDetail, showNull or
 * onLoadDetailError; the activity only renders and forwards user actions. Some views come from
 * findViewById and the rest from ButterKnife fields, which must be bound before initView touches
 * the refresh layout. Pull to refresh, load more and a date picker each start a new presenter
 * query.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornevik.widget.chart.ringChart.RingChartEntity;
import com.lornevik.widget.chart.ringChart.RingChartView;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaStudentDetailAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaTotalScoreBean;
import com.cyrevel.fjyfx.evaluation.givelessons.dialog.SortDetailTimeDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.EvaStudentDetailPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaStudentDetailView;
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog;

import java.util.List;

public class EvaStudentDetailActivity extends BaseActivity implements EvaStudentDetailView, View.OnClickListener, SortDetailTimeDialog.OnTimeSortClickListener, DialogInterface.OnDismissListener, RingChartView.OnPartSelectListener, OnLoadMoreListener, OnRefreshListener {
    private static final String TAG = "eveStudentDetailAc";
    private RingChartView mRingChartView;
    private RecyclerView mRecyclerView;
    private TextView mTVPraise, mTVPraise2;
    private TextView mTVEvaName, mTVTitle;
    private LinearLayout mLLNull;
    private EvaStudentDetailAdapter mAdapter;
    private EvaStudentDetailPresenter mPresenter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Optional title from the Intent; when non-empty it overrides any title the presenter
     * supplies.
     */
    private String titleStr;
    @BindView(R.id.tv_time)
    TextView mTVTime;
    @BindView(R.id.view_time)
    View mViewTime;
    @BindView(R.id.iv_arrow)
    ImageView mIVArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_student_detail);
        // Must run after setContentView and before initView, which uses the smartRefreshLayout
        // field that this binding sets.
        ButterKnife.bind(this);
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        titleStr = getIntent().getStringExtra("title");
    }

    private void initData() {
        mPresenter = new EvaStudentDetailPresenter(this);
        // The presenter takes its own parameters from the Intent before the first query.
        mPresenter.setData(getIntent());
        showLoading();
        mPresenter.queryTotalScore();

    }

    private void findView() {
        mRingChartView = findViewById(R.id.ring_chart);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTVPraise = findViewById(R.id.tv_praise);
        mTVPraise2 = findViewById(R.id.tv_praise2);
        mTVEvaName = findViewById(R.id.eva_name);
        mLLNull = findViewById(R.id.lin_null);
        mTVTitle = findViewById(R.id.action_bar_title);
    }

    private void initView() {
        // The empty placeholder stays visible until showRingChart reports data.
        mLLNull.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRingChartView.setCenterText("总分");
        mRingChartView.setOnPartSelectListener(this);
        mRingChartView.setCallListener(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        mTVTitle.setText("评价详情");
        findViewById(R.id.tv_back).setOnClickListener(this);

    }

    @Override
    public void showRingChart(int[] colors, List<RingChartEntity> ringList, int total, int decrease) {
        dismissLoading();
        mLLNull.setVisibility(View.GONE);
        mRingChartView.setColorList(colors);
        // The center shows the net score: with total 12 and decrease 3 it reads 9, while the
        // labels read "+12" and "-3".
        mRingChartView.setTotalNumText(total - decrease, true);
        mRingChartView.setData(ringList);
        mTVPraise.setText("表扬: +" + total);
        mTVPraise2.setText("提醒: -" + decrease);
    }

    @Override
    public void showNull() {
        mLLNull.setVisibility(View.VISIBLE);
        dismissLoading();
    }

    @Override
    public void showTitle(String s, String s1, String previousSubStr, String s3, boolean useExternalTitle) {
        // Picks between the presenter's two title candidates; titleStr then takes precedence over
        // both when it is set.
        if (useExternalTitle) {
            mTVTitle.setText(s1);
        } else {
            mTVTitle.setText(s);
        }
        if (!TextUtils.isEmpty(titleStr)) {
            mTVTitle.setText(titleStr);
        }
    }

    @Override
    public void showEvaScoreDetail(List<EvaScoreDetailBeanInt> dataList, int currentPage, boolean hasNextPage) {
        dismissLoading();
        // The first result creates and attaches the adapter. Later results replace the list for
        // page 1 and append otherwise, so page 2 adds its entries after page 1's.
        if (mAdapter == null) {
            (mAdapter = new EvaStudentDetailAdapter(this)).setDataList(dataList);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            if (currentPage == 1) mAdapter.setDataList(dataList);
            else mAdapter.getDataList().addAll(dataList);
            mAdapter.notifyDataSetChanged();
        }
        // Ends both the refresh and load-more animations, since the same callback serves either
        // gesture.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // After the last page arrives, load more stays disabled until resetNoMoreData runs in
        // onDateSelect.
        if (!hasNextPage) smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onLoadDetailError() {
        dismissLoading();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }


    /**
     * ButterKnife routes view_time clicks here, while tv_back is wired by hand in initView.
     */
    @OnClick({R.id.view_time})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.view_time:
                showDateSelectDialog();
                // The arrow flips while the date dialog is open and is turned back in
                // onDateSelectDialogDismiss.
                mIVArrow.setRotation(180);
                break;
        }

    }

    @Override
    protected void onDateSelectDialogDismiss(DialogInterface dialog) {
        super.onDateSelectDialogDismiss(dialog);
        mIVArrow.setRotation(0);
    }

    @Override
    public void onDateSelect(DateSelectDialog.DateBean dateBean) {
        showLoading();
        mTVTime.setText(dateBean.getContent());
        // A new date range starts paging over, so the no-more-data state left from the old range
        // is cleared.
        smartRefreshLayout.resetNoMoreData();
        mPresenter.queryTotalScore(dateBean);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onTimeSortClick(int type, String s) {
        // Clears the ring selection with -1, the value that onPartSelect treats as no selection.
        mRingChartView.selectPos(-1, false);
    }

    @Override
    public void onPartSelect(int position, RingChartEntity ringChartEntity) {
        // -1 means nothing is selected and hides the name. Otherwise the entry is cast to
        // EvaTotalScoreBean, so the ring data must be of that type.
        if (position == -1) {
            mTVEvaName.setVisibility(View.GONE);
        } else {
            mTVEvaName.setVisibility(View.VISIBLE);
            mTVEvaName.setText(((EvaTotalScoreBean) ringChartEntity).getEvalTitle());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The presenter tracks the page number; this only asks it for the next page.
        mPresenter.queryNextPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reruns the total-score query without a date argument.
        mPresenter.queryTotalScore();
    }
}
