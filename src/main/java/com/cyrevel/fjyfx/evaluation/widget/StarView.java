/*
 * Row of five star icons of equal weight; setStars tints the first count of them in the highlight
 * color and the rest gray, on the same icon.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornevik.utils.ImageViewTintUtils;
import com.cyrevel.fjyfx.evaluation.R;

import java.util.ArrayList;
import java.util.List;

public class StarView extends LinearLayout {
    private int colorGray = Color.parseColor("#bbbbbb");
    private int color = Color.parseColor("#f7ba2a");
    private List<ImageView> stars;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int countStar = 5;
        setGravity(Gravity.NO_GRAVITY);
        removeAllViews();
        stars = new ArrayList<>();
        // LinearLayout defaults to horizontal orientation, so the five views sit side by side.
        for (int i = 0; i < countStar; i++) {
            ImageView imageView = new ImageView(context);
            ImageViewTintUtils.setTint(imageView, colorGray, R.mipmap.icon_five);
            addView(imageView);
            // addView without params assigns default LinearLayout.LayoutParams, which makes this
            // cast valid; weight 1 splits the width equally and MATCH_PARENT fills the height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.weight = 1;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParams);
            stars.add(imageView);
        }
    }

    public void setStars(int count) {
        // The bound of 5 must match countStar, since stars holds that many views; e.g. count 3
        // colors indices 0 to 2, count 0 or below grays all.
        for (int i = 0; i < 5; i++) {
            ImageView imageView = stars.get(i);
            if (i < count) {
                ImageViewTintUtils.setTint(imageView, color, R.mipmap.icon_five);
            } else {
                ImageViewTintUtils.setTint(imageView, colorGray, R.mipmap.icon_five);
            }
        }
    }
}
