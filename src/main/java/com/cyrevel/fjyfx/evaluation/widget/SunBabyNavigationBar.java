/*
 * Shows a horizontally scrolling row of tappable cards, each with a title, an icon and a number
 * taken from a DataBean, with one card highlighted at a time. setData rebuilds every card inside a
 * single inner LinearLayout and tags each card with its list index. A tap reads that tag and
 * passes it to select, which moves the highlight from the old card to the new one and can notify
 * the OnCheckListener. selectPos is shared by all of these paths, and setSelectPos only stores it,
 * so the highlight it names appears at the next setData.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.fjyfx.evaluation.R;

import java.io.Serializable;
import java.util.ArrayList;

public class SunBabyNavigationBar extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout contentView;
    /**
     * Index of the highlighted card. It starts at 0, so the first card is highlighted after
     * setData unless another index was set before.
     */
    private int selectPos;

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Only stores the index and leaves the backgrounds as they are; use select to move the visible
     * highlight on cards that are already built.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    private OnCheckListener onCheckListener;
    /**
     * 5dp converted to pixels, so a density of 2.0 gives 10px. It is used as the gap between cards
     * and, doubled, as the row's left and right inset.
     */
    private int padding = (int) (getResources().getDisplayMetrics().density * 5);

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public SunBabyNavigationBar(Context context) {
        this(context, null);
    }

    public SunBabyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView holds a single child, so every card goes into this one row.
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setPadding(padding * 2, 0, padding * 2, 0);
        addView(contentView);
    }

    private ArrayList<DataBean> dataList;

    public ArrayList<DataBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the list by reference, which getDataList returns, and replaces all existing cards. A
     * null list leaves the row empty.
     */
    public void setData(ArrayList<DataBean> dataList) {
        this.dataList = dataList;
        contentView.removeAllViews();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                DataBean dataBean = dataList.get(i);
                SunBabyNavigationItemView itemView = new SunBabyNavigationItemView(getContext());
                // The tag holds the boxed index so onClick can map a tapped card back to its
                // position.
                itemView.setTag(i);
                itemView.mTVTypeName.setText(dataBean.getTitle());
                // Appending "" turns the int into text, because passing an int to setText would be
                // read as a string resource id.
                itemView.mTVScore.setText(dataBean.getValue() + "");
                Glide.with(getContext()).load(dataBean.icon).into(itemView.mIVIcon);
                itemView.setOnClickListener(this);
                contentView.addView(itemView);
                // The highlight is chosen against the current selectPos, so a stored index is
                // shown here.
                setBG(itemView, i == selectPos);
                // The last card gets no right margin, so the row's end padding alone closes the
                // row. The params are read after addView because the LinearLayout supplies them
                // when the card is added.
                if (i < dataList.size() - 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    layoutParams.rightMargin = padding;
                    itemView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    private void setBG(View view, boolean select) {
        if (select) {
            view.setBackgroundResource(R.drawable.click_style_round_bg_white_bottom_line_green_5dp);
        } else {
            view.setBackgroundResource(R.drawable.click_style_round_white_5dp);
        }

    }

    @Override
    public void onClick(View view) {
        int pos = (int) view.getTag();
        select(pos, true);
    }

    /**
     * Does nothing when pos equals the current index. Passing false for callBack moves the
     * highlight silently. For example, with selectPos 0, select(2, true) resets card 0, highlights
     * card 2 and reports 2 to the listener.
     */
    public void select(int pos, boolean callBack) {
        if (pos != selectPos) {
            setBG(contentView.getChildAt(selectPos), false);
            selectPos = pos;
            setBG(contentView.getChildAt(selectPos), true);
            if (onCheckListener != null && callBack) {
                onCheckListener.onItemChecked(selectPos);
            }
        }
    }

    /**
     * One card. It inflates its layout and exposes the three views publicly so setData can fill
     * them directly.
     */
    public static class SunBabyNavigationItemView extends LinearLayout {
        public TextView mTVTypeName;
        public ImageView mIVIcon;
        public TextView mTVScore;

        public SunBabyNavigationItemView(Context context) {
            this(context, null);
        }

        public SunBabyNavigationItemView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            // Inflates without attaching to the card and then adds the view, so the layout root's
            // own params apply inside this card.
            View v = LayoutInflater.from(context).inflate(R.layout.layout_sun_baby_item, this, false);
            addView(v);
            mIVIcon = (ImageView) v.findViewById(R.id.iv_icon);
            mTVTypeName = (TextView) v.findViewById(R.id.tv_type_name);
            mTVScore = (TextView) v.findViewById(R.id.tv_score);
        }
    }

    public interface OnCheckListener {
        void onItemChecked(int pos);
    }

    /**
     * Serializable item for one card. Only title, value and icon are shown. goodScore and badScore
     * stay 0 unless they are set, because the constructor does not take them.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 201910101912120001L;
        private String title;
        private int goodScore;
        private int badScore;
        private int value;
        private int icon;
        private String honorType;

        public DataBean(String title, int icon, int value, String honorType) {
            this.title = title;
            this.value = value;
            this.icon = icon;
            this.honorType = honorType;
        }

        public int getGoodScore() {
            return goodScore;
        }

        public void setGoodScore(int goodScore) {
            this.goodScore = goodScore;
        }

        public int getBadScore() {
            return badScore;
        }

        public void setBadScore(int badScore) {
            this.badScore = badScore;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getHonorType() {
            return honorType;
        }

        public void setHonorType(String honorType) {
            this.honorType = honorType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
