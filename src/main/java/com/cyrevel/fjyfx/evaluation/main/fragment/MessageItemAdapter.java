/*
 * Shows each MessageBean as one row of the item_message layout and opens MessageDetailActivity
 * with the tapped bean. The row label and colour depend on the bean's level, and the adapter
 * handles its own item clicks.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.bean.MessageBean;
import com.cyrevel.fjyfx.evaluation.message.MessageDetailActivity;

/**
 * 消息通知Adapter
 */

public class MessageItemAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Used both to build the Intent and to start the detail activity.
     */
    private Context context;

    public MessageItemAdapter(Context context) {
        super(R.layout.item_message);
        this.context = context;
        // Handles its own row taps, so callers do not need to set a click listener.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // School styling is the default; only the exact level "school" keeps it.
        String typeStr = "校级通知";
        int textColor = Color.parseColor("#ff36cb8c");
        // TextUtils.equals accepts null, so a bean with no level gets the class label and orange
        // colour instead of throwing.
        if (!TextUtils.equals(item.getLevel(), "school")) {
            // 班级
            typeStr = "班级通知";
            textColor = Color.parseColor("#FEA30A");
        }

        helper.setText(R.id.message_type, typeStr);
        helper.setTextColor(R.id.message_type, textColor);
        helper.setText(R.id.create_time, item.getCreateTime());
        helper.setText(R.id.item_title, item.getTitle());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the bean from the adapter passed in, at the tapped position, so it matches the
        // current data list.
        MessageBean model = (MessageBean) adapter.getItem(position);
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // The whole bean travels under the key "MessageBean" for the detail screen to read.
        intent.putExtra("MessageBean", model);
        context.startActivity(intent);
    }
}
