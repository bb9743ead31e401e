// Stands in for SmartRefreshLayout 1.x api.RefreshLayout, on refresh-layout-kernel 2.x.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
