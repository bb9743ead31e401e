/*
 * Shows a selectable grid of titled items below a top bar whose margin the caller sets, with
 * ensure, cancel, left and right buttons. setDataList sizes the content area from the item count
 * and fills or refreshes a GridSelectAdapter. Ensure reports the adapter's selected object and
 * position to the OnItemSelectListener, then closes the dialog. The left and right buttons only
 * report which side was tapped and leave the dialog open.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.normal.adapter.GridSelectAdapter;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 网格选择对话框,可配置 可选的对象
 */

public class GridSelectDialog extends BaseDialog {
    private OnItemSelectListener onItemSelectListener;
    private OnClickDialogListener onClickDialogListener;

    private RecyclerView mRecyclerView;
    private GridSelectAdapter mAdapter;

    /**
     * Grid span count. It must be at least 1, because GridLayoutManager rejects 0 and
     * initContentView divides by it.
     */
    private int mColumn;

    public GridSelectDialog(@NonNull Context context, int topMargin, int column) {
        super(context, R.layout.dialog_grid_select, R.style.dialogTransBg);
        this.mColumn = column;
        // density is read before initTopView and initView run; initContentView later uses it to
        // turn dp sizes into pixels.
        density = getContext().getResources().getDisplayMetrics().density;
        initTopView(topMargin);
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumn));

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GridSelectDialog.this.dismiss();
            }
        });
        // Tapping the root view dismisses the dialog, like cancel.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GridSelectDialog.this.dismiss();
            }
        });

        findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a prior setDataList, mAdapter is null, so ensure just dismisses without
                // a callback.
                if (onItemSelectListener != null && mAdapter != null) {
                    onItemSelectListener.onItemSelect(GridSelectDialog.this, mAdapter.getSelectObject(), mAdapter.getSelectPos());
                }
                GridSelectDialog.this.dismiss();
            }
        });

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogListener != null) {
                    onClickDialogListener.onClickDialog(true);
                }
            }
        });
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogListener != null) {
                    onClickDialogListener.onClickDialog(false);
                }
            }
        });
    }

    private void initContentView(List<GridSelectInt> selectList) {
        int size = selectList == null ? 0 : selectList.size();
        // column holds the row count, size divided by mColumn and rounded up: 7 items in 3 columns
        // give 7 / 3 + 1 = 3 rows.
        int column = size % mColumn == 0 ? size / mColumn : (int) (size / mColumn + 1);
        int itemHeight = (int) (50 * density);
        // Rows are 50dp each, capped at four, plus 40dp. So 3 rows give 190dp, 7 rows give 240dp,
        // and an empty list gives 40dp, each scaled to pixels by density.
        int height = (int) ((column < 4 ? column * itemHeight : itemHeight * 4) + 40 * density);
        View contentView = findViewById(R.id.rel_content);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = height;
        contentView.setLayoutParams(layoutParams);
    }

    private final float density;

    /**
     * 设置网格内容
     *
     * @param objects 数据
     * @param selectPos 选择的位置
     */
    public void setDataList(@NonNull ArrayList<GridSelectInt> objects, int selectPos) {
        // Height is recalculated on every call, so refreshing with more items grows the content
        // area up to the four-row cap.
        initContentView(objects);
        if (mAdapter == null) {
            mAdapter = new GridSelectAdapter(getContext(), objects, selectPos);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(objects, selectPos);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initTopView(int topMargin) {
        View relTop = findViewById(R.id.rel_top);
        // The cast requires rel_top to sit in a RelativeLayout; any other parent would throw
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relTop.getLayoutParams();
        layoutParams.topMargin = topMargin;
        relTop.setLayoutParams(layoutParams);
    }

    /**
     * 选中的回调
     *
     * @param onItemSelectListener 回调
     */
    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * 左右 按钮点击的回调
     */
    public void setOnClickDialogListener(OnClickDialogListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }

    public interface OnClickDialogListener {
        void onClickDialog(boolean isLeft);//true:左按钮 false:右按钮
    }

    public interface GridSelectInt {
        /**
         * Item type accepted by setDataList. Items only need a title for display.
         */
        public String getTitle();
    }
}
