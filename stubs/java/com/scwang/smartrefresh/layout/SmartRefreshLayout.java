// Stands in for SmartRefreshLayout 1.x: the kernel 2.x layout, with 1.x's built-in default header and footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        // This falls back to the classic header and footer, whereas 1.x itself defaulted to
        // BezierRadarHeader and BallPulseFooter.
        if (sHeaderCreator == null) {
            sHeaderCreator = (context, layout) -> new ClassicsHeader(context);
        }
        if (sFooterCreator == null) {
            sFooterCreator = (context, layout) -> new ClassicsFooter(context);
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
