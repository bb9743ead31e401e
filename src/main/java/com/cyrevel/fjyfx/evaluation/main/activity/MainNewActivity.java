/*
 * Hosts the main screen: a ViewPager of fragments switched by a bottom navigation bar. Both are
 * built from the two-element array that the user module's initMenus returns, holding fragments
 * first and menu entries second. On start it also reports app opening for teacher accounts and
 * checks for a newer version. The add button opens a function picker, and activity results are
 * forwarded to every page fragment.
 */
package com.cyrevel.fjyfx.evaluation.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.update.UpdateManager;
import com.lornevik.utils.ToolBarUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.main.dialog.FunctionSelectDialog;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu;
import com.cyrevel.fjyfx.evaluation.utils.ActivityOpenUtils;
import com.cyrevel.fjyfx.evaluation.utils.RequestTool;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;
import com.cyrevel.fjyfx.evaluation.widget.BottomNavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainNewActivity extends BaseActivity implements BottomNavigationBar.OnNavigationListener {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar navigationBar;
    /**
     * Page fragments in pager order; instantiateItem replaces entries with the instances actually
     * attached, so forwarding in onActivityResult reaches live fragments.
     */
    private ArrayList<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolBarUtils.trans(this);
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        UserBean userBean = getUserModuleNew().getUserBean();
        if ("teacher".equals(userBean.getUserType())) {//老师
            // Only accounts whose user type is "teacher" trigger this call.
            RequestTool.openApp(getUserModuleNew().getUserId());
        }
        // The update callback is empty, so the version check has no effect on this screen beyond
        // what UpdateManager itself does.
        UpdateManager.newInstance().checkVersion(MainNewActivity.this, getPackageName(), false, new UpdateManager.OnUpdateCallback() {
            @Override
            public void onUpdate(int i, boolean b, boolean b1) {

            }
        });
    }

    private void initView() {
        navigationBar.setOnNavigationListener(this);
        Object[] objects = ShareUtils.getUserModuleNew().initMenus();
        /*Fragment list*/
        fragments = (ArrayList<BaseFragment>) objects[0];
        List menuBeans = (List) objects[1];
        navigationBar.setMenuBeans(menuBeans);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return (Fragment) fragments.get(i);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                // The fragment manager may return an existing instance rather than the one from
                // getItem, so the list entry is overwritten with it.
                Object fragment = super.instantiateItem(container, i);
                fragments.set(i, (BaseFragment) fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Keeps up to five pages on each side alive, so switching tabs does not recreate their
        // fragments.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void onNavigationSelect(int position) {
        mViewPager.setCurrentItem(position);
        // The last page calls ToolBarUtils.trans with false and every other page with true.
        if (position == fragments.size() - 1) {
            ToolBarUtils.trans(this, false);
        } else {
            ToolBarUtils.trans(this, true);
        }
    }

    @Override
    public void onAddClick() {
        FunctionSelectDialog selectDialog = new FunctionSelectDialog(this);
        selectDialog.setOnTypeClickListener(new FunctionSelectDialog.OnTypeClickListener() {
            @Override
            public boolean onFunTypeClick(@NotNull UserMenu bean) {
                // The dialog receives whatever openFromFunMenu returns for the tapped menu.
                return ActivityOpenUtils.openFromFunMenu(MainNewActivity.this, bean);
            }
        });
        selectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against a result arriving before initView has filled the list.
        if (fragments == null)
            return;
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
