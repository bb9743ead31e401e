/*
 * Binds a list of honour detail records to RecyclerView rows. Each row shows a circular icon, a
 * name, a coloured praise and reminder breakdown, and a total score. The constructor keeps the
 * list it is given, and getItemCount and onBindViewHolder read that list by position. ViewHolder
 * finds the five row views once for each inflated row. Rows whose object type is "user" also show
 * a class-name line and use a default head drawable on load errors. All other rows hide that line
 * and use a default class drawable.
 */
package com.cyrevel.fjyfx.evaluation.ranking.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.ranking.bean.HonourDetailBean;

import java.util.ArrayList;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    private Context context;
    private ArrayList<HonourDetailBean> honourDetailBeans;

    public RankingAdapter(Context context, ArrayList<HonourDetailBean> honourDetailBeans) {
        this.context = context;
        this.honourDetailBeans = honourDetailBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rank_detail,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The position is used directly as a list index, so the list must not shrink without the
        // adapter being notified.
        HonourDetailBean honourDetailBean = honourDetailBeans.get(i);
        viewHolder.mTVClassName.setText(honourDetailBean.getObjectName());
        // Comparing from the literal side sends a null object type to the else branch instead of
        // throwing.
        if("user".equals(honourDetailBean.getObjectType())){
            Glide.with(context).load(honourDetailBean.getIcon()).error(R.drawable.icon_head_female_student_default).transform(new BitmapTransformation[]{new BitmapCircleTransformation(context)}).into(viewHolder.mIVClassIcon);
            // Holders are recycled, so visibility is set on both branches; otherwise a reused
            // "user" row would keep its class-name line when bound to a class row.
            viewHolder.mTVClassNameForUser.setVisibility(View.VISIBLE);
            viewHolder.mTVClassNameForUser.setText(honourDetailBean.getClassName());
        }else{
            Glide.with(context).load(honourDetailBean.getIcon()).error(R.drawable.icon_class_default).transform(new BitmapTransformation[]{new BitmapCircleTransformation(context)}).into(viewHolder.mIVClassIcon);
            viewHolder.mTVClassNameForUser.setVisibility(View.GONE);
        }
        // Html.fromHtml turns the font tags into coloured spans on the two labels only; with good
        // score 3 and bad score 1 the text reads "表扬 3 | 提醒 1".
        Spanned html = Html.fromHtml("<font color = '#36cb8c'>表扬</font> " + honourDetailBean.getGoodScore() + " | <font color = '#ff7250'>提醒</font> " + honourDetailBean.getBadScore());
        viewHolder.mTVScoreDetail.setText(html);
        // Prefixing "" makes the score a String, so setText(CharSequence) is chosen; setText(int)
        // would treat the number as a resource id.
        viewHolder.mTVScore.setText("" + honourDetailBean.getTotalScore());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than throwing.
        if(honourDetailBeans == null){
            return 0;
        }
        return honourDetailBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView mIVClassIcon;
        private TextView mTVClassName;
        private TextView mTVClassNameForUser;
        private TextView mTVScoreDetail;
        private TextView mTVScore;
        public ViewHolder(View view){
            super(view);
            mIVClassIcon = (ImageView) view.findViewById(R.id.user_icon);
            mTVClassName = (TextView) view.findViewById(R.id.user_name);
            mTVClassNameForUser = (TextView) view.findViewById(R.id.class_name);
            mTVScoreDetail = (TextView) view.findViewById(R.id.tv_score_detail);
            mTVScore = (TextView) view.findViewById(R.id.eva_score);
        }
    }
}
