/*
 * Shows one ranking category's detail records in a vertical RecyclerView. newInstance stores the
 * HonourTypeBean in the arguments under "honour_bean". onViewCreated then runs four steps in
 * order: read the bean back, find the RecyclerView, set a linear layout manager, and attach a
 * RankingAdapter over the bean's list. The order matters, because initData needs both the bean and
 * the view to be in place.
 */
package com.cyrevel.fjyfx.evaluation.ranking.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.ranking.adapter.RankingAdapter;
import com.cyrevel.fjyfx.evaluation.ranking.bean.HonourDetailBean;
import com.cyrevel.fjyfx.evaluation.ranking.bean.HonourTypeBean;

import java.util.ArrayList;

public class RankingContentFragment extends BaseFragment{
    private RecyclerView recyclerView;
    private HonourTypeBean mHonourTypeBean;
    /**
     * Build instances through this factory; a fragment made with the bare constructor has no
     * arguments and getExtra would fail.
     */
    public static RankingContentFragment newInstance(HonourTypeBean honourTypeBean){
        RankingContentFragment fragment = new RankingContentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("honour_bean",honourTypeBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is also kept in the inherited mRootView field before being returned.
        mRootView = inflater.inflate(R.layout.layout_rank_content,container,false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        // Assumes the arguments were set by newInstance; there is no null check here.
        mHonourTypeBean = getArguments().getParcelable("honour_bean");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initData() {
        // A null list from the bean still works, because RankingAdapter then reports zero items.
        showStudent(mHonourTypeBean.getList());
    }

    private void showStudent(ArrayList<HonourDetailBean> honourDetailBeans) {
        RankingAdapter rankingAdapter = new RankingAdapter(getActivity(),honourDetailBeans);
        recyclerView.setAdapter(rankingAdapter);
    }

    private void findView() {
        recyclerView = (RecyclerView)findViewById(R.id.ranking_recycle);
    }
}
