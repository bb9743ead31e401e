/*
 * Shows students as selectable cards and turns the current selection into a comma-separated string
 * of student ids. The selection lives in one map keyed by adapter position, and a position with no
 * entry counts as selected, so every student starts out selected. A tap flips that position's
 * entry and restyles the card on the spot. getSelectStudentIds reads the same map with the same
 * default, so the string always matches what the cards show.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.widget.CheckBoxImageView;

import java.util.HashMap;
import java.util.List;

public class EvaGroupStudentAdapter extends RecyclerView.Adapter<EvaGroupStudentAdapter.ViewHolder> {
    private List<UserBean> mDataList;
    private Context mContext;
    /**
     * Adapter position to selected flag. Only positions tapped at least once have an entry, and a
     * missing entry means selected.
     */
    private HashMap<Integer, Boolean> mSelectHashMap;

    public EvaGroupStudentAdapter(Context context) {
        mContext = context;
        mSelectHashMap = new HashMap<>();
    }

    /**
     * Stores the list reference and returns this for chaining. It does not notify the adapter, and
     * the selection map is not reset here.
     */
    public EvaGroupStudentAdapter setData(List<UserBean> data) {
        mDataList = data;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_eva_group_student, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        EvaStudentInfoBeanInt bean = mDataList.get(position);
        // The position is kept on the view so the click listener reads it at click time instead of
        // capturing it.
        holder.itemView.setTag(position);

        //选中
        Boolean check = mSelectHashMap.get(position);
        // No entry yet means the student has never been tapped, which shows as selected.
        if (check == null) {
            check = true;
        }
        setChecked(check, holder.itemView, holder.mIVCheckBox);
        // A remote icon is cropped to a circle, with the bean's own drawable as placeholder and
        // error image. Without a remote icon, that drawable is loaded as is, with no crop.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Glide.with(mContext).load("" + bean.getIcon()).placeholder(bean.getIconRes()).error(bean.getIconRes()).
                    transform(new BitmapCircleTransformation(mContext)).into(holder.mIVIcon);
        } else {
            Glide.with(mContext).load(bean.getIconRes()).into(holder.mIVIcon);
        }
        holder.mTVStudentName.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Boolean check = mSelectHashMap.get(position);
                if (check == null) {
                    check = true;
                }
                // The card is restyled directly without rebinding, and the map is updated so that
                // a later rebind shows the same state.
                setChecked(!check, v, holder.mIVCheckBox);
                mSelectHashMap.put(position, !check);
            }
        });
    }

    /**
     * Checked cards get the green-stroke background and unchecked ones the gray-stroke background.
     * The checkbox image follows the same flag.
     */
    private void setChecked(boolean check, View linear, CheckBoxImageView imageView) {
        if (check) {
            linear.setBackgroundResource(R.drawable.click_style_round_bg_white_stroke_green_5dp);
            imageView.setChecked(true, false);
        } else {
            linear.setBackgroundResource(R.drawable.click_style_round_bg_white_stroke_gray_5dp);
            imageView.setChecked(false, false);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Walks every position in list order and keeps those whose entry is missing or true. For
     * example, with ids 7, 8 and 9 and only position 1 tapped once, the map is {1:false} and the
     * result is "7,9". A null list or a selection of nobody gives "".
     */
    public String getSelectStudentIds() {
        String studentIds = "";
        if (mDataList != null) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < mDataList.size(); i++) {
                Boolean check = mSelectHashMap.get(i);
                if (check == null || check) {
                    ids.append(mDataList.get(i).getStudentId()).append(",");
                }
            }
            studentIds = ids.toString();
            if (!TextUtils.isEmpty(studentIds)) {
                // Drops the trailing comma left by the loop.
                studentIds = studentIds.substring(0, studentIds.length() - 1);
            }
        }
        return studentIds;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIVIcon;
        private TextView mTVStudentName;
        private CheckBoxImageView mIVCheckBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIVIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            mTVStudentName = (TextView) itemView.findViewById(R.id.student_name);
            mIVCheckBox = (CheckBoxImageView) itemView.findViewById(R.id.img_check);
        }
    }
}
