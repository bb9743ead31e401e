/*
 * Builds a two-tab message screen whose pages depend on the user module's menus: an
 * "advanced_class" page and a "notification" page, each a MessageItemFragment told its type
 * through the "TYPE" argument. A page and its tab button are added only when the user module
 * reports that menu under "msg", and the tab text takes the menu's name when one is found. The
 * pager and the two buttons stay in step both ways: tapping a button moves the pager, and a page
 * change recolours the buttons.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lornevik.utils.ToolBarUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.repair.repairAccept.adapter.RepairFragmentAdapter;
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {


    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.bt_customize)
    TextView btCustomize;
    @BindView(R.id.bt_message)
    TextView btMessage;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.message_viewpager)
    ViewPager messageViewpager;
    @BindView(R.id.root_action_bar)
    RelativeLayout rootActionBar;
    @BindView(R.id.root_action_bar_with_status_bar)
    LinearLayout rootActionBarWithStatusBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    /**
     * Kept from the bind in onCreateView so onDestroyView can release the views.
     */
    Unbinder unbinder;
    @BindView(R.id.view_line)
    View viewLine;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        getExtra();
        initView();
        initData();
    }


    private void initData() {
    }

    private void getExtra() {
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }


    private void initView() {
        UserModuleNew userModuleNew = ShareUtils.getUserModuleNew();
        // Pages are collected here in the order they pass the menu checks below.
        List<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();

        // Only the second element of the returned flag array decides whether this page is added.
        boolean[] containsMenu = userModuleNew.containsMenu("msg", "advanced_class");
        if (containsMenu[1]) {
            btCustomize.setVisibility(View.VISIBLE);
            // Without a matching menu entry the button keeps its layout text.
            UserMenu title = userModuleNew.getMenu("msg", "advanced_class");
            if (title != null) {
                btCustomize.setText(title.getMenuName());
            }
            Fragment fragment = new MessageItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "advanced_class");
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        boolean[] containsMenu1 = userModuleNew.containsMenu("msg", "notification");
        if (containsMenu1[1]) {
            UserMenu title1 = userModuleNew.getMenu("msg", "notification");
            if (title1 != null) {
                btMessage.setText(title1.getMenuName());
            }
            btMessage.setVisibility(View.VISIBLE);
            MessageItemFragment fragment = new MessageItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TYPE", "notification");
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.action_bar_title)).setText("消息");

        // Page order follows the order of adding, customize first and then notification; the title
        // list passed here stays empty.
        RepairFragmentAdapter adapter = new RepairFragmentAdapter(getChildFragmentManager(), getActivity(), fragmentList, titleList);
        messageViewpager.setAdapter(adapter);

        if (getActivity() != null) {
            View statusBarView = findViewById(R.id.view_below_status_bar);
            if (statusBarView != null) {
                // The spacer's height is set to the real status bar height through its margin
                // layout params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) statusBarView.getLayoutParams();
                layoutParams.height = ToolBarUtils.getStatusBarHeight(getActivity());
            }
        }

        // Only onPageSelected is used; scroll progress and scroll state changes are ignored.
        messageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page, by swipe or by setCurrentItem, restyles the tabs.
                setSelectState(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index 0 highlights the customize button with the green-line background and selected text
     * colour; any other index highlights the message button and dims the customize one. Example:
     * setSelectState(1) gives btMessage the green line and textColorSelect, and btCustomize the
     * white background.
     */
    public void setSelectState(int index) {
        if (index == 0) {
            btCustomize.setBackgroundResource(R.drawable.click_style_bg_line_green);
            btMessage.setBackgroundResource(R.drawable.click_style_bg_white);
            btCustomize.setTextColor(getResources().getColor(R.color.textColorSelect));
            btMessage.setTextColor(getResources().getColor(R.color.textColorMainLight));
        } else {
            btCustomize.setBackgroundResource(R.drawable.click_style_bg_white);
            btMessage.setBackgroundResource(R.drawable.click_style_bg_line_green);
            btCustomize.setTextColor(getResources().getColor(R.color.textColorMainLight));
            btMessage.setTextColor(getResources().getColor(R.color.textColorSelect));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding kept in unbinder once the base class has handled view teardown.
        unbinder.unbind();
    }



    /**
     * The customize button maps to page 0 and the message button to page 1; when the page changes,
     * setCurrentItem fires onPageSelected, which restyles the buttons.
     */
    @OnClick({R.id.bt_customize, R.id.bt_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_customize:
                messageViewpager.setCurrentItem(0);
                break;
            case R.id.bt_message:
                messageViewpager.setCurrentItem(1);
                break;
        }
    }
}
