/*
 * Shows a paged, refreshable list of class showcase posts, lets the user publish a new one and
 * delete posts they created. Pull-to-refresh and load-more both go through query, which tracks the
 * last loaded page in mCurrentPage; a value of 0 means the next request reloads page 1 and
 * replaces the list. After the publish screen returns, the list reloads from page 1. A delete
 * removes the row locally, then reloads page 1 sized to cover every row already shown, and
 * restores the page counter through mLastPage so that later load-more requests continue where they
 * left off.
 */
package com.cyrevel.fjyfx.evaluation.classMien;

import android.content.DialogInterface;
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
import com.cyrevel.fjyfx.evaluation.classdynamic.ClassDynamicBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListBeanNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;

import retrofit2.Call;

/**
 * Acts as its own refresh, load-more and row-click listener, so every list gesture ends up in
 * query, showImage or delete.
 */
public class ClassMienActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ClassMienAdapter.OnClickListener {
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
    @BindView(R.id.rcv_base)
    RecyclerView rcvBase;
    @BindView(R.id.mTVNoData)
    TextView mTVNoData;
    @BindView(R.id.srl_base)
    SmartRefreshLayout smartRefreshLayout;

    private ClassMienAdapter classPhotoAdapter;
    private String classCodes;
    @BindView(R.id.mRLNoData)
    RelativeLayout mRLNoData;
    /**
     * mCurrentPage holds the page number the server last returned, with 0 meaning the next request
     * reloads page 1. mLastPage stays at -1 unless a post-delete reload must restore the previous
     * page number.
     */
    private int mCurrentPage = 0, mLastPage = -1;
    private Call<BaseListPageResponseNew<ClassDynamicBean>> queryCall;
    private Call<BaseResponseNew> deleteCall;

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

    }

    private void initView() {
        mRLNoData.setVisibility(View.GONE);
        mTVNoData.setText("没有班级风采");
        actionBarTitle.setText("班级风采");
        classPhotoAdapter = new ClassMienAdapter(this);
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("发布");
        classPhotoAdapter.setOnImageClickListener(this);
        rcvBase.setLayoutManager(new LinearLayoutManager(this));
        rcvBase.setAdapter(classPhotoAdapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }


    private void initData() {
        // The class codes are read once here and then reused by every later query.
        classCodes = getUserModuleNew().getClassCodes(3);
        showLoading();
        query(10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only calls that were enqueued are cancelled, so their callbacks do not touch views after
        // the activity is destroyed.
        if (queryCall != null && queryCall.isExecuted()) {
            queryCall.cancel();
        }
        if (deleteCall != null && deleteCall.isExecuted()) {
            deleteCall.cancel();
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                // Request code 1001 is not checked in onActivityResult, which reloads on any
                // result.
                startActivityForResult(new Intent(this, ClassMienDetailActivity.class), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resetting to page 0 makes query request page 1 and replace the list, whatever the result
        // code.
        mCurrentPage = 0;
        query(10);

    }

    private void query(int pageSize) {
        // On a reload, the "no more data" state is cleared so that load-more works again after an
        // earlier last page.
        if (mCurrentPage == 0) {
            smartRefreshLayout.resetNoMoreData();
        }
        // The server's page index is 1-based, so it asks for mCurrentPage + 1. For example, after
        // page 2 is loaded, load-more asks for page 3.
        queryCall = RetrofitRequest.getInstance().getNormalRetrofit().getClassDynamicsList(getUserModuleNew().getUserId(), classCodes, "elegance", mCurrentPage + 1, pageSize);
        queryCall.enqueue(new BaseCallback<BaseListPageResponseNew<ClassDynamicBean>>() {
            @Override
            public void onSuccess(BaseListPageResponseNew<ClassDynamicBean> data) {
                dismissLoading();
                if (smartRefreshLayout != null) {
                    // Both indicators are finished because the callback cannot tell whether a
                    // refresh or a load-more started the request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                mRLNoData.setVisibility(View.GONE);
                BaseListBeanNew<ClassDynamicBean> listBean = data.getData();
                mCurrentPage = listBean.getCurrent();
                // Page 1 replaces the adapter data and any later page is appended. The empty view
                // shows only when page 1 has null records or a size of 0.
                if (mCurrentPage == 1) {
                    if (listBean.getRecords() == null || listBean.getSize() == 0) {
                        mRLNoData.setVisibility(View.VISIBLE);
                    }
                    classPhotoAdapter.setNewData(listBean.getRecords());
                } else {
                    classPhotoAdapter.addData(listBean.getRecords());
                }
                classPhotoAdapter.notifyDataSetChanged();
                // Once the current page reaches the total page count, the footer stops offering
                // load-more.
                if (listBean.getCurrent() >= listBean.getPages()) {
                    //没有更多数据了
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // After a post-delete reload, the page number returned by the server is replaced
                // with the one saved before the delete. For example, with 30 rows from three pages
                // of 10, deleting one row reloads page 1 with size 30, then sets mCurrentPage back
                // to 3, so the next load-more asks for page 4 of size 10, starting at row 31.
                if (mLastPage != -1) {
                    mCurrentPage = mLastPage;
                    mLastPage = -1;
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissLoading();
                mLastPage = -1;

                // A failed reload, including one after a delete, clears the rows and shows the
                // empty view. A failed load-more keeps the rows already shown.
                if (mCurrentPage == 0) {
                    if (classPhotoAdapter != null && classPhotoAdapter.getData() != null && classPhotoAdapter.getData().size() > 0) {
                        classPhotoAdapter.getData().clear();
                        classPhotoAdapter.notifyDataSetChanged();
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

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mCurrentPage = 0;
        query(10);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        query(10);
    }

    @Override
    public void onImageShowClick(int pos, String url) {
        showImage(url, true);
    }

    @Override
    public void onDeleteClick(int pos, ClassDynamicBean classHonourBean) {
        // Only the positive button triggers the delete, and the dialog closes whichever button was
        // pressed.
        new EnsureDialog(this, "提示", "是否删除该条风采记录?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    delete(pos, classHonourBean);
                }
                dialog.dismiss();
            }
        }).show();

    }

    private void delete(final int pos, ClassDynamicBean item) {
        showLoading();
        deleteCall = RetrofitRequest.getInstance().getNormalRetrofit().deleteDynamicsHonor(item.getId(), 0);
        deleteCall.enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew data) {
                ToastUtils.show("删除成功");
                // The row is removed at once for visible feedback, before the list is reloaded.
                classPhotoAdapter.getData().remove(pos);
                classPhotoAdapter.notifyItemRemoved(pos);
                mLastPage = mCurrentPage;
                mCurrentPage = 0;
                // Setting the page to 0 makes this a page-1 reload. A page size of the remaining
                // row count plus one brings back every row still shown plus the next one, which
                // fills the gap the delete left.
                query(classPhotoAdapter.getData().size() + 1);

            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure, only the loading indicator is hidden, and the list is left
                // unchanged.
                dismissLoading();
            }
        });
    }


}
