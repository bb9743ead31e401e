/*
 * Binds option-menu entries to cells of an icon and a label. A tap on the icon is forwarded to the
 * adapter's item-child click listener with the cell's current position.
 */
package com.cyrevel.fjyfx.evaluation.classinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.dialog.OptionMenuDialog;

public class UtilAdapter extends BaseQuickAdapter<OptionMenuDialog.Companion.MenuBean, BaseViewHolder> {

    private Context context;

    public UtilAdapter(Context context) {
        super(R.layout.item_util_show);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionMenuDialog.Companion.MenuBean item) {

        ImageView iconUtil = helper.getView(R.id.icon_util);

        if (!TextUtils.isEmpty(item.getIconUrl())) {
            DrawableTypeRequest<String> request = Glide.with(context).load(item.getIconUrl());
            // A null or zero icon means there is no fallback, so the URL loads with no error
            // image; otherwise that icon resource is shown if the URL load fails.
            if (item.getIcon() == null || item.getIcon() == 0) {
                request.into(iconUtil);
            } else {
                request.error(item.getIcon()).into(iconUtil);
            }
        } else {
            Glide.with(context)
                    .load(item.getIcon())
                    .into(iconUtil);
        }


        helper.setText(R.id.util_name, TextUtils.isEmpty(item.getText()) ? "" : item.getText());

        // The position is read at tap time, so it follows items that have moved since binding. The
        // whole item view, not the icon, is passed as the clicked child.
        iconUtil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemChildClickListener() != null)
                    getOnItemChildClickListener().onItemChildClick(UtilAdapter.this, helper.itemView, helper.getAdapterPosition());
            }
        });
    }
}
