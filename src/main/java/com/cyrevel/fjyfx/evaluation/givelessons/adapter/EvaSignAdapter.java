/*
 * Shows an attendance list in which each row has a radio group of four choices. Child index 0 to 3
 * maps to the status strings "attendance", "late", "absence" and "leave". Picking a choice writes
 * the status straight into that row's UserBean, so the bean list itself holds the sign-in state.
 * getUserSignStateJson serialises that list, and setSignOnAll and clearAllSign rewrite every
 * status before a full rebind.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaSignAdapter extends RecyclerView.Adapter<EvaSignAdapter.ViewHolder> {
    private Context context;
    /**
     * The list is held by reference: both the constructor and setDataList store it, and
     * getDataList hands it back, so status changes made here show up in the caller's list.
     */
    private ArrayList<UserBean> mDataList;

    public EvaSignAdapter(Context context, ArrayList<UserBean> data) {
        this.context = context;
        mDataList = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_eva_sign, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        UserBean bean = mDataList.get(i);
        Glide.with(context).load(bean.getLogoUrl()).transform(new BitmapCircleTransformation(context)).
                placeholder(bean.getIconRes()).error(bean.getIconRes()).into(viewHolder.mIVUseIcon);
        viewHolder.mTVUserName.setText(bean.getUserName());
        String status = bean.getSignStatus();
        // The listener is detached before the checked state is restored. A recycled group still
        // carries the previous row's listener and tag, so a programmatic check would otherwise
        // write this status into the previous row's bean.
        viewHolder.mRadioGroup.setOnCheckedChangeListener(null);
        // A null or empty status clears the group, which is how a row with no choice looks.
        if (TextUtils.isEmpty(status)) {
            viewHolder.mRadioGroup.clearCheck();
        } else {
            // The case order must match the child order of the radio group in the row layout. A
            // status outside these four strings leaves the group checked as it was.
            switch (status) {
                case "attendance":
                    RadioButton childAt = (RadioButton) viewHolder.mRadioGroup.getChildAt(0);
                    childAt.setChecked(true);
                    break;
                case "late":
                    childAt = (RadioButton) viewHolder.mRadioGroup.getChildAt(1);
                    childAt.setChecked(true);
                    break;
                case "absence":
                    childAt = (RadioButton) viewHolder.mRadioGroup.getChildAt(2);
                    childAt.setChecked(true);
                    break;
                case "leave":
                    childAt = (RadioButton) viewHolder.mRadioGroup.getChildAt(3);
                    childAt.setChecked(true);
                    break;
            }
        }
        // The bean travels on the tag so the listener updates whichever bean the group is bound to
        // at the moment it fires.
        viewHolder.mRadioGroup.setTag(bean);
        viewHolder.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                UserBean userBean = (UserBean) radioGroup.getTag();
                // Finds the child whose id equals the checked id and uses that child's index as
                // the status. If no child matches, the bean is left unchanged.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    View childAt = radioGroup.getChildAt(j);
                    if (childAt.getId() == i) {
                        // A matching index above 3 stores an empty status.
                        String status = "";
                        switch (j) {
                            case 0:
                                status = "attendance";
                                break;
                            case 1:
                                status = "late";
                                break;
                            case 2:
                                status = "absence";
                                break;
                            case 3:
                                status = "leave";
                                break;
                        }
                        userBean.setSignStatus(status);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public ArrayList<UserBean> getDataList() {
        return mDataList;
    }

    /**
     * A null list gives "". Otherwise each user becomes {"userId", "signStatus", "userName"} in
     * list order. For example, one late user gives
     * [{"userId":…,"signStatus":"late","userName":…}]. If a JSONException is thrown, the objects
     * added before it are still returned.
     */
    public String getUserSignStateJson() {
        if (mDataList == null) {
            return "";
        } else {
            JSONArray array = new JSONArray();
            try {
                for (int i = 0; i < mDataList.size(); i++) {
                    UserBean userBean = mDataList.get(i);
                    JSONObject object = new JSONObject();
                    object.put("userId", userBean.getId());
                    object.put("signStatus", userBean.getSignStatus());
                    object.put("userName", userBean.getUserName());
                    array.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return array.toString();
        }

    }

    public void setDataList(ArrayList<UserBean> dataList) {
        mDataList = dataList;
    }

    /**
     * Marks every user as attendance, then rebinds every row so each group checks its first
     * button.
     */
    public void setSignOnAll() {
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setSignStatus("attendance");
            }
        }
        notifyDataSetChanged();

    }

    /**
     * An empty status is what onBindViewHolder turns into a cleared group.
     */
    public void clearAllSign() {
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setSignStatus("");
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIVUseIcon;
        private TextView mTVUserName;
        private RadioGroup mRadioGroup;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIVUseIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            mTVUserName = (TextView) itemView.findViewById(R.id.user_name);
            mRadioGroup = (RadioGroup) itemView.findViewById(R.id.radio_group);
        }
    }
}
