package com.lornevik.widget.recyclerview.expand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a tree of ExpandBean: shows the top nodes and the children of every expanded node.
 * The view type is the node's level, and each level's row is inflated from resIds[level]. A click
 * on a node with children expands or collapses it.
 */
public abstract class ExpandBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    private List<ExpandBean> showList = new ArrayList<>();
    private int[] resIds;

    public ExpandBaseAdapter(Context context, List<ExpandBean> data) {
        mContext = context;
        setData(data);
    }

    public void setData(List<ExpandBean> data) {
        showList.clear();
        if (data != null) {
            for (ExpandBean bean : data) {
                showList.add(bean);
                addShowChildren(bean, showList);
            }
        }
    }

    /**
     * Layouts by level: resIds[level] is inflated for rows of that level.
     */
    public void setResIds(int[] resIds) {
        this.resIds = resIds;
    }

    /**
     * Adds the visible descendants of bean to list, in display order.
     */
    private void addShowChildren(ExpandBean bean, List<ExpandBean> list) {
        if (bean.isExpand() && bean.getChildExpandBean() != null) {
            for (ExpandBean child : bean.getChildExpandBean()) {
                list.add(child);
                addShowChildren(child, list);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return showList.get(position).getLevel();
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Levels beyond the given layouts use the last one.
        int resId = resIds[Math.min(viewType, resIds.length - 1)];
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        final VH holder = onCreateViewHolder2(parent, viewType, view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) toggle(position);
            }
        });
        return holder;
    }

    private void toggle(int position) {
        ExpandBean bean = showList.get(position);
        List<ExpandBean> children = bean.getChildExpandBean();
        if (children == null || children.isEmpty()) return;
        if (bean.isExpand()) {
            List<ExpandBean> shown = new ArrayList<>();
            addShowChildren(bean, shown);
            bean.setExpand(false);
            showList.subList(position + 1, position + 1 + shown.size()).clear();
            notifyItemRangeRemoved(position + 1, shown.size());
        } else {
            bean.setExpand(true);
            List<ExpandBean> shown = new ArrayList<>();
            addShowChildren(bean, shown);
            showList.addAll(position + 1, shown);
            notifyItemRangeInserted(position + 1, shown.size());
        }
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder2(holder, position, showList.get(position));
    }

    protected abstract VH onCreateViewHolder2(ViewGroup parent, int viewType, View inflatedView);

    protected abstract void onBindViewHolder2(VH holder, int position, ExpandBean data);
}
