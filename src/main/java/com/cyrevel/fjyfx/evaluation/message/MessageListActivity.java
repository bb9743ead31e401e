/*
 * Shows the user's notices in a paged pull-to-refresh list and opens an editor to publish new
 * ones. After binding views it creates a MessageModel whose answers come back through the
 * IMessageModel methods implemented here. The pageNo field links every path: each request asks for
 * pageNo + 1, refresh and a successful edit reset it to 0, and each response overwrites it with
 * the page the server reports, which decides whether the list is replaced or extended.
 */
package com.cyrevel.fjyfx.evaluation.message;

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
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.CustomizeBean;
import com.cyrevel.fjyfx.evaluation.bean.MessageBean;
import com.cyrevel.fjyfx.evaluation.main.fragment.MessageItemAdapter;
import com.cyrevel.fjyfx.evaluation.message.model.IMessageModel;
import com.cyrevel.fjyfx.evaluation.message.model.MessageModel;

import java.util.List;

public class MessageListActivity extends BaseActivity implements IMessageModel, OnRefreshListener, OnLoadMoreListener {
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
    SmartRefreshLayout srlBase;

    @BindView(R.id.rl_no_data)
    RelativeLayout mRLNoData;
    @BindView(R.id.tv_no_data)
    TextView mTVNoData;

    /**
     * 0 means no page is loaded yet.
     */
    private int pageNo = 0;

    private MessageItemAdapter messageItemAdapter;

    private MessageModel messageModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcv_base);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    /**
     * Registers this activity as both refresh and load-more listener; with auto load-more enabled,
     * scrolling the list to its end calls onLoadMore.
     */
    private void initView() {
        mRLNoData.setVisibility(View.GONE);
        mTVNoData.setText("未查询到通知记录");
        actionBarTitle.setText("通知");
        actionBarTitle.setText("通知");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("发布");

        messageItemAdapter = new MessageItemAdapter(this);
        rcvBase.setAdapter(messageItemAdapter);
        rcvBase.setLayoutManager(new LinearLayoutManager(this));
        srlBase.setOnRefreshListener(this);
        srlBase.setOnLoadMoreListener(this);
        srlBase.setEnableAutoLoadMore(true);

    }

    private void initData() {
        messageModel = new MessageModel(getLifecycle(), this);
        showLoading();
        queryData();
    }

    /**
     * Always requests the user's own messages; e.g. after page 2 has loaded this asks for page 3,
     * and after a reset to 0 it asks for page 1.
     */
    private void queryData() {
        messageModel.queryMessageList(true, pageNo + 1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        queryData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset so the request is for page 1, whose response replaces the list.
        pageNo = 0;
        queryData();
    }

    @Override
    public void getMessageList(List<MessageBean> messageBeans, int current, boolean hasMore) {
        mRLNoData.setVisibility(View.GONE);
        dismissLoading();

        // Taken from the server's reported page rather than incremented locally.
        this.pageNo = current;
        if (srlBase != null) {
            srlBase.finishLoadMore();
            srlBase.finishRefresh();
        }
        // Page 1 replaces the data, covering first load and refresh, and shows the empty view when
        // it has no records; later pages are appended.
        if (pageNo == 1) {
            if (messageBeans.size() == 0) {
                mRLNoData.setVisibility(View.VISIBLE);
            }
            messageItemAdapter.setNewData(messageBeans);
        } else {
            messageItemAdapter.addData(messageBeans);
        }
        // hasMore is false on the last page, e.g. current 3 of 3, so the footer is set to its
        // no-more-data state.
        if (!hasMore) {
            srlBase.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getMessageListError() {
        // pageNo is 0 before any page loads or after a reset, so a failure then clears old rows
        // and shows the empty view; a failed later page keeps the rows already shown.
        if (pageNo == 0) {
            if (messageItemAdapter != null && messageItemAdapter.getData() != null && messageItemAdapter.getData().size() > 0) {
                messageItemAdapter.getData().clear();
                messageItemAdapter.notifyDataSetChanged();
            }
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.GONE);
        }
        dismissLoading();
        if (srlBase != null) {
            srlBase.finishLoadMore();
            srlBase.finishRefresh();
        }
    }

    @Override
    public void getCustomizeList(List<CustomizeBean> customizeBeans, int current, boolean hasMore) {

    }

    @Override
    public void getCustomizeListError() {

    }

    /**
     * Request code 101 is checked again in onActivityResult.
     */
    @OnClick({R.id.iv_back, R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                startActivityForResult(new Intent(this, MessageEditActivity.class), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            if (srlBase != null) {
                showLoading();
                // Reloads from page 1 so a newly published notice appears.
                pageNo = 0;
                queryData();
            }

        }
    }
}
