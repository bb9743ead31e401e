// Stands in for SmartRefreshLayout 1.x listener.OnRefreshListener, on refresh-layout-kernel 2.x.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Only a 1.x RefreshLayout passes; others throw ClassCastException.
        onRefresh((RefreshLayout) refreshLayout);
    }
}
