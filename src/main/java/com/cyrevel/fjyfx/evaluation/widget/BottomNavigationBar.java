/*
 * Builds a row of equally wide items from a list of MenuBean entries and tracks which switchable
 * item is selected. setMenuBeans inflates one view per bean, binds the bean to it and attaches a
 * click handler. Each MenuBean keeps its own view and selection flag and redraws its icon and
 * title colour through update. The bar holds lastMenuBean as the current selection; on a click it
 * deselects that bean, then reports either a position or an add click to OnNavigationListener.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;

import java.util.List;

public class BottomNavigationBar extends LinearLayout {
    private OnNavigationListener onNavigationListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private MenuBean lastMenuBean;


    /**
     * Replaces all child views, and menuBeans must not be null. The first bean is always bound as
     * selected and becomes the current selection, whatever its canSwitch value.
     */
    public void setMenuBeans(List<MenuBean> menuBeans) {
        removeAllViews();
        for (int i = 0; i < menuBeans.size(); i++) {
            MenuBean menuBean = menuBeans.get(i);
            final View view;
            // Switchable beans use the layout with icon and title; other beans use the add layout,
            // whose title view bindView treats as optional.
            if (menuBean.canSwitch) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_navigation, this, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_navigation_add, this, false);
            }
            addView(view);
            // The params come from inflating with this as parent, so they are LinearLayout params.
            // Width 0 with weight 1 splits the bar evenly; for example, four items on a 400px bar
            // get 100px each.
            LinearLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.weight = 1;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = 0;

            menuBean.bindView(view, i == 0);
            if (i == 0) {
                lastMenuBean = menuBean;
            }
            view.setTag(menuBean);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuBean menuTag = (MenuBean) v.getTag();
                    // update(true) returns false only when a switchable bean is already selected,
                    // so a repeat click on the current item reports nothing. A non-switchable bean
                    // returns true on every click. The previous item is deselected and a callback
                    // fired only when a listener is set.
                    if (menuTag.update(true)) {
                        if (onNavigationListener != null) {
                            if (lastMenuBean != null) {
                                if (menuTag.canSwitch) {
                                    lastMenuBean.update(false);
                                }
                            }

                            // pos stays -1 unless the caller assigns it, so any bean left at -1,
                            // switchable or not, is reported as an add click rather than a
                            // selection.
                            if (menuTag.pos == -1) {
                                onNavigationListener.onAddClick();
                            } else {
                                onNavigationListener.onNavigationSelect(menuTag.pos);
                            }


                        }
                    }
                    // This runs even without a listener, so the selection moves to every clicked
                    // switchable bean; non-switchable beans never replace it.
                    if (menuTag.canSwitch) {
                        lastMenuBean = menuTag;
                    }

                }
            });
        }
    }

    public void setOnNavigationListener(OnNavigationListener onNavigationListener) {
        this.onNavigationListener = onNavigationListener;
    }

    public interface OnNavigationListener {
        /**
         * 选择某一项
         *
         * @param pos
         */
        void onNavigationSelect(int pos);

        /**
         * 添加按钮
         */
        void onAddClick();
    }

    public static class MenuBean {
        public String unSelectUrl;
        public String selectUrl;
        public boolean canSwitch;
        public String title;
        public int selectRes;
        public int unSelectRes;
        public int selectColor;
        public int unSelectColor;
        public int pos = -1;
        private boolean select;
        public View bindView;

        public MenuBean(String title, int selectRes, int unSelectRes, int selectColor, int unSelectColor) {
            this.title = title;
            this.selectRes = selectRes;
            this.unSelectRes = unSelectRes;
            this.selectColor = selectColor;
            this.unSelectColor = unSelectColor;
            canSwitch = true;
        }

        public MenuBean(boolean canSwitch, int selectRes) {
            this.canSwitch = canSwitch;
            this.selectRes = selectRes;
            pos = -1;
        }

        public MenuBean setCanSwitch(boolean canSwitch) {
            this.canSwitch = canSwitch;
            return this;
        }


        /**
         * Must run before update, which reads the view stored here. A non-switchable bean always
         * shows selectRes, and the title is set only when the layout has a title view.
         */
        public void bindView(View itemView, boolean select) {
            this.bindView = itemView;
            this.select = select;
            ImageView imageViewNavigation = itemView.findViewById(R.id.iv_navigation);
            if (!select && canSwitch) {
                imageViewNavigation.setImageResource(unSelectRes);
            } else {
                imageViewNavigation.setImageResource(selectRes);
            }
            TextView textViewNavigation = itemView.findViewById(R.id.tv_navigation);
            //+显示
            if (textViewNavigation != null) {
                textViewNavigation.setText(title);
                textViewNavigation.setTextColor(select ? selectColor : unSelectColor);
            }

        }

        /**
         * @param select 是否选中
         */
        public boolean update(boolean select) {
            // Only switchable beans change state; they are bound to the layout with both icon and
            // title views, so both lookups find a view. Returns true when the selection flag
            // actually changed.
            if (canSwitch) {
                if (select == this.select) {
                    return false;
                } else {
                    this.select = select;
                    ImageView iv_navigation = bindView.findViewById(R.id.iv_navigation);
                    TextView tv_navigation = bindView.findViewById(R.id.tv_navigation);
                    iv_navigation.setImageResource(select ? selectRes : unSelectRes);
                    tv_navigation.setTextColor(select ? selectColor : unSelectColor);
                    return true;
                }
            } else {
                //+不更新
                return true;
            }
        }
    }

}
