/*
 * A bottom dialog that shows the given ClassBeans in a three-column grid. Tapping a cell toggles
 * that item's select flag and redraws the list. Tapping dialog_content or the cancel text
 * dismisses the dialog. The confirm button gathers the selected items and passes them to
 * OnEnsureClickListener. Because selection lives on the ClassBean objects, items that were already
 * marked as selected before the dialog opens count toward the result.
 */
package com.cyrevel.fjyfx.evaluation.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectClassDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private TextView textCancel;
    private TextView textSure;
    private BottomSelectClassAdapter bottomSelectClassAdapter;
    /**
     * Defaults to multi-select; setMoreSelect(false) makes each tap select a single item.
     */
    private boolean isMoreSelect = true;

    public BottomSelectClassDialog(@NonNull Context context, List<ClassBean> classBeans, final OnEnsureClickListener sureOnClickListener) {
        super(context, R.layout.dialog_bottom_select_class, R.style.dialogSelf);
        getWindow().setWindowAnimations(R.style.mystyle);
        bottomSelectClassAdapter = new BottomSelectClassAdapter(context);
        recyclerView = findViewById(R.id.rcv_class);
        textCancel = findViewById(R.id.text_cancel);
        textSure = findViewById(R.id.text_sure);
        findViewById(R.id.dialog_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(bottomSelectClassAdapter);
        bottomSelectClassAdapter.setNewData(classBeans);
        bottomSelectClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In single-select mode, every item is cleared before the tapped one is toggled,
                // so tapping an item that is already selected leaves it selected. For example,
                // with A selected, tapping A clears A and then toggles it back on.
                if (!isMoreSelect) {
                    List<ClassBean> data = bottomSelectClassAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                }
                ClassBean item = (ClassBean) adapter.getItem(position);
                item.setSelect(!item.isSelect());
                bottomSelectClassAdapter.notifyDataSetChanged();
            }
        });
        textSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selected items in list order. Only a non-empty selection is passed
                // on and closes the dialog; with nothing selected, a toast appears and the dialog
                // stays open.
                List<ClassBean> data = bottomSelectClassAdapter.getData();
                List<ClassBean> list = new ArrayList<>();
                for (ClassBean item :
                        data) {
                    if (item.isSelect()) {
                        list.add(item);
                    }
                }
                if (list.size() > 0) {
                    sureOnClickListener.onSureClick(list);
                    dismiss();
                } else {
                    ToastUtils.show("未选择班级");
                }
            }
        });
    }

    /**
     * Takes effect from the next tap; any items already selected remain selected.
     */
    public void setMoreSelect(boolean moreSelect) {
        isMoreSelect = moreSelect;
    }

    public interface OnEnsureClickListener {
        void onSureClick(List<ClassBean> list);
    }


}
