/*
 * Renders each VacationTypeBean as one item_bottom_select row that shows only its name.
 * BaseQuickAdapter handles the list storage and the view holders.
 */
package com.cyrevel.fjyfx.evaluation.repair.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;

public class BottomSelectAdapter extends BaseQuickAdapter<VacationTypeBean,BaseViewHolder> {
    private Context context;
    public BottomSelectAdapter(Context context){
        super(R.layout.item_bottom_select);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, VacationTypeBean vacationTypeBean) {
        // Only the name is shown; the other fields of the bean are ignored here.
        baseViewHolder.setText(R.id.select_name,vacationTypeBean.getName());
    }
}
