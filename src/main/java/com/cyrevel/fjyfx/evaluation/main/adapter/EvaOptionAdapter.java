/*
 * Shows a list of EvaOptionBean items as rows built from item_eva_option, each with the option's
 * image and name. Row clicks go to an optional OnItemClickListener, which gets the holder, the
 * holder's adapter position at click time and the bean captured at bind. setDataList only swaps
 * the list reference and does not notify the RecyclerView. A null list gives zero rows.
 */
package com.cyrevel.fjyfx.evaluation.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;

import java.util.List;

public class EvaOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EvaOptionBean> dataList;

    public EvaOptionAdapter(Context context) {
        this.context = context;
    }

    public List<EvaOptionBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<EvaOptionBean> dataList) {
        this.dataList = dataList;
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row. Child views are found again with findViewById on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_eva_option, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The item is looked up with the position argument given to this bind.
        final EvaOptionBean evaOptionBean = dataList.get(position);
        ImageView imgView = holder.itemView.findViewById(R.id.iv_option);
        imgView.setImageResource(evaOptionBean.getImgRes());

        TextView tvOption = holder.itemView.findViewById(R.id.tv_option);
        tvOption.setText(evaOptionBean.getName());

        // The listener is replaced on every bind, so a recycled row always reports the bean it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it can differ from the bind
                    // position after list changes.
                    onItemClickListener.onItemClick(holder, holder.getAdapterPosition(), evaOptionBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDataList supplies a non-null list.
        return dataList == null ? 0 : dataList.size();
    }
}
