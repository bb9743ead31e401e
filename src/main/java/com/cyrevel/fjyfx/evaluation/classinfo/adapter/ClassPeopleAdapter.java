/*
 * Binds each user to a round avatar cell. The image loads from the user's logo URL when that is
 * non-empty, otherwise from the user's icon resource, and is cropped to a circle.
 */
package com.cyrevel.fjyfx.evaluation.classinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ClassPeopleAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    private Context context;

    public ClassPeopleAdapter(Context context) {
        super(R.layout.item_class_people_photo_show);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        ImageView headImage = helper.getView(R.id.head_photo);
        Glide.with(context)
                .load(TextUtils.isEmpty(item.getLogoUrl()) ? item.getIconRes() : item.getLogoUrl())
                .bitmapTransform(new CropCircleTransformation(context))
                .into(headImage);

        // The cell at layout position 4, the fifth one, is first loaded like any other. Its
        // background is then cleared and it is reloaded into the same view with the fixed
        // more-people icon, so it shows that icon instead of a user.
        if (helper.getLayoutPosition() == 4) {
            headImage.setBackgroundResource(0);
            Glide.with(context)
                    .load(R.mipmap.icon_perple_more)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(headImage);
        }
    }
}
