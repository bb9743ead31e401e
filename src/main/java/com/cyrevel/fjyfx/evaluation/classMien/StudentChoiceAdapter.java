/*
 * Shows each UserBean as a row of item_choice_student. Glide loads the user's icon and crops it to
 * a circle, and shows a default head image if loading fails; the user name goes in the text view
 * beside it.
 */
package com.cyrevel.fjyfx.evaluation.classMien;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

public class StudentChoiceAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    /**
     * Used by Glide and by the circle transformation for every row.
     */
    private Context context;

    public StudentChoiceAdapter(Context context) {
        super(R.layout.item_choice_student);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView studentPhoto = helper.getView(R.id.student_photo);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        // Glide shows the error drawable when the load fails, and applies the circle transform
        // only to a bitmap that loaded.
        Glide.with(context)
                .load(item.getIcon())
                .error(R.mipmap.icon_head_female_student_default)
                .transform(new BitmapCircleTransformation(context))
                .into(studentPhoto);
        tvUserName.setText(item.getUserName());
    }
}
