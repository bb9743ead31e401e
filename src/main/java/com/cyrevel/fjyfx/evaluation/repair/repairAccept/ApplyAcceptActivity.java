/*
 * Shows three tabs of RepairListFragment in a ViewPager, with a TabLayout that takes its tabs from
 * the pager's adapter. onCreate inflates the layout and binds the views with ButterKnife before
 * initView runs, because initView uses the bound ViewPager and TabLayout. initData and the
 * back-button handler have empty bodies.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairAccept;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.repair.repairAccept.adapter.RepairFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApplyAcceptActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(android.support.design.R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.tab_title)
    TabLayout tabTitle;
    @BindView(R.id.repair_viewpager)
    ViewPager repairViewpager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_repair_accept);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // All three pages are the same fragment type created without arguments, so nothing in this
        // class makes their content differ.
        RepairListFragment fragment0 = new RepairListFragment();
        RepairListFragment fragment1 = new RepairListFragment();
        RepairListFragment fragment2 = new RepairListFragment();
        List<Fragment> listFragment = new ArrayList<>();
        List<String> listName = new ArrayList<>();
        listName.add("学习诗歌");
        listName.add("朗诵古诗");
        listName.add("自测评价");
        listFragment.add(fragment0);
        listFragment.add(fragment1);
        listFragment.add(fragment2);

        // Fragments and names are passed in matching order, so index i of listName labels the page
        // holding fragment i.
        RepairFragmentAdapter fragmentAdapter = new RepairFragmentAdapter(getSupportFragmentManager(), this, listFragment, listName);
        repairViewpager.setAdapter(fragmentAdapter);
        // setupWithViewPager builds its tabs from the adapter already set on the pager, so it has
        // to follow setAdapter.
        tabTitle.setupWithViewPager(repairViewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {



    }
}
