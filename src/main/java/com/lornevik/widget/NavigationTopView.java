/*
 * Builds a horizontal, scrollable tab bar: setData turns a list of ItemBean titles into
 * RadioButtons inside one RadioGroup, tags each button with its index and checks the one at
 * selectPos. Each button's own checked listener colours it as selected or unselected. When a
 * button becomes checked, that listener stores its index in selectPos and passes the index and
 * item to OnItemSelectListener. select checks a tab from code and scrolls to it, with or without
 * that callback, and freshText reapplies titles after they change. changeTextStyle only affects
 * buttons built by later setData calls.
 */
package com.lornevik.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.util.ArrayList;

public class NavigationTopView extends HorizontalScrollView implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private RadioGroup contentView;
    private int paddingHor = 0;
    /**
     * Index checked when setData next builds the buttons; a user selection updates it only while
     * an OnItemSelectListener is set.
     */
    private int selectPos = 0;
    private boolean changeTextStyle = true;
    private int colorSelect;
    private int colorSelectNo;

    public NavigationTopView(Context context) {
        this(context, null);
    }

    public NavigationTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new RadioGroup(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        setHorizontalScrollBarEnabled(false);
        paddingHor = DataTransUtils.getPX(15);
        colorSelect = getResources().getColor(R.color.colorPraise);
        colorSelectNo = getResources().getColor(R.color.textColorMain);
        // Content fills the width and has a fixed height converted by getPX, the same converter
        // used for the side padding.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DataTransUtils.getPX(40));
        addView(contentView, layoutParams);
    }

    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position, ItemBean item);
    }

    public interface ItemBean {
        String getTitle();

        String getItemCode();
    }

    public void setChangeTextStyle(boolean changeTextStyle) {
        this.changeTextStyle = changeTextStyle;
    }

    private ArrayList<ItemBean> items;

    public void setData(ArrayList<ItemBean> items) {
        this.items = items;
        contentView.removeAllViews();
        // The group-level callback is detached during the rebuild and reattached at the end; all
        // it does is log.
        contentView.setOnCheckedChangeListener(null);
        if (items != null)
            for (int i = 0; i < items.size(); i++) {
                RadioButton item = newRadioButton(items.get(i).getTitle());
                // The tag holds the position as an Integer, read back in onCheckedChanged to look
                // up the item.
                item.setTag(i);
                contentView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (i == selectPos) {
                    // Checking here fires the button's own listener, so an attached
                    // OnItemSelectListener is told about the initial tab during setData; items is
                    // already assigned for that lookup. A selectPos outside the list checks
                    // nothing.
                    item.setChecked(true);
                }
            }
        contentView.setOnCheckedChangeListener(this);
    }

    public void freshText() {
        if (items != null)
            if (contentView.getChildCount() == items.size()) {
                for (int i = 0; i < items.size(); i++) {
                    ((RadioButton) contentView.getChildAt(i)).setText(items.get(i).getTitle());
                }
            }
    }

    private RadioButton newRadioButton(String s) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setText(s);
        radioButton.setBackgroundResource(R.drawable.check_style_navigation_bar);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setPadding(paddingHor, 0, paddingHor, 0);
        radioButton.setTextColor(colorSelectNo);
        radioButton.setOnCheckedChangeListener(this);
        // Resource 0 removes the radio circle, so only the background and the text show.
        radioButton.setButtonDrawable(0);
        if (changeTextStyle)
            radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.textSizeBigger));
        return radioButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.i("text", "onCheckedChanged: " + checkedId);
    }

    public void select(int pos, boolean toSmooth) {
        RadioButton radioButton = ((RadioButton) contentView.getChildAt(pos));
        if (!toSmooth) {
            // With the listener removed, neither onItemSelect nor selectPos updates, so the colour
            // is set by hand here. The group still unchecks the previous button, and that button's
            // listener resets its colour.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(true);
            radioButton.setTextColor(colorSelect);
            radioButton.setOnCheckedChangeListener(NavigationTopView.this);
        } else {
            // With the listener attached, this acts like a tap: colour, selectPos and the callback
            // all update.
            radioButton.setChecked(true);
        }
        // Scrolls so the tab's left edge lines up with the view's left edge, clamped to the scroll
        // range.
        scrollTo((int) radioButton.getX(), 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Runs for the newly checked button and for the one being unchecked, so both change
        // colour.
        compoundButton.setTextColor(b ? colorSelect : colorSelectNo);
        if (b && onItemSelectListener != null) {
            // The tag was set in setData, and the item is read from the same list.
            int pos = (int) (compoundButton.getTag());
            selectPos = pos;
            onItemSelectListener.onItemSelect(pos, items.get(pos));
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public static class AItemBean implements ItemBean {
        private String title;
        private String itemCode;

        public AItemBean() {
        }


        public AItemBean(String title, String itemCode) {
            this.title = title;
            this.itemCode = itemCode;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }
    }
}
