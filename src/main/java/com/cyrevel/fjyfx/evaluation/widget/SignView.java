/*
 * Round attendance toggle drawn as a filled circle with a two-character label. A second view bound
 * through bindSignOffView becomes the sign-off partner, and clicking either one sets this view's
 * open flag and gives the partner the opposite flag. setSignState is where state changes, pushing
 * it to the partner and redrawing.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lornevik.widget.baseView.BaseView;
import com.cyrevel.fjyfx.evaluation.R;

public class SignView extends BaseView {


    private Paint mBGPaint;
    private int colorSignOn;
    private int colorSignOff;
    private Paint mTextPaint;
    /**
     * signOn picks the role and the label; open says whether that role is the active choice, which
     * decides the colors.
     */
    private boolean signOn;
    private int colorBg;
    private String text;
    private int colorTextOpen;
    private boolean open;
    private int colorTextOpenNot;
    private SignView signOffView;
    private OnSelectListener onSelectListener;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        colorSignOn = context.getResources().getColor(R.color.sign_green);
        colorSignOff = context.getResources().getColor(R.color.sign_yellow);
        colorBg = context.getResources().getColor(R.color.sign_bg);
        colorTextOpen = 0xFFFFFFFF;
        colorTextOpenNot = Color.parseColor("#f9f9f9");
        mBGPaint = new Paint();
        mBGPaint.setAntiAlias(true);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        // Each view starts as an active sign-on view; bindSignOffView later switches the partner
        // to the sign-off role.
        setSignState(true, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        //背景
        if (open) {
            if (signOn) {
                mBGPaint.setColor(colorSignOn);
            } else {
                mBGPaint.setColor(colorSignOff);
            }
        } else {
            mBGPaint.setColor(colorBg);
        }
        int radius = width / 2;
        canvas.drawCircle(radius, radius, radius, mBGPaint);

        if (open) {
            mTextPaint.setColor(colorTextOpen);
        } else {
            mTextPaint.setColor(colorTextOpenNot);
        }
        // The label size is two fifths of the width in integer pixels, e.g. width 100 gives 40.
        int textSize = width * 2 / 5;
        mTextPaint.setTextSize(textSize);
        Rect rect = getTextRect(text, textSize);
        // Offsets by rect.left and rect.bottom so the rectangle returned by getTextRect, not the
        // drawing origin, is centered at (radius, radius).
        canvas.drawText(text, radius - rect.width() / 2 - rect.left, radius + rect.height() / 2 - rect.bottom, mTextPaint);
    }

    public void setSignOn(boolean signOn) {
        setSignState(true, signOn);
    }

    private void setSignState(boolean signOn, boolean open) {
        this.signOn = signOn;
        this.open = open;
        text = signOn ? "出勤" : "缺席";
        // Only a sign-on view with a bound partner updates it, giving it open = !open; the call on
        // the partner recurses only if that partner has a partner of its own.
        if (signOffView != null) {
            if (signOn) {
                signOffView.setSignState(false, !open);
            }
        }
        invalidate();
    }

    public void bindSignOffView(SignView signOffView) {
        this.signOffView = signOffView;
        // Binding syncs the partner at once and replaces its click listener: a click there reports
        // false, then makes this view inactive and the partner active.
        signOffView.setSignState(false, !open);
        this.signOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onSign(SignView.this, false);
                }
                setSignState(true, false);
            }
        });
    }

    public boolean isSignOn() {
        return open;
    }

    public void setSelectListener(final OnSelectListener onClickListener) {
        this.onSelectListener = onClickListener;
        // Setting a listener also makes this view clickable; a click reports true, then makes this
        // view active and its partner inactive.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onClickListener.onSign(SignView.this, true);
                }
                setSignState(true, true);
            }
        });
    }


    public interface OnSelectListener {
        void onSign(SignView signView, boolean isSignOn);
    }
}
