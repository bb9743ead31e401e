/*
 * Shows a list of class entries in a RecyclerView, choosing each row's layout from the entry's
 * item type and the adapter's show style, and can switch rows into checkable items for picking
 * several at once. The list comes from setData and is used as given. setSelectType turns select
 * mode on or off, creates the selection map and empties it. While in select mode, clicks change
 * that map, which is keyed by adapter position; row 0 acts as a select-all entry that is kept in
 * step with the other rows. getSelectIds turns the map into a comma-joined id string, and each
 * change is also passed to the select listener.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemLongClickListener;
import com.cyrevel.fjyfx.evaluation.widget.CheckBoxImageView;
import com.cyrevel.fjyfx.evaluation.widget.EvaProgressView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 上课功能 列表 适配器
 */
public class ClassStudentAdapter extends RecyclerView.Adapter<ClassStudentAdapter.ViewHolder> {
    private Context mContext;
    private List<EvaStudentInfoBeanInt> mDataList;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private boolean showStudentNum = true;
    private OnStudentSelectListener onStudentSelectListener;
    /**
     * Value 2 picks the vertical layouts in onCreateViewHolder; any other value, including the
     * default 0, picks the horizontal ones.
     */
    private int showStyle;
    private boolean selectType;
    /**
     * Selected entries keyed by adapter position. The map is null until setSelectType is first
     * called, and that is also the only place selectType can become true, so the select-mode code
     * never sees a null map.
     */
    private HashMap<Integer, EvaStudentInfoBeanInt> mSelectHashMap;
    /**
     * Check box of the view last bound at position 0 in select mode, kept so other rows' clicks
     * can tick or untick it without rebinding; because views are recycled, its tag is checked
     * before use.
     */
    private CheckBoxImageView classCheckBox;

    public ClassStudentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = 0;

        // In vertical style only view type 1 is mapped; the horizontal style maps types 1 to 4 to
        // student, group, add and text rows.
        if (showStyle == 2) {
            //竖着
            switch (viewType) {
                case 1:
                    layoutRes = R.layout.item_class_student_ver;
                    break;
            }
        } else {
            //横着
            switch (viewType) {
                case 1:
                    layoutRes = R.layout.item_class_student;
                    break;
                case 2:
                    layoutRes = R.layout.item_class_group;
                    break;
                case 3:
                    layoutRes = R.layout.item_class_add;
                    break;
                case 4:
                    layoutRes = R.layout.item_class_text;
                    break;
            }
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EvaStudentInfoBeanInt data = mDataList.get(position);
        holder.mTitle.setText(data.getTitle());
        // Only layouts that contain img_icon get an icon. With no URL the local resource is
        // loaded; otherwise the URL is loaded with the resource as the error image. Both are
        // cropped to a circle.
        if (holder.mImg != null) {
            if (TextUtils.isEmpty(data.getIcon())) {
                Glide.with(mContext)
                        .load(data.getIconRes())
                        .transform(new BitmapCircleTransformation(mContext))
                        .into(holder.mImg);
            } else {
                Glide.with(mContext)
                        .load(data.getIcon())
                        .error(data.getIconRes())
                        .transform(new BitmapCircleTransformation(mContext))
                        .into(holder.mImg);
            }
        }


        switch (data.getItemType()) {
            case 1:
                // Layouts with an EvaProgressView show the two scores there. Others get coloured
                // HTML text, e.g. plus 3 and minus 1 gives "表扬 3 | 提醒 1".
                if (holder.evaProgressView == null) {
                    holder.evaScore.setText(Html.fromHtml("<font color='#40cd91'>表扬</font> " + data.getPlusScore() + " | <font color='#ff7250'>提醒</font> " + data.getMinusScore()));
                } else {
                    holder.evaProgressView.setScore(data.getPlusScore(), data.getMinusScore());
                }
                // Row 0 never shows a number. Other rows show it only for UserBean entries whose
                // student number is above 0 and while showStudentNum is on.
                if (position == 0) {
                    holder.mTVPos.setVisibility(View.GONE);
                } else {
                    holder.mTVPos.setVisibility(View.VISIBLE);
                    if (data instanceof UserBean) {
                        UserBean user = (UserBean) data;
                        holder.mTVPos.setText(user.getStudentNum() + "");
                        if (user.getStudentNum() <= 0 || !showStudentNum) {
                            holder.mTVPos.setVisibility(View.GONE);
                        }
                    }
                }

                // The checked state is read from the map on every bind. The tag stores the
                // position so the click code can later tell whether the cached row-0 box still
                // belongs to row 0.
                if (selectType) {
                    if (position == 0) {
                        classCheckBox = holder.checkBox;
                    }
                    boolean isSelect = mSelectHashMap.get(position) != null;
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(isSelect, false);
                    holder.checkBox.setTag(position);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

                break;
            case 2:
                holder.mStudentNum.setText(data.getStudentNum() + "人");
                holder.evaScore.setText(Html.fromHtml("<font color='#40cd91'>表扬</font> " + data.getPlusScore() + " | <font color='#ff7250'>提醒</font> " + data.getMinusScore()));
                break;
        }

        // The position is kept in the tag and read back on click, so a recycled holder always
        // reports the row it was last bound to.
        holder.mItemView.setTag(position);
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = (int) v.getTag();
                    // The whole select branch sits inside the item-listener check, so without an
                    // item click listener taps in select mode change nothing.
                    if (!selectType) {
                        onItemClickListener.onRecyclerItemClick(ClassStudentAdapter.this, mDataList.get(position), position);
                    } else {
                        // Row 0 toggles everything. If key 0 is present the map is emptied;
                        // otherwise every position, 0 included, is added. All rows are then
                        // rebound.
                        if (position == 0) {
                            if (mSelectHashMap.containsKey(0)) {
                                mSelectHashMap.clear();
                            } else {
                                for (int i = 0; i < mDataList.size(); i++) {
                                    mSelectHashMap.put(i, mDataList.get(i));
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            // For other rows only the tapped row's own check box is updated, with
                            // no rebind. Unselecting a student also drops key 0 and unticks the
                            // cached class box if it is still tagged 0.
                            CheckBoxImageView checkBoxImageView = v.findViewById(R.id.img_check);
                            if (mSelectHashMap.containsKey(position)) {
                                mSelectHashMap.remove(position);
                                checkBoxImageView.setChecked(false, false);
                                if (mSelectHashMap.containsKey(0)) {
                                    mSelectHashMap.remove(0);
                                    if (classCheckBox != null && classCheckBox.getTag() != null) {
                                        int classTag = (int) classCheckBox.getTag();
                                        if (classTag == 0) {
                                            classCheckBox.setChecked(false, false);
                                        }
                                    }
                                }
                            } else {
                                mSelectHashMap.put(position, mDataList.get(position));
                                checkBoxImageView.setChecked(true, false);

                                // Example with 5 entries (row 0 plus 4 students): when the fourth
                                // student is picked the size is 4, which equals 5 - 1, and key 0
                                // is missing, so row 0 is added and its box ticked.
                                if (mSelectHashMap.size() == mDataList.size() - 1 && !mSelectHashMap.containsKey(0)) {
                                    mSelectHashMap.put(0, mDataList.get(0));
                                    if (classCheckBox != null) {
                                        classCheckBox.setChecked(true, false);
                                    }
                                }
                            }
                        }

                        if (onStudentSelectListener != null) {
                            onStudentSelectListener.onStudentSelect(mSelectHashMap);
                        }
                    }
                }
            }
        });
        // Long clicks go to the listener with the entry at the tagged position. Without a listener
        // the method returns false, so the event is not consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean consumed = false;
                if (onItemLongClickListener != null) {
                    int position = (int) v.getTag();
                    consumed = onItemLongClickListener.onRecyclerItemLongClick(ClassStudentAdapter.this, mDataList.get(position), position);
                }
                return consumed;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setData(List<EvaStudentInfoBeanInt> dataList) {
        mDataList = dataList;
    }

