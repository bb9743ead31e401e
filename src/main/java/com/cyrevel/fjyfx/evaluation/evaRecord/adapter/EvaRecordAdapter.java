/*
 * Turns evaluation records into list rows: a coloured score inside an HTML title, a time, an icon
 * loaded with Glide, a teacher or class line, an attachment marker and a revoke button. The
 * adapter keeps the list reference the caller hands it, and the caller changes that list in place
 * and sends the notify calls. Row taps and revoke taps go to two separate listeners. Each handler
 * looks up its bean by the position stored in the view's tag at bind time.
 */
package com.cyrevel.fjyfx.evaluation.evaRecord.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.evaRecord.bean.EvaRecordBean;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;

import java.util.List;

public class EvaRecordAdapter extends RecyclerView.Adapter<EvaRecordAdapter.ViewHolder> {
    private final Context mContext;
    private List<EvaRecordBean> mDataList;
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to true, so the revoke button stays as inflated unless a caller sets this to false.
     */
    private boolean canRevoke = true;
    /**
     * When true, a row shows the creator's name; when false, it shows the class name.
     */
    private boolean showCreatorName;
    private OnClickRevokeListener onClickRevokeListener;

    public EvaRecordAdapter(Context context) {
        mContext = context;
    }

    public void setShowCreatorName(boolean showCreatorName) {
        this.showCreatorName = showCreatorName;
    }

    public void setCanRevoke(boolean canRevoke) {
        this.canRevoke = canRevoke;
    }

    public List<EvaRecordBean> getmDataList() {
        return mDataList;
    }

    /**
     * Stores the given reference, so later changes to that list show up after a notify call.
     */
    public void setmDataList(List<EvaRecordBean> mDataList) {
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_eva_record, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EvaRecordBean studentEvaIndexBean = mDataList.get(position);
        // For example, a "good" record with score 3 becomes the text `<font color='#36cb8c'>
        // +3</font>`, placed between the student name and the title. Any other classify value,
        // including null, gets the second colour and no sign.
        String content = "<font color='#%s'> %s%s</font>";
        String color;
        String symbol;
        if ("good".equals(studentEvaIndexBean.getEvalClassify())) {
            color = "36cb8c";
            symbol = "+";
        } else {
            color = "ff7250";
            symbol = "";
        }
        Spanned html = Html.fromHtml(studentEvaIndexBean.getStudentName() + String.format(content, color, symbol, studentEvaIndexBean.getEvalScore()) + studentEvaIndexBean.getEvalTitle());
      holder.mTVTitle.setText(html);

      holder.mTVTime.setText(studentEvaIndexBean.getCreateTime());



        Glide.with(mContext).load(studentEvaIndexBean.getIcon()).error(R.mipmap.icon_eva_default).into(holder.mIVIcon);
        // Adds the suffix "教师" after the user name.
        if(showCreatorName) {
            holder.mTVTeacher.setText(studentEvaIndexBean.getUserName() + "教师");
        }else{
            holder.mTVTeacher.setText(studentEvaIndexBean.getClassName());
        }
        // The discipline view is always hidden, though its text is still filled in.
        holder.mTVDiscipline.setVisibility(View.GONE);
        holder.mTVDiscipline.setText(studentEvaIndexBean.getDisciplineName());
        // The attachment marker shows only when an image URL is present; tapping the row in the
        // fragment opens that image.
        if (TextUtils.isEmpty(studentEvaIndexBean.getImgUrl())) {
            holder.mIVAttach.setVisibility(View.GONE);
        } else {
            holder.mIVAttach.setVisibility(View.VISIBLE);
        }
        // The position is saved in the tag and read back at click time to fetch the bean from the
        // current list.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                EvaRecordBean evaRecordBean = mDataList.get(pos);
                if (onItemClickListener != null) {
                    onItemClickListener.onRecyclerItemClick(EvaRecordAdapter.this, evaRecordBean, pos);
                }
            }
        });
        holder.mIVRevoke.setTag(position);
        holder.mIVRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickRevokeListener != null) {
                    int pos = (int) v.getTag();
                    onClickRevokeListener.onRevokeClick(mDataList.get(pos), pos);
                }
            }
        });
        // Hides the revoke button when revoking is turned off.
        if(!canRevoke){
            holder.mIVRevoke.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVTitle;
        private TextView mTVTeacher;
        private TextView mTVTime;
        private ImageView mIVIcon;
        private ImageView mIVAttach;
        private View mIVRevoke;
        private TextView mTVDiscipline;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVTitle = itemView.findViewById(R.id.eva_title);
            mTVTeacher = itemView.findViewById(R.id.eva_teacher);
            mTVTime = itemView.findViewById(R.id.eva_time);
            mIVIcon = itemView.findViewById(R.id.eva_icon);
            mIVAttach = itemView.findViewById(R.id.iv_attach);
            mIVRevoke = itemView.findViewById(R.id.img_revoke);
            mTVDiscipline = itemView.findViewById(R.id.tv_discipline);
        }
    }


    public void setOnClickRevokeListener(OnClickRevokeListener onClickRevokeListener) {
        this.onClickRevokeListener = onClickRevokeListener;
    }

    /**
     * Gets the tapped record and its adapter position.
     */
    public interface OnClickRevokeListener {
        void onRevokeClick(EvaRecordBean evaRecordBean, int pos);
    }
}
