/*
 * Displays a grid or list of images loaded with Glide from one of two sources: a list of URL
 * strings or a list of attachment beans. The string list wins whenever it is set; the bean list is
 * read only when it is null. The sizes and margin given through the setters are applied to every
 * item's layout params when it is bound, and the hasCircle flag chooses the argument passed to
 * BitmapCircleTransformation. A tap on an image passes its current position and URL to the
 * optional click listener.
 */
package com.cyrevel.fjyfx.evaluation.normal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.bean.AttachInfoBean;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * URL strings; when non-null this source is used for both the count and the images.
     */
    private ArrayList<String> dataList;
    private List<AttachInfoBean.AttachBean> attachBeanList;
    private final Context context;
    /**
     * Applied to all four sides of every item; the setters for width, height and margin only store
     * the value and do not refresh bound rows.
     */
    private int margin;
    private int width;
    private int height;
    private OnItemClickListener onItemClickListener;
    private boolean hasCircle;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHasCircle(boolean hasCircle) {
        this.hasCircle = hasCircle;
    }

    public ImageShowAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    public void setDataList(List<AttachInfoBean.AttachBean> dataList) {
        this.attachBeanList = dataList;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_img, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        final View itemView = viewHolder.itemView;
        // RecyclerView.LayoutParams extends MarginLayoutParams, so the cast holds for items
        // attached to a RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        itemView.setLayoutParams(layoutParams);
        ImageView imageView = itemView.findViewById(R.id.img);
        BitmapTransformation bitmapTransformation;
        // With hasCircle the transformation gets DataTransUtils.getPX(5) as its second argument,
        // otherwise 0.
        if (hasCircle) {
            bitmapTransformation = new BitmapCircleTransformation(context, DataTransUtils.getPX(5));
        } else {
            bitmapTransformation = new BitmapCircleTransformation(context, 0);
        }
        String url = dataList == null ? attachBeanList.get(position).getUrl() : dataList.get(position);
        Glide.with(context)
                .load(url)
                .transform(bitmapTransformation)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not from the bound position, so a
                    // row that has moved reports its current index and URL.
                    String itemUrl = dataList == null ? attachBeanList.get(viewHolder.getAdapterPosition()).getUrl() : dataList.get(viewHolder.getAdapterPosition());
                    onItemClickListener.onItemClick(viewHolder, viewHolder.getAdapterPosition(),itemUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The string list is checked first, matching the precedence used when binding.
        if (dataList != null) {
            return dataList.size();
        }
        if (attachBeanList != null) {
            return attachBeanList.size();
        }

        return 0;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
