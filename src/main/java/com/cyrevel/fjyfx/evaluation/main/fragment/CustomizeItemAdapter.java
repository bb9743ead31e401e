/*
 * Binds CustomizeBean items into the item_message row layout and opens RankingActivity for a
 * tapped row, passing the tapped bean as the "CustomizeBean" extra. The adapter registers itself
 * as its own item click listener in the constructor, so no outside wiring is needed.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.CustomizeBean;
import com.cyrevel.fjyfx.evaluation.ranking.activity.RankingActivity;

public class CustomizeItemAdapter extends BaseQuickAdapter<CustomizeBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private Context context;

    /**
     * The context must be a BaseActivity, because onItemClick casts it in order to start the
     * ranking screen.
     */
    public CustomizeItemAdapter(Context context) {
        super(R.layout.item_message);
        this.context = context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomizeBean messageBean) {
        // The reward name goes into the message_type view; create time and title fill the other
        // two views.
        helper.setText(R.id.message_type, messageBean.getRewardName());
        helper.setText(R.id.create_time, messageBean.getCreateTime());
        helper.setText(R.id.item_title, messageBean.getTitle());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CustomizeBean customizeBean = (CustomizeBean) adapter.getItem(position);
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra("CustomizeBean", customizeBean);
        ((BaseActivity)context).startActivity(intent);

    }
}
