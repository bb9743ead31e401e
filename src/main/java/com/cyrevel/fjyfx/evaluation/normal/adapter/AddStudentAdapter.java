/*
 * Shows a list of students as rows with name, round avatar and a check mark, and lets the user
 * toggle each row in or out of a selection. Selection lives in a map keyed by student id, not by
 * row position, so it stays the same when rows move or the list is swapped with setData. Each tap
 * updates the map, redraws that row and then notifies the optional listener, which can read the
 * result through getSelectStudents, getNoSelectStudents or the live map.
 */
package com.cyrevel.fjyfx.evaluation.normal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddStudentAdapter extends RecyclerView.Adapter<AddStudentAdapter.ViewHolder> {

    /**
     * Backing list, used as given; getData hands back this same reference.
     */
    private List<UserBean> mDataList;
    private Context mContext;
    /**
     * Student id to bean for each selected row; rows that share an id share one selection state.
     */
    private HashMap<Integer, UserBean> mSelectHashMap;
    private OnStudentSelectListener onSelectListener;
    /**
     * When true, each bound row makes its class-name view visible and fills it.
     */
    private boolean showClassName = false;


    public AddStudentAdapter(Context context, List<UserBean> dataList, boolean showClassName) {
        this.showClassName = showClassName;
        mContext = context;
        mDataList = dataList;
        mSelectHashMap = new HashMap<>();
    }

    public AddStudentAdapter(Context context, List<UserBean> dataList) {
        this(context, dataList, false);
    }

    public List<UserBean> getData() {
        return mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_student_to_group, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserBean userBean = mDataList.get(position);
        holder.mTVUserName.setText(userBean.getUserName());
        // The check icon is chosen only by whether this row's student id is in the selection map.
        if (mSelectHashMap.get(userBean.getStudentId()) == null) {
            holder.mIVCheck.setImageResource(R.mipmap.icon_selected_no);
        } else {
            holder.mIVCheck.setImageResource(R.mipmap.icon_selected);
        }
        Glide.with(mContext).load(userBean.getLogoUrl()).placeholder(userBean.getIconRes()).error(userBean.getIconRes()).transform(new BitmapCircleTransformation(mContext)).into(holder.mIVUserIcon);
        if (showClassName) {
            holder.mTVClassName.setVisibility(View.VISIBLE);
            holder.mTVClassName.setText(userBean.getClassName());
        }

        // The bound position is stored as the tag so the shared click logic can find the row's
        // bean when tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int positionAdapter = (int) v.getTag();
                UserBean userBean = mDataList.get(positionAdapter);
                // Toggle: an absent id is added with this bean, a present id is removed, so two
                // taps return the row to unselected.
                if (mSelectHashMap.get(userBean.getStudentId()) == null) {
                    mSelectHashMap.put(userBean.getStudentId(), userBean);
                } else {
                    mSelectHashMap.remove(userBean.getStudentId());
                }
                // Redraw only the tapped row so its check icon matches the new map state before
                // the listener runs.
                notifyItemChanged(positionAdapter);
                if (onSelectListener != null) {
                    onSelectListener.onSelectStudent(AddStudentAdapter.this);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTVUserName;
        private ImageView mIVCheck;
        private ImageView mIVUserIcon;
        private TextView mTVClassName;


        public ViewHolder(View itemView) {
            super(itemView);
            mTVUserName = (TextView) itemView.findViewById(R.id.user_name);
            mIVCheck = (ImageView) itemView.findViewById(R.id.img_check);
            mIVUserIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            mTVClassName = (TextView) itemView.findViewById(R.id.class_name);
        }
    }

    /**
     * Copies the whole list, then removes each selected bean with ArrayList.remove(Object), which
     * drops the first element equal to it; with 5 students and 2 selected the result has 3
     * entries. A null list gives an empty result.
     */
    public ArrayList<UserBean> getNoSelectStudents() {
        ArrayList<UserBean> userBeans = new ArrayList<>();
        if (mDataList != null) {
            userBeans.addAll(mDataList);
            if (mSelectHashMap.size() != 0) {
                for (Integer integer : mSelectHashMap.keySet()) {
                    UserBean userBean = mSelectHashMap.get(integer);
                    userBeans.remove(userBean);
                }
            }
        }
        return userBeans;
    }

    /**
     * Builds a new list in the map's key-iteration order, not in list order; an empty selection
     * gives an empty list.
     */
    public ArrayList<UserBean> getSelectStudents() {
        ArrayList<UserBean> userBeans = new ArrayList<>();
        if (mSelectHashMap.size() != 0) {
            for (Integer integer : mSelectHashMap.keySet()) {
                UserBean userBean = mSelectHashMap.get(integer);
                userBeans.add(userBean);
            }
        }
        return userBeans;
    }

    public void setOnSelectListener(OnStudentSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Only swaps the reference: the adapter is not notified here and the id-keyed selection is
     * kept.
     */
    public void setData(List<UserBean> dataList) {
        mDataList = dataList;
    }

    /**
     * Returns the live map, so changes made by the caller alter what rows show as selected.
     */
    public HashMap<Integer, UserBean> getSelectHashMap() {
        return mSelectHashMap;
    }

    /**
     * Called after every toggle, with this adapter as the argument.
     */
    public interface OnStudentSelectListener {
        void onSelectStudent(AddStudentAdapter adapter);
    }
}
