/*
 * Renders each ClassDynamicBean as a card showing time, creator and class name, text and a grid of
 * images, and opens the detail screen when a card is tapped. Image cells are sized from the screen
 * width: half the usable width for a single picture, a third for several. Tapping a picture opens
 * a full-screen viewer over all of that card's pictures. A delete icon appears only on cards whose
 * creator matches the signed-in user's id, read once at construction, and passes the tap to the
 * OnDeleteClickListener.
 */
package com.cyrevel.fjyfx.evaluation.classdynamic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.AttachInfoBean;
import com.cyrevel.fjyfx.evaluation.normal.adapter.ImageShowAdapter;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassDynamicAdapter extends BaseQuickAdapter<ClassDynamicBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    /**
     * Screen width in pixels minus getPX(30); every image cell size is derived from it.
     */
    private final int totalWidth;
    /**
     * Stays 0 when no user bean is stored, and is read only once, in the constructor.
     */
    private int userId;
    private OnDeleteClickListener onDeleteClickListener;

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public ClassDynamicAdapter(Context context) {
        super(R.layout.item_class_dynamic);
        this.context = context;
        // The adapter handles its own card taps through onItemClick.
        setOnItemClickListener(this);
        totalWidth = context.getResources().getDisplayMetrics().widthPixels - DataTransUtils.getPX(30);
        UserBean userBean = ShareUtils.getUserModuleNew().getUserBean();
        if (userBean != null) {
            userId = userBean.getId();
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClassDynamicBean item) {
        final TextView tvReleaseTime = helper.getView(R.id.create_time);
        TextView tvReleaseName = helper.getView(R.id.realse_name);
        TextView tvDynamicContent = helper.getView(R.id.dynamic_content);
        RecyclerView rcvDynamicImg = helper.getView(R.id.rcv_dynamic_photo);
        ImageView ivDelete = helper.getView(R.id.img_delete);
        tvReleaseTime.setText(item.getCreateTime());
        tvReleaseName.setText(item.getCreatorName() + " | " + item.getClassName());
        final AttachInfoBean attachInfoBean = item.getAttachInfo();
        if (attachInfoBean != null) {
            tvDynamicContent.setText(attachInfoBean.getText());
            final ArrayList<String> dynamicPicList = attachInfoBean.getAttachImgs();
            if (dynamicPicList == null || dynamicPicList.size() == 0) {
                rcvDynamicImg.setVisibility(View.GONE);
            } else {
                rcvDynamicImg.setVisibility(View.VISIBLE);
                int screenSpacing = totalWidth;
                int spanCount = 3;
                int itemWidth;
                // Example with totalWidth 1000: one picture gives itemWidth 500 and a two-column
                // grid, so it fills half the row; several give 333 and three columns. Each cell is
                // itemWidth - getPX(10) wide and three quarters of that tall.
                if (dynamicPicList.size() == 1) {
                    itemWidth = totalWidth / 2;
                } else {
                    itemWidth = totalWidth / 3;
                }
                // A fresh image adapter is built on every bind because its pictures and sizes
                // depend on the item.
                ImageShowAdapter imageAdapter = new ImageShowAdapter(context);
                imageAdapter.setDataList(dynamicPicList);
                imageAdapter.setOnItemClickListener(new com.cyrevel.fjyfx.evaluation.base.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holderView, int pos, Object obj) {
                        // The context is cast to BaseActivity, so the adapter must be created with
                        // a BaseActivity, as ClassDynamicActivity does.
                        ImageSelector.with((BaseActivity) context)
                                .options(new ShowImgOptions()
                                        .setTransitionAnimRes(DataTransUtils.getTransitionAnimRes())
                                        .setClickToDismiss(true)
                                        .setHasTranslateAnim(false)
                                        .setCanSaveImg(true)
                                        .addImgList(dynamicPicList)//多张图片显示
                                        .setCurrentPos(pos))
                                .execute();
                    }
                });
                imageAdapter.setMargin(DataTransUtils.getPX(5));//设置item间距
                imageAdapter.setWidth(itemWidth - DataTransUtils.getPX(10));
                imageAdapter.setHeight((int) ((itemWidth - DataTransUtils.getPX(10)) * 3f / 4));
                // Two columns for a single picture, otherwise spanCount columns.
                rcvDynamicImg.setLayoutManager(new GridLayoutManager(context, dynamicPicList.size() == 1 ? 2 : spanCount));
                rcvDynamicImg.setAdapter(imageAdapter);
            }
        } else {
            // Cleared here so a recycled row does not keep the previous item's text and images.
            tvDynamicContent.setText("");
            rcvDynamicImg.setVisibility(View.GONE);
        }
        // userId is turned into a string to compare with the creator string; with no stored user
        // it is "0".
        if (("" + userId).equals(item.getCreator())) {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDeleteClickListener != null) {
                        // getAdapterPosition is read at tap time, so the position reflects rows
                        // removed since this bind.
                        onDeleteClickListener.onDeleteClick(helper.getAdapterPosition(), item);
                    }
                }
            });
        } else {
            ivDelete.setVisibility(View.GONE);
        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, ClassDynamicDetailActivity.class);
        // The cast needs ClassDynamicBean to be Serializable; the detail screen reads it under the
        // key "data".
        intent.putExtra("data", (Serializable) getData().get(position));
        context.startActivity(intent);
    }

    /**
     * Implemented by ClassDynamicActivity, which confirms and then deletes; pos is the adapter
     * position at the moment of the tap.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int pos, ClassDynamicBean item);
    }
}
