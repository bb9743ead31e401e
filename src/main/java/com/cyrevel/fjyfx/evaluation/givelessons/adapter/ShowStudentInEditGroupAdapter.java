/*
 * Shows a group's members with a fixed "add" tile at adapter position 0. Adapter position p for p
 * > 0 shows member p - 1, which is why the count is the list size plus one, and 1 when the list is
 * null. Tapping the add tile calls OnAddStudentClickListener. Long-pressing a member icon passes
 * the member and its list index to OnItemLongClickListener, whose return value decides whether the
 * press is consumed. getData creates the list on first use so callers can add members to it.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemLongClickListener;
import com.cyrevel.fjyfx.evaluation.widget.TagImageView;

import java.util.ArrayList;

public class ShowStudentInEditGroupAdapter extends RecyclerView.Adapter<ShowStudentInEditGroupAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<UserBean> mDataList;
    private OnAddStudentClickListener onAddStudentClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    public ShowStudentInEditGroupAdapter(Context context, ArrayList<UserBean> data) {
        mContext = context;
        mDataList = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_show_student_in_edit_gropup, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (i == 0) {
            viewHolder.mTVUserName.setText("添加");
            // Cancels any load still pending from a recycled member row, so it cannot later
            // replace the add icon.
            Glide.clear(viewHolder.mIVIcon);
            viewHolder.mIVIcon.setImageResource(R.mipmap.icon_add);
            viewHolder.mIVIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddStudentClickListener != null) {
                        onAddStudentClickListener.onAddStudentClick();
                    }
                }
            });
            // The add tile carries 0 and has its long-press removed, so it never resolves to a
            // member.
            viewHolder.mIVIcon.setObject(0);
            viewHolder.mIVIcon.setOnLongClickListener(null);

        } else {
            UserBean userBean = mDataList.get(i - 1);
            Glide.with(mContext).load(userBean.getLogoUrl()).placeholder(userBean.getIconRes()).error(userBean.getIconRes()).transform(new BitmapCircleTransformation(mContext)).into(viewHolder.mIVIcon);
            // Removes any add-tile click left on a recycled view.
            viewHolder.mIVIcon.setOnClickListener(null);
            viewHolder.mTVUserName.setText(userBean.getUserName());
            // Stores the adapter position, and the long-press subtracts one. For example, position
            // 3 resolves to list index 2.
            viewHolder.mIVIcon.setObject(i);
            viewHolder.mIVIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int realPosition = (int) ((TagImageView) v).getObject() - 1;
                    // With no listener set this returns false, so the press is not consumed.
                    return onItemLongClickListener != null && /*返回onRecyclerItemLongClick的返回值*/
                            onItemLongClickListener.onRecyclerItemLongClick(ShowStudentInEditGroupAdapter.this, mDataList.get(realPosition), realPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add tile, which is shown even when there is no list.
        return mDataList == null ? 1 : mDataList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVUserName;
        private TagImageView mIVIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTVUserName = (TextView) itemView.findViewById(R.id.user_name);
            mIVIcon = (TagImageView) itemView.findViewById(R.id.img_icon);
        }
    }

    /**
     * Creates an empty list on first use and keeps it. The returned reference is this adapter's
     * own list, so additions appear after the caller notifies the adapter.
     */
    public ArrayList<UserBean> getData() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Returns this for chaining.
     */
    public ShowStudentInEditGroupAdapter setOnAddStudentClickListener(OnAddStudentClickListener onAddStudentClickListener) {
        this.onAddStudentClickListener = onAddStudentClickListener;
        return this;
    }

    public interface OnAddStudentClickListener {
        void onAddStudentClick();
    }

}
