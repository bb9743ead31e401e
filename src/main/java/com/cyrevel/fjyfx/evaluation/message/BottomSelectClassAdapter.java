/*
 * Binds each ClassBean to a grid cell that shows the class name. A selected item gets a filled
 * green background with white text; an unselected one gets a white background with a green outline
 * and green text.
 */
package com.cyrevel.fjyfx.evaluation.message;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;

public class BottomSelectClassAdapter extends BaseQuickAdapter<ClassBean,BaseViewHolder> {
    private Context context;
    public BottomSelectClassAdapter(Context context) {
        super(R.layout.item_bottom_select_class);
        this.context = context;
    }

    /**
     * Both branches set the background and the text color, because a recycled cell would otherwise
     * keep the styling of the item it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        helper.setText(R.id.class_name,item.getClassName());
        TextView className = helper.getView(R.id.class_name);
        if(item.isSelect()){
            className.setBackground(context.getResources().getDrawable(R.drawable.click_style_round_green_5dp));
            className.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            className.setBackground(context.getResources().getDrawable(R.drawable.click_style_round_bg_white_stroke_green_5dp));
            className.setTextColor(context.getResources().getColor(R.color.text_green));
        }
    }
}
