/*
 * Lists group evaluation plans with their name and creator, marks the plan in use with a tick, and
 * marks plans whose user id equals the current app user's id. Taps go to the click listener only
 * for plans not in use, and long presses only for the user's own plans. The list passed to the
 * constructor is used as given, and the listener setters return the adapter so they can be
 * chained.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemLongClickListener;

import java.util.List;

/**
 * 自定义方案 适配器
 */
public class EvaGroupPlanAdapter extends RecyclerView.Adapter<EvaGroupPlanAdapter.ViewHolder> {
    private Context mContext;
    private List<EvaGroupPlanBean> mDataList;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public EvaGroupPlanAdapter(Context mContext, List<EvaGroupPlanBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_eva_group_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EvaGroupPlanBean data = mDataList.get(position);
        holder.itemView.setTag(position);
        holder.mTVPlanName.setText(data.getTitle());
        holder.mTVTeacherName.setText("创建人: " + data.getTeacher());
        // Setting a null bitmap clears an icon left from an earlier bind, since views are
        // recycled.
        if (data.isUse()) {
            holder.mIVSelect.setImageResource(R.mipmap.icon_right);
        } else {
            holder.mIVSelect.setImageBitmap(null);
        }

        // The current user's id is read from MyApp on each bind and compared with the plan's
        // owner.
        if (MyApp.getInstance().getUser_Id() == data.getUserId()) {
            holder.mIVMine.setImageResource(R.mipmap.icon_mine);
        } else {
            holder.mIVMine.setImageBitmap(null);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Tapping the plan already in use does nothing, so the listener only hears about
                // switching to another plan.
                if (onItemClickListener != null && !mDataList.get(position).isUse()) {
                    onItemClickListener.onRecyclerItemClick(EvaGroupPlanAdapter.this, mDataList.get(position), position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                boolean consumed = false;
                // Long presses on plans owned by other users are not consumed and reach no
                // listener.
                if (mDataList.get(position).getUserId() == MyApp.getInstance().getUser_Id()) {
                    if (onItemLongClickListener != null) {
                        consumed = onItemLongClickListener.onRecyclerItemLongClick(EvaGroupPlanAdapter.this, mDataList.get(position), position);
                    }

                }
                return consumed;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns this so setup calls can be chained.
     */
    public EvaGroupPlanAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public EvaGroupPlanAdapter setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
        return this;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVPlanName;
        private TextView mTVTeacherName;
        private ImageView mIVSelect;
        private ImageView mIVMine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVPlanName = itemView.findViewById(R.id.plan_name);
            mTVTeacherName = itemView.findViewById(R.id.teacher_name);
            mIVSelect = itemView.findViewById(R.id.img_select);
            mIVMine = itemView.findViewById(R.id.img_mine_plan);
        }
    }
}
