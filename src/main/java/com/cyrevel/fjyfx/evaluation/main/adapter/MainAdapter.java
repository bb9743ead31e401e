/*
 * Draws a mixed list of IMainBean rows with two view types: text section headers (type 1,
 * item_main_text) and item rows (type 0, item_main). An item row shows either an add icon or its
 * content text with a circular class icon loaded by Glide. Its click and long click are reported
 * through the listeners. Each bind stores the position in the itemView tag, and the click handlers
 * read it back to find the bean. Header rows get no listeners, and their gravity depends on the
 * title level.
 */
package com.cyrevel.fjyfx.evaluation.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemLongClickListener;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private static final String TAG = "mainAdapter";
    /**
     * Null until a list is passed to the constructor or setData, and replaced by reference only.
     */
    List<IMainBean> mDataList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;


    public MainAdapter(Context context, List<IMainBean> mainBeans) {
        this.mDataList = mainBeans;
        this.mContext = context;
    }

    public MainAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<IMainBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 inflates the item layout, and any other value
        // inflates the header layout.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(viewType == 0 ? R.layout.item_main : R.layout.item_main_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final IMainBean mainBean = mDataList.get(position);
        // Recycled holders may still carry listeners from an earlier item row, so both are cleared
        // before a header row is bound.
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setOnClickListener(null);

        // The handlers read this tag when the event fires instead of capturing position. For
        // example, a row bound at position 3 looks up mDataList.get(3) when clicked.
        holder.itemView.setTag(position);
        holder.mTitle.setText(mainBean.getTitle());

        if (!mainBean.isText()) {
            if (mainBean.isIsInterest()) {
                if (mainBean.isIsAddInterest()) {
                    holder.mContent.setVisibility(View.GONE);
                    holder.mImg.setVisibility(View.VISIBLE);
                    // Cancels any pending icon load for this recycled view, so an earlier request
                    // cannot replace the add icon.
                    Glide.clear(holder.mImg);
                    holder.mImg.setImageResource(R.mipmap.icon_add);
                } else {
                    holder.mContent.setVisibility(View.VISIBLE);
                    holder.mContent.setText(mainBean.getContent());
                    holder.mImg.setVisibility(View.VISIBLE);
                    // Requires the bean to be a ClassBean here; the image is cropped to a circle,
                    // with icon_class_default shown if loading fails.
                    Glide.with(mContext).load(((ClassBean) mainBean).getClassIcon()).transform(new BitmapCircleTransformation(mContext)).error(R.drawable.icon_class_default).into(holder.mImg);
                }
            } else {
                holder.mContent.setVisibility(View.VISIBLE);
                holder.mContent.setText(mainBean.getContent());
                holder.mImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(((ClassBean) mainBean).getClassIcon()).transform(new BitmapCircleTransformation(mContext)).error(R.drawable.icon_class_default).into(holder.mImg);


            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        Integer index = (Integer) view.getTag();
                        onItemClickListener.onItemClick(view, index, mDataList.get(index));
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemLongClickListener != null) {
                        Integer index = (Integer) view.getTag();
                        onItemLongClickListener.onRecyclerItemLongClick(MainAdapter.this, mDataList.get(index), index);
                    }
                    // Returning false leaves the long press marked as not handled.
                    return false;
                }
            });

        } else {
            // Level 0 headers are centred vertically and other levels sit at the bottom; the cast
            // requires the header layout's root to be a LinearLayout.
            if (mainBean.getTitleLevel() == 0) {
                ((LinearLayout) holder.itemView).setGravity(Gravity.CENTER_VERTICAL);
                holder.mImg.setImageResource(R.mipmap.icon_main_class);
            } else {
                ((LinearLayout) holder.itemView).setGravity(Gravity.BOTTOM);
                holder.mImg.setImageResource(R.mipmap.icon_main_interest);
            }
            // Header rows always end with the image hidden, whichever icon was set above.
            holder.mImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Header beans map to view type 1 and all others to 0, matching the layout choice in
        // onCreateViewHolder.
        return mDataList.get(position).isText() ? 1 : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called with the clicked view, the position read from its tag, and the bean at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int index, IMainBean mainBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTitle, mContent;

        ViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.img);
            // The title view's id comes from the support library's resources rather than the app's
            // own.
            mTitle = (TextView) itemView.findViewById(android.support.coreui.R.id.title);
            mContent = (TextView) itemView.findViewById(R.id.tv_student_num);
        }
    }


}
