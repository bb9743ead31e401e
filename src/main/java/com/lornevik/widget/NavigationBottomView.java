/*
 * Draws num grey dots in a row centred in the view, then one green dot on top at a fractional
 * index. The highlight therefore slides between dots as the offset goes from 0 to 1. setNum and
 * setRadio only store values and invalidate.
 */
package com.lornevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager page indicator: one dot per page, centred, with the highlighted dot following the
 * scroll position.
 */
public class NavigationBottomView extends View {
    private int num;
    private int position;
    private float positionOffset;
    private Paint paint;
    private int colorNormal;
    private int colorSelect;

    public NavigationBottomView(Context context) {
        this(context, null);
    }

    public NavigationBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        colorNormal = Color.parseColor("#dadada");
        colorSelect = Color.parseColor("#36cb8c");
    }

    public void setNum(int count) {
        num = count;
        invalidate();
    }

    /**
     * position is the page index and positionOffset the fraction towards the next page; their sum
     * is the index the highlight is drawn at.
     */
    public void setRadio(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages, nothing is drawn.
        if (num <= 0) return;
        float density = getResources().getDisplayMetrics().density;
        // The radius is 3dp unless the view is shorter than 6dp. Dots are 4 radii apart centre to
        // centre, leaving a gap of 2 radii.
        float radius = Math.min(getHeight() / 2f, 3 * density);
        float space = radius * 4;
        // Centres the row. With 3 dots and a 6px radius, space is 24, so the first dot sits 24px
        // left of centre.
        float startX = getWidth() / 2f - space * (num - 1) / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(colorNormal);
        for (int i = 0; i < num; i++) {
            canvas.drawCircle(startX + space * i, cy, radius, paint);
        }
        paint.setColor(colorSelect);
        // Position 1 with offset 0.5 puts the highlight halfway between the second and third dots.
        canvas.drawCircle(startX + space * (position + positionOffset), cy, radius, paint);
    }
}
