/*
 * Shows a paged list of class dynamics for the signed-in user, lets the user publish a new one and
 * deletes the user's own entries after a confirmation dialog. query is the single fetch path: it
 * asks for page mCurrentPage + 1, replaces the list when the server answers with page 1 and
 * appends any later page, then ends the refresh or load-more gesture. Pull-to-refresh, a return
 * from the publish screen and a finished delete all set mCurrentPage to 0 before calling query,
 * while load-more keeps it. mLastPage carries the loaded page across the reload that follows a
 * delete.
 */
package com.cyrevel.fjyfx.evaluation.classdynamic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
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
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListBeanNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;

import retrofit2.Call;

public class ClassDynamicActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ClassDynamicAdapter.OnDeleteClickListener {
    @BindView(com.cyrevel.fjyfx.evaluation.R.id.tv_back)
    TextView tvBack;
    @BindView(com.cyrevel.fjyfx.evaluation.R.id.iv_back)
    ImageView ivBack;
    @BindView(com.cyrevel.fjyfx.evaluation.R.id.tv_menu)
    TextView tvMenu;
    @BindView(com.cyrevel.fjyfx.evaluation.R.id.iv_menu)
    ImageView ivMenu;
    /**
     * This R is the design support library's, imported above; every other id here uses the app's
     * own R.
     */
    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(com.cyrevel.fjyfx.evaluation.R.id.rcv_base)
    RecyclerView rcvBase;
    @BindView(com.cyrevel.fjyfx.evaluation.R.id.srl_base)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Shown when the first page comes back empty or fails to load.
     */
    @BindView(2131231117)
    RelativeLayout mRLNoData;//数据为空的布局
    private ClassDynamicAdapter classDynamicAdapter;
    /**
     * 0 means nothing is loaded yet, so the next query asks for page 1; after a success it holds
     * the page the server reported.
     */
    private int mCurrentPage;//当前请求的页码
    /**
     * -1 means unset; delete stores the page reached before its reload here, so query can put it
     * back afterwards.
     */
    private int mLastPage = -1;//记录最后一次操作后页码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared activity_rcv_base layout supplies every bound view, so ButterKnife.bind must
        // come after setContentView.
        setContentView(com.cyrevel.fjyfx.evaluation.R.layout.activity_rcv_base);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        actionBarTitle.setText("班级动态");
        // tv_null_text is not a bound field here, so it is looked up directly to set the
        // empty-state message.
        TextView tvNullData = findViewById(com.cyrevel.fjyfx.evaluation.R.id.tv_null_text);
        tvNullData.setText("没有查询到班级动态");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("发布");
        classDynamicAdapter = new ClassDynamicAdapter(ClassDynamicActivity.this);
        classDynamicAdapter.setOnDeleteClickListener(this);
        rcvBase.setLayoutManager(new LinearLayoutManager(ClassDynamicActivity.this));
        rcvBase.setAdapter(classDynamicAdapter);
    }

    private void initData() {
        // Both callbacks of query dismiss this indicator.
        showLoading();
        // mCurrentPage is still 0 here, so this fetches page 1 with 10 rows.
        query(10);
    }


    /**
     * Kept so onDestroy can cancel a list request that is still running.
     */
    private Call<BaseListPageResponseNew<ClassDynamicBean>> queryDataListCall;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isExecuted is true once enqueue has run, so only a request that was actually sent gets
        // cancelled.
        if (queryDataListCall != null && queryDataListCall.isExecuted()) {
            queryDataListCall.cancel();
        }
        if (deleteCall != null && deleteCall.isExecuted()) {
            deleteCall.cancel();
        }
    }

    @OnClick({com.cyrevel.fjyfx.evaluation.R.id.iv_back, com.cyrevel.fjyfx.evaluation.R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.cyrevel.fjyfx.evaluation.R.id.iv_back://返回
                finish();
                break;
            case com.cyrevel.fjyfx.evaluation.R.id.tv_menu://发布
                // Request code 1001, though onActivityResult reloads for any code and result.
                startActivityForResult(new Intent(ClassDynamicActivity.this, ClassDynamicDetailActivity.class), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 whatever result comes back, so the list is also refreshed when the
        // publish screen is simply closed.
        mCurrentPage = 0;
        query(10);
    }

    /**
     * 查询班级动态接口
     *
     * @param pageSize 每页查询大小
     */
    private void query(final int pageSize) {
        // A restart from page 0 clears any earlier no-more-data state, so load-more works again.
        if (mCurrentPage == 0) {
            smartRefreshLayout.resetNoMoreData();
        }
        UserModuleNew user = getUserModuleNew();
        // The server counts pages from 1, hence mCurrentPage + 1; getClassCodes(3) and "dynamic"
        // are passed as they are.
        queryDataListCall = RetrofitRequest.getInstance().getNormalRetrofit().getClassDynamicsList(user.getUserId(), (user.getClassCodes(3)), "dynamic", mCurrentPage + 1, pageSize);
        queryDataListCall.enqueue(new BaseCallback<BaseListPageResponseNew<ClassDynamicBean>>() {
            @Override
            public void onSuccess(BaseListPageResponseNew<ClassDynamicBean> baseListPageResponse) {
                dismissLoading();
                // Both gestures are ended because the callback cannot tell whether a refresh or a
                // load-more started the query.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                mRLNoData.setVisibility(View.GONE);
                BaseListBeanNew<ClassDynamicBean> classDynamicResponseBean = baseListPageResponse.getData();
                // The page number comes from the response instead of a local count. For example,
                // after page 2 arrives mCurrentPage is 2 and the next load-more asks for page 3.
                mCurrentPage = classDynamicResponseBean.getCurrent();
                // Page 1 replaces the whole list, so a refresh drops rows from older pages; any
                // later page is appended.
                if (mCurrentPage == 1) {
                    if (classDynamicResponseBean.getRecords() == null || classDynamicResponseBean.getSize() == 0) {
                        mRLNoData.setVisibility(View.VISIBLE);
                    }
                    classDynamicAdapter.setNewData(classDynamicResponseBean.getRecords());
                } else {
                    classDynamicAdapter.addData(classDynamicResponseBean.getRecords());
                }
                classDynamicAdapter.notifyDataSetChanged();
                // Once the current page reaches the total page count, load-more is switched off
                // until the next restart from page 0.
                if (classDynamicResponseBean.getCurrent() >= classDynamicResponseBean.getPages()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // After a reload caused by a delete, this puts back the page reached before it, so
                // load-more carries on from there. Example: with 3 pages loaded, the delete reload
                // returns every remaining row as page 1, then mCurrentPage goes back to 3 and the
                // next load-more asks for page 4.
                if (mLastPage != -1) {
                    mCurrentPage = mLastPage;
                    mLastPage = -1;
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissLoading();
                // If the first page fails, the rows are cleared and the empty view is shown; if a
                // later page fails, the rows already shown stay.
                if (mCurrentPage == 0) {
                    if (classDynamicAdapter != null && classDynamicAdapter.getData() != null && classDynamicAdapter.getData().size() > 0) {
                        classDynamicAdapter.getData().clear();
                        classDynamicAdapter.notifyDataSetChanged();
                    }
                    mRLNoData.setVisibility(View.VISIBLE);
                } else {
                    mRLNoData.setVisibility(View.GONE);
                }
                dismissLoading();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Setting 0 makes query ask for page 1 and replace the list.
        mCurrentPage = 0;
        query(10);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mCurrentPage is left as it is, so this asks for the page after the last one loaded.
        query(10);
    }

    @Override
    public void onDeleteClick(final int pos, final ClassDynamicBean dynamicBean) {
        new EnsureDialog(this, "提示", "是否删除该条班级动态?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes, but any button closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    delete(pos, dynamicBean);
                }
                dialog.dismiss();
            }
        }).show();
    }

    private void delete(final int pos, ClassDynamicBean dynamicBean) {
        showLoading();
        // The loading indicator shown above stays up through the reload that follows and is
        // dismissed by query's callback.
        deleteCall = RetrofitRequest.getInstance().getNormalRetrofit().deleteDynamicsHonor(dynamicBean.getId(), 0);
        deleteCall.enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew baseResponse) {
                ToastUtils.show("删除成功");
                //移除删除的数据
                classDynamicAdapter.getData().remove(pos);
                classDynamicAdapter.notifyItemRemoved(pos);
                // Reloads every remaining row as a single page 1 of size count + 1. Example: 20
                // rows shown, one deleted leaves 19, so page 1 is asked for with size 20, which
                // also brings in the row that moved up from the next page.
                mLastPage = mCurrentPage;
                mCurrentPage = 0;
                query(classDynamicAdapter.getData().size() + 1);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only the indicator is cleared; the row stays in the list.
                dismissLoading();
            }
        });
    }

    /**
     * Kept so onDestroy can cancel a delete that is still running.
     */
    private Call<BaseResponseNew> deleteCall;
}
