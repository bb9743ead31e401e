/*
 * Lists score records. Each row shows a circular icon, a time and an HTML line with a coloured
 * signed score followed by the record's tag. The showWhoEva flag chooses between two modes. When
 * it is true, the row layout credits the teacher who gave the score. When it is false, a layout
 * with an image is used instead, and that image shows whether the record has an evaluation URL.
 * Row taps go to the OnItemClickListener along with this adapter, the record and its position.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaScoreDetailBeanInt;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;

import java.util.List;

public class EvaStudentDetailAdapter extends RecyclerView.Adapter<EvaStudentDetailAdapter.ViewHolder> {

    private List<EvaScoreDetailBeanInt> dataList;
    private Context mContext;

    private OnItemClickListener onItemClickListener;


    /**
     * onCreateViewHolder reads this flag to pick the row layout, so set it before rows are
     * created. Rows already created keep their layout, while the teacher line follows the flag at
     * bind time.
     */
    private boolean showWhoEva = true;

    public void setShowWhoEva(boolean showWhoEva) {
        this.showWhoEva = showWhoEva;
    }

    public EvaStudentDetailAdapter(Context context) {
        this.mContext = context;
    }

    public List<EvaScoreDetailBeanInt> getDataList() {
        return dataList;
    }

    /**
     * Stores the reference without notifying the adapter.
     */
    public void setDataList(List<EvaScoreDetailBeanInt> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        int layout = R.layout.item_eva_student_detail;
        // Hiding the teacher switches to the layout with an image.
        if (!showWhoEva) {
            layout = R.layout.item_eva_student_detail_with_picture;
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        EvaScoreDetailBeanInt bean = dataList.get(i);
        viewHolder.itemView.setTag(i);

        boolean praise = bean.isPraise();
        //加了几分
        StringBuilder stringBuilder = new StringBuilder();
        // A praise of 2 with tag "Active" builds a green "+2 " then "Active". A non-praise of 3
        // uses #ff7250 and "-3 ".
        stringBuilder.append("<font color =   '");
        stringBuilder.append(praise ? "#36cb8c" : "#ff7250");
        stringBuilder.append("'>");
        stringBuilder.append(praise ? "+" : "-");
        stringBuilder.append(bean.getScore());
        stringBuilder.append(" </font>");

        stringBuilder.append(bean.getTag());
        // When shown, the teacher credit goes on a new line after the tag, built from the
        // teacher's name.
        stringBuilder.append(showWhoEva ? "<br/>由" + bean.getTeacherName() + "老师评价" : "");

        viewHolder.mTVContent.setText(Html.fromHtml(stringBuilder.toString()));


        Glide.with(mContext).load(bean.getIcon()).placeholder(R.mipmap.icon_eva_default).error(R.mipmap.icon_eva_default).transform(new BitmapCircleTransformation(mContext)).into(viewHolder.mIVIcon);
        viewHolder.mTVTime.setText(bean.getTime());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position comes from the tag set during binding, so it is the row's
                    // position at its last bind.
                    int position = (int) v.getTag();
                    onItemClickListener.onRecyclerItemClick(EvaStudentDetailAdapter.this, dataList.get(position), position);
                }
            }
        });
        // The image is set only in image mode and only for EvaScoreDetailBean records. It shows
        // icon_img_no when the evaluation URL is empty and icon_img otherwise.
        if (!showWhoEva && bean instanceof EvaScoreDetailBean) {
            if (TextUtils.isEmpty(((EvaScoreDetailBean) bean).getEvalUrl())) {
                Glide.with(mContext).load(R.mipmap.icon_img_no).into(viewHolder.mIVImg);
            } else {
                Glide.with(mContext).load(R.mipmap.icon_img).into(viewHolder.mIVImg);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVContent;
        private TextView mTVTime;
        private ImageView mIVIcon;
        /**
         * Only set in image mode.
         */
        private ImageView mIVImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTVContent = (TextView) itemView.findViewById(R.id.content);
            mTVTime = (TextView) itemView.findViewById(R.id.time);
            mIVIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            mIVImg = (ImageView) itemView.findViewById(R.id.img_img);
        }
    }
}
