/*
 * Shows evaluation options, each with an icon, a title and a score badge, and passes taps on an
 * icon to the click listener together with that entry and its position. setData keeps the caller's
 * list as it is, while resetData copies entries into the adapter's list. Neither method refreshes
 * the view.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBeanInt;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.widget.SelfForTagImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签 适配器
 */
public class EvaAdapter extends RecyclerView.Adapter<EvaAdapter.ViewHolder> {
    private Context mContext;
    private List<EvaBeanInt> mDataList;
    private OnItemClickListener onItemClickListener;

    public EvaAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<EvaBeanInt> dataList) {
        this.mDataList = dataList;
    }

    /**
     * Clears the current list and then copies the new entries into it. If setData supplied the
     * caller's list earlier, that list is emptied too. Null or empty input leaves an empty list.
     */
    public void resetData(List<EvaBeanInt> dataList) {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }

        if (dataList != null && dataList.size() != 0) {
            mDataList.addAll(dataList);
        } else {
            mDataList.clear();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_eva, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EvaBeanInt data = mDataList.get(position);
        holder.mTVTitle.setText(data.getTitle());
        // Add-option entries hide the score. Every other entry shows its score on a green
        // background for praise and on the other background otherwise.
        if (data.isAddEvaOption()) {
            holder.mESTVScore.setVisibility(View.GONE);
        } else {
            holder.mESTVScore.setVisibility(View.VISIBLE);
            holder.mESTVScore.setText(data.getScore() + "");
            if (data.isPraise()) {
                holder.mESTVScore.setBackgroundResource(R.drawable.bg_style_round_green_40dp);
            } else {
                holder.mESTVScore.setBackgroundResource(R.drawable.bg_style_round_fc714f_40dp);
            }
        }
        // A local resource id takes priority. Glide.clear cancels any pending load on this
        // recycled view so that a late network image cannot replace the resource. Otherwise the
        // URL is loaded, with the default icon as both placeholder and error image.
        if (data.getIconRes() != 0) {
            Glide.clear(holder.mIVIcon);
            holder.mIVIcon.setImageResource(data.getIconRes());
        } else {
            Glide.with(mContext)
                    .load(data.getIcon())
                    .placeholder(R.mipmap.icon_eva_default)
                    .error(R.mipmap.icon_eva_default)
                    .into(holder.mIVIcon);
        }

        // The position is stored on the custom image view and read back on click, so only taps on
        // the icon are reported, always for the row last bound.
        holder.mIVIcon.setObject(position);
        holder.mIVIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfForTagImageView forTagImageView = (SelfForTagImageView) v;
                int position = (int) forTagImageView.getObject();
                if (onItemClickListener != null) {
                    onItemClickListener.onRecyclerItemClick(EvaAdapter.this, mDataList.get(position), position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SelfForTagImageView mIVIcon;
        private TextView mESTVScore;
        private TextView mTVTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVTitle = itemView.findViewById(R.id.title);
            mESTVScore = itemView.findViewById(R.id.eva_score);
            mIVIcon = itemView.findViewById(R.id.img_icon);
        }
    }
}
