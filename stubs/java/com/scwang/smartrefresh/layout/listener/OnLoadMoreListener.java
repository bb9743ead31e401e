// Stands in for SmartRefreshLayout 1.x listener.OnLoadMoreListener, on refresh-layout-kernel 2.x.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Only a 1.x RefreshLayout passes; others throw ClassCastException.
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
