/*
 * Shows a list of VacationTypeBean choices in a dialog with its own window animation and reports
 * the picked item to a listener supplied by the caller. The constructor finds the views, hides the
 * title bar and the cancel card, fills the adapter with the given list and wires up dismissal.
 * setTitle and setCancelButtonShow can then reveal the hidden parts.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairApply;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.repair.adapter.BottomSelectAdapter;

import java.util.List;

public class BottomSelectDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private BottomSelectAdapter bottomSelectAdapter;
    private View viewTitle;
    private TextView title;
    private CardView cardViewCancel;

    public BottomSelectDialog(@NonNull Context context, List<VacationTypeBean> dataList, OnItemClickListener itemOnClick) {
        super(context, R.layout.dialog_bottom_select, R.style.dialogSelf);
        getWindow().setWindowAnimations(R.style.mystyle);
        bottomSelectAdapter = new BottomSelectAdapter(context);
        recyclerView = findViewById(R.id.rcv_bottom_select);
        cardViewCancel = findViewById(R.id.card_dialog);
        viewTitle = findViewById(R.id.rel_title);
        // The title bar and the cancel card start hidden; they appear only through setTitle and
        // setCancelButtonShow(true).
        viewTitle.setVisibility(View.GONE);
        title = findViewById(R.id.tv_dialog_title);
        cardViewCancel.setVisibility(View.GONE);

        // Tapping the dialog_content view closes the dialog without calling the listener.
        findViewById(R.id.dialog_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(bottomSelectAdapter);
        bottomSelectAdapter.setNewData(dataList);
        bottomSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to VacationTypeBean and handed to the listener before dismiss.
                // A null itemOnClick passed to the constructor fails only here, on the first tap.
                VacationTypeBean itemBean = (VacationTypeBean) adapter.getItem(position);
                itemOnClick.onBottomMenuItemClick(itemBean);
                dismiss();
            }
        });

        // Cancel closes the dialog without a selection, so the listener is never told about a
        // cancel.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Takes a String, so a String argument picks this method over Dialog's setTitle(CharSequence);
     * it also makes the hidden title bar visible.
     */
    public void setTitle(String title) {
        viewTitle.setVisibility(View.VISIBLE);

        this.title.setText(title);
    }

    public void setCancelButtonShow(boolean isShow) {
        cardViewCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public interface OnItemClickListener {
        void onBottomMenuItemClick(VacationTypeBean itemBean);
    }
}
