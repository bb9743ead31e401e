/*
 * Shows one page-by-page list in the message screen. The "TYPE" argument selects either customize
 * items or notifications, with customize as the default. Requests go through MessageModel with the
 * page number pageNo + 1, and the model reports back through the IMessageModel callbacks. Those
 * callbacks store the returned page index in pageNo, then replace the list on page 1 or append to
 * it on later pages. Pull-to-refresh resets pageNo to 0, and for notifications an UPDATE_MESSAGE
 * broadcast does the same.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.bean.CustomizeBean;
import com.cyrevel.fjyfx.evaluation.bean.MessageBean;
import com.cyrevel.fjyfx.evaluation.message.model.IMessageModel;
import com.cyrevel.fjyfx.evaluation.message.model.MessageModel;

import java.util.List;

/**
 * 消息 定制的fragment
 */

public class MessageItemFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, IMessageModel {
    Unbinder unbinder;
    @BindView(R.id.rcv_message)
    RecyclerView rcvMessage;
    @BindView(R.id.srl_message)
    SmartRefreshLayout srlMessage;
    @BindView(R.id.rl_nodata)
    RelativeLayout mRLNoData;
    @BindView(R.id.tv_nodata)
    TextView mTVNoData;

    /**
     * The last page loaded, where 0 means nothing is loaded yet. For example, on refresh it is set
     * to 0 and page 1 is requested; a reply for page 1 sets it to 1, and the next load-more asks
     * for page 2.
     */
    private int pageNo = 0;
    private MessageModel messageModel;
    /**
     * Read in initView; "advanced_class" selects the customize list and any other value selects
     * notifications.
     */
    private String type;
    /**
     * Only one of the two adapters is created, according to type; the other stays null.
     */
    private MessageItemAdapter messageItemAdapter;
    private CustomizeItemAdapter customizeItemAdapter;
    private BroadcastReceiver broadcastReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_item, container, false);
        mRootView = view;
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initBroadcast();
    }

    private void initBroadcast() {
        // Only notification lists listen for updates. The null check stops a second registration
        // when the view is recreated but the fragment instance is kept.
        if (TextUtils.equals(type, "notification") && broadcastReceiver == null){
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Resetting to 0 makes the reload fetch page 1 and replace the list instead of
                    // appending to it.
                    pageNo = 0;
                    queryMessageData();
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.UPDATE_MESSAGE");
            if (getActivity() != null) {
                getActivity().registerReceiver(broadcastReceiver, intentFilter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initBroadcast; a receiver is only created when it was
        // registered with the activity.
        if (broadcastReceiver != null && getActivity() != null){
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    private void initView() {
        // Requires arguments to be set on the fragment; a missing "TYPE" falls back to the
        // customize list.
        type = getArguments().getString("TYPE", "advanced_class");

        rcvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        srlMessage.setOnRefreshListener(this);
        srlMessage.setOnLoadMoreListener(this);
        // The empty-state view starts hidden and is shown only when page 1 comes back empty or the
        // first load fails.
        mTVNoData.setText("未查询到记录");
        mRLNoData.setVisibility(View.GONE);
    }

    /**
     * Must run after initView, because it reads type; the model it creates is also needed before
     * the broadcast receiver can trigger a query.
     */
    private void initData() {
        messageModel = new MessageModel(getLifecycle(), this);

        if (TextUtils.equals(type, "advanced_class")) {
            customizeItemAdapter = new CustomizeItemAdapter(getActivity());
            rcvMessage.setAdapter(customizeItemAdapter);
            getCustomizeList();
        } else {
            messageItemAdapter = new MessageItemAdapter(getActivity());
            rcvMessage.setAdapter(messageItemAdapter);
            queryMessageData();
        }
    }

    private void queryMessageData() {
        // Asks for the page after the last loaded one.
        messageModel.queryMessageList(false, pageNo + 1);
    }

    private void getCustomizeList() {
        messageModel.getCustomizeList(pageNo + 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void getMessageList(List<MessageBean> list, int pageIndex, boolean hasMore) {
        mRLNoData.setVisibility(View.GONE);
        // The page index from the reply, not the requested one, becomes the new pageNo.
        pageNo = pageIndex;
        // Ends both refresh and load-more indicators, whichever one started the request.
        if (srlMessage != null) {
            srlMessage.finishLoadMore();
            srlMessage.finishRefresh();
        }
        // Page 1 replaces all rows, so a refresh removes stale items; an empty first page shows
        // the no-data view.
        if (pageNo == 1) {
            messageItemAdapter.setNewData(list);
            if (list.size() == 0) {
                mRLNoData.setVisibility(View.VISIBLE);
            }
        } else {
            messageItemAdapter.addData(list);
        }

        // Disables further load-more once the server reports no more pages.
        if (!hasMore) {
            srlMessage.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getMessageListError() {
        // With pageNo still 0, the first load or a refresh has failed: the old rows are cleared
        // and the no-data view is shown. A failed load-more keeps the rows already shown.
        if (pageNo == 0) {
            if (messageItemAdapter != null && messageItemAdapter.getData() != null && messageItemAdapter.getData().size() > 0) {
                messageItemAdapter.getData().clear();
                messageItemAdapter.notifyDataSetChanged();
            }
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.GONE);
        }
        if (srlMessage != null) {
            srlMessage.finishLoadMore();
            srlMessage.finishRefresh();
        }
    }

    @Override
    public void getCustomizeList(List<CustomizeBean> list, int pageIndex, boolean hasMore) {
        // Uses the same paging rules as getMessageList, but for the customize adapter.
        pageNo = pageIndex;

        mRLNoData.setVisibility(View.GONE);
        if (srlMessage != null) {
            srlMessage.finishLoadMore();
            srlMessage.finishRefresh();
        }
        if (pageNo == 1) {
            customizeItemAdapter.setNewData(list);
            if (list.size() == 0) {
                mRLNoData.setVisibility(View.VISIBLE);
            }
        } else {
            customizeItemAdapter.addData(list);
        }

        if (!hasMore) {
            srlMessage.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getCustomizeListError() {
        // Same recovery as getMessageListError: a failure before any page is loaded clears the
        // list, and a later failure keeps it.
        if (pageNo == 0) {
            if (customizeItemAdapter != null && customizeItemAdapter.getData() != null && customizeItemAdapter.getData().size() > 0) {
                customizeItemAdapter.getData().clear();
                customizeItemAdapter.notifyDataSetChanged();
            }
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.GONE);
        }
        if (srlMessage != null) {
            srlMessage.finishLoadMore();
            srlMessage.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more leaves pageNo unchanged, so the request is for the page after the last one
        // loaded.
        if (TextUtils.equals(type, "advanced_class")) {
            getCustomizeList();
        } else {
            queryMessageData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to 0 so that the reply for page 1 replaces the list.
        pageNo = 0;
        if (TextUtils.equals(type, "advanced_class")) {
            getCustomizeList();
        } else {
            queryMessageData();
        }
    }
}
