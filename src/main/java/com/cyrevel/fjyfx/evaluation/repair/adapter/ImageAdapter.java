/*
 * Shows AddImg items as square, rounded image tiles of two view types. Type 1 shows a picture and
 * type 2 shows the add-picture tile, and both use the view_image layout. The constructor works out
 * the tile width and the corner radius from screen metrics. convert resizes each item to a square
 * of that width. It then loads a local path, a URL or the camera_add drawable through a
 * rounded-corner transform.
 */
package com.cyrevel.fjyfx.evaluation.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.AddImg;

import java.util.List;

public class ImageAdapter extends BaseMultiItemQuickAdapter<AddImg,BaseViewHolder> {
    private Context context;
    private int itemWidth;
    private int radius;

    public ImageAdapter(Context context, List<AddImg> imgs) {
        super(imgs);
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A quarter of the screen width after taking 20dp off; at 1080px wide and density 3 that
        // is (1080 - 60) / 4 = 255px.
        itemWidth = (int)((metrics.widthPixels - 20*metrics.density)/4);
        // A 5dp corner radius in pixels, 15px at density 3.
        radius = (int) (5*context.getResources().getDisplayMetrics().density);
        // 1: picture item, 2: "add picture" item
        addItemType(1,R.layout.view_image);
        addItemType(2,R.layout.view_image);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddImg addImg) {
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_image);
        // Assumes the item's layout params are MarginLayoutParams; any other params type throws
        // ClassCastException here.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
        marginLayoutParams.width = itemWidth;
        marginLayoutParams.height = itemWidth;
        baseViewHolder.itemView.setLayoutParams(marginLayoutParams);
        switch (baseViewHolder.getItemViewType()){
            case 1:
                // The local path wins over the URL; when both are empty no load is started for
                // this tile.
                if(!TextUtils.isEmpty(addImg.getLocalPath())){
                    Glide.with(context).load(addImg.getLocalPath()).transform(new BitmapTransformation[]{new BitmapCircleTransformation(context,radius)}).into(imageView);
                }else if((!TextUtils.isEmpty(addImg.getUrl()))){
                    Glide.with(context).load(addImg.getUrl()).transform(new BitmapTransformation[]{new BitmapCircleTransformation(context,radius)}).into(imageView);
                }
                break;
            case 2:
                Glide.with(context).load(Integer.valueOf(R.mipmap.camera_add)).transform(new BitmapTransformation[]{new BitmapCircleTransformation(context,radius)}).into(imageView);
                break;
        }
    }
    /**
     * The new width only applies to items bound after the call, since convert reads it at bind
     * time.
     */
    public void setItemWidth(int itemWidth){
        this.itemWidth=itemWidth;
    }
}
