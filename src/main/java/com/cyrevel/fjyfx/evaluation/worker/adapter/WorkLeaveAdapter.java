/*
 * Binds rows for a two-level expandable list. Rows at level 0 show a grade name with its member
 * count and an arrow, and rows at any other level show a user's name and class. ExpandBaseAdapter
 * supplies the inflated view and the ExpandBean for each position, and this subclass only wraps
 * the view in a ViewHolder and fills it.
 */
package com.cyrevel.fjyfx.evaluation.worker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevik.widget.recyclerview.expand.ExpandBaseAdapter;
import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.List;

public class WorkLeaveAdapter extends ExpandBaseAdapter<WorkLeaveAdapter.ViewHolder> {

    public WorkLeaveAdapter(Context mContext, List<ExpandBean> data) {
        super(mContext, data);
    }

    @Override
    protected ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType, View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder2(ViewHolder holder, int position, ExpandBean data) {
        if (data.getLevel() == 0) {
            GradeBean bean = (GradeBean) data.getObject();
            // A grade with a null info list counts as empty, so it is shown with "(0)" after its
            // name.
            int count = bean.getInfos() == null ? 0 : bean.getInfos().size();
            holder.mTVGradeName.setText(bean.getGradeName() + "(" + count + ")");
            // The arrow turns 90 degrees while the group is expanded and returns to 0 when it is
            // collapsed.
            holder.mIVArrow.setRotation(data.isExpand() ? 90 : 0);
        } else {
            UserBean userBean = (UserBean) data.getObject();
            holder.mTVUserName.setText(userBean.getUserName());
            holder.mTVClassName.setText(userBean.getClassName());
        }
    }

    /**
     * All four ids are looked up for every row, and binding only writes the pair that matches the
     * row's level.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTVGradeName;
        private ImageView mIVArrow;
        private TextView mTVUserName;
        private TextView mTVClassName;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTVGradeName = (TextView) view.findViewById(R.id.tv_grade_name);
            mIVArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            mTVUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mTVClassName = (TextView) view.findViewById(R.id.tv_class_name);
        }
    }
}