    public List<EvaStudentInfoBeanInt> getData() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Looks up each view by id; ids missing from the inflated layout leave the field null, which
     * onBindViewHolder checks for mImg and evaProgressView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private View mItemView;
        private TextView mTitle;
        private TextView evaScore;
        private TextView mStudentNum;
        private TextView mTVPos;
        private EvaProgressView evaProgressView;
        private CheckBoxImageView checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img_icon);
            mTVPos = itemView.findViewById(R.id.tv_pos);
            mTitle = itemView.findViewById(R.id.title);
            mStudentNum = itemView.findViewById(R.id.student_num);
            mItemView = itemView.findViewById(R.id.item_view);
            evaScore = itemView.findViewById(R.id.eva_score);
            evaProgressView = itemView.findViewById(R.id.eva_progress_view);
            checkBox = itemView.findViewById(R.id.img_check);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own item type is the view type that onCreateViewHolder maps to a layout.
        return mDataList.get(position).getItemType();
    }

    public void setShowStudentNum(boolean showStudentNum) {
        this.showStudentNum = showStudentNum;
    }

    public boolean getShowStudentNum() {
        return showStudentNum;
    }

    public void setOnStudentSelectListener(OnStudentSelectListener onStudentSelectListener) {
        this.onStudentSelectListener = onStudentSelectListener;
    }


    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * Each call, on or off, empties the selection and rebinds every row, so no earlier picks carry
     * over between modes.
     */
    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
        if (mSelectHashMap == null) {
            mSelectHashMap = new HashMap<>();
        }
        mSelectHashMap.clear();
        notifyDataSetChanged();

    }

    /**
     * Joins the student ids of all selected keys except 0 with commas and cuts off the trailing
     * comma. Keys 0, 2 and 5 with ids 11 and 14 give "11,14", in the map's iteration order. With
     * no map or no students the result is "".
     */
    public String getSelectIds() {
        if (mSelectHashMap != null) {
            Set<Integer> keySet = mSelectHashMap.keySet();
            String ids = "";
            for (Integer key : keySet) {
                //去除班级信息
                if (key == 0) {
                    continue;
                }
                ids += mSelectHashMap.get(key).getStudentId() + ",";
            }
            if(!TextUtils.isEmpty(ids))
            {
                return ids.substring(0,ids.length()-1);
            }
        }

        return "";
    }

    /**
     * Only empties the map; rows already bound keep their ticks until they are rebound.
     */
    public void removeSelect() {
        if (mSelectHashMap != null) {
            mSelectHashMap.clear();
        }
    }

    /**
     * Receives the adapter's own selection map, so any changes the receiver makes alter the
     * selection itself.
     */
    public interface OnStudentSelectListener {
        void onStudentSelect(HashMap<Integer, EvaStudentInfoBeanInt> selectHashMap);
    }
}
