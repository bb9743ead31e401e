/*
 * Renders each showcase post as a row showing the first attached image as a rounded thumbnail, its
 * subject, title and creation time. Taps on the image and on the delete icon are forwarded to the
 * listener with the row's adapter position. The delete icon appears only on posts whose creator
 * matches the current user's id, which is read once when the adapter is built.
 */
package com.cyrevel.fjyfx.evaluation.classMien;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.bean.AttachInfoBean;
import com.cyrevel.fjyfx.evaluation.classdynamic.ClassDynamicBean;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;

public class ClassMienAdapter extends BaseQuickAdapter<ClassDynamicBean, BaseViewHolder> {
    private Context context;
    private int userId;
    /**
     * Gets both image and delete callbacks despite its name, and may be null, in which case taps
     * are ignored.
     */
    private OnClickListener onImageClickListener;

    public void setOnImageClickListener(OnClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public ClassMienAdapter(Context context) {
        super(R.layout.item_class_photo);
        this.context = context;
        // The user id is captured once, and each row's ownership check compares against this
        // value.
        userId = ShareUtils.getUserModuleNew().getUserId();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassDynamicBean classHonourBean) {
        ImageView titleImg = helper.getView(R.id.title_img);
        ImageView deleteImg = helper.getView(R.id.img_delete);
        TextView title_text = helper.getView(R.id.title_text);
        TextView student_name = helper.getView(R.id.student_name);
        TextView create_time = helper.getView(R.id.create_time);
        create_time.setText(classHonourBean.getCreateTime());

        // When no image is attached, the default stays empty, so the thumbnail tap below is
        // ignored.
        String finalImgUrl = "";
        final AttachInfoBean attachInfoBean = classHonourBean.getAttachInfo();
        if (attachInfoBean != null) {
            ArrayList<String> attachImgs = attachInfoBean.getAttachImgs();
            if (attachImgs != null && attachImgs.size() > 0) {
                finalImgUrl = attachImgs.get(0);
            }
            Glide.with(context)
                    .load(finalImgUrl)
                    .transform(new BitmapCircleTransformation(context, DataTransUtils.getPX(5)))
                    .into(titleImg);
            title_text.setText(attachInfoBean.getSubject());
            student_name.setText(attachInfoBean.getTitle());

        } else {
            // Without attachment info, the empty URL is loaded without the rounding transform, and
            // the texts are blanked because rows are recycled.
            Glide.with(context)
                    .load(finalImgUrl)
                    .into(titleImg);
            title_text.setText("");
            student_name.setText("");
        }


        // A final copy lets the anonymous listener capture the resolved URL.
        final String finalImgUrl1 = finalImgUrl;
        titleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    if (!TextUtils.isEmpty(finalImgUrl1)) {
                        // The position is read at tap time rather than bind time, so it reflects
                        // rows removed after binding.
                        onImageClickListener.onImageShowClick(helper.getAdapterPosition(), finalImgUrl1);
                    }
                }
            }
        });
        // The numeric id is compared as text. For example, an id of 42 matches a creator of "42".
        // The else branch hides the icon again on recycled rows.
        if (("" + userId).equals(classHonourBean.getCreator())) {
            deleteImg.setVisibility(View.VISIBLE);
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onDeleteClick(helper.getAdapterPosition(), classHonourBean);
                    }
                }
            });

        } else {
            deleteImg.setVisibility(View.GONE);
        }

    }


    /**
     * Implemented by the list screen, which shows the image or asks to confirm the delete.
     */
    public interface OnClickListener {
        void onImageShowClick(int pos, String url);

        void onDeleteClick(int pos, ClassDynamicBean classHonourBean);
    }
}
