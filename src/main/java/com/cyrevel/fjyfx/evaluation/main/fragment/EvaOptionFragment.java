/*
 * Shows the evaluation options stored on the user module as a list and sends each tap to the
 * screen for that option. After the view is created it sizes the status-bar spacer, binds views,
 * then fills the list; a null or empty option list shows the no-data panel instead. The option's
 * menu code decides the target: subject and job evaluations open the class list screen, behaviour
 * and collective class evaluations open the school class screen, and any other code does nothing.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.ToolBarUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.base.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.daily.activity.ShowSchoolClassActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EvaClassListActivity;
import com.cyrevel.fjyfx.evaluation.main.adapter.EvaOptionAdapter;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.List;

/**
 * 评价 选项
 * 学科评价 岗位评价 学习行为
 */
public class EvaOptionFragment extends BaseFragment implements OnItemClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rel_no_data)
    RelativeLayout relNoData;
    @BindView(R.id.tv_no_data)
    TextView mTVNoData;

    public static EvaOptionFragment newInstance() {
        return new EvaOptionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_main_eva, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@android.support.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spacer is resized to the real status bar height only when the activity is attached
        // and the spacer has LinearLayout params; otherwise the layout's own height stays.
        View statusBarView = findViewById(R.id.view_below_status_bar);
        if (statusBarView != null && getActivity() != null) {
            if (statusBarView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
                layoutParams.height = ToolBarUtils.getStatusBarHeight(getActivity());
            }
        }
        // Binding happens before initView, which reads recyclerView, relNoData and mTVNoData.
        ButterKnife.bind(this, view);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        ((TextView) findViewById(R.id.action_bar_title)).setText("评价");
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        EvaOptionAdapter adapter = new EvaOptionAdapter(getActivity());
        // Options come from the saved user module; the list is handed to the adapter before the
        // empty check, so the no-data panel is decided afterwards from the same list.
        List<EvaOptionBean> evaOptionBeans = ShareUtils.getUserModuleNew().getMenuEvaOptionBeans();
        adapter.setDataList(evaOptionBeans);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        if (evaOptionBeans == null || evaOptionBeans.size() == 0) {
            relNoData.setVisibility(View.VISIBLE);
            mTVNoData.setText("没有评价选项");
        } else {
            relNoData.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, Object object) {
        // Taps are ignored while the fragment is detached, since both target screens are opened
        // from the activity.
        if (getActivity() != null) {
            EvaOptionBean evaOptionBean = (EvaOptionBean) object;
            String evaCode = evaOptionBean.getMenuCode();
            switch (evaCode) {
                case "eval_subjects"://学科评价
                case "eval_jobs": {//岗位评价
                    EvaClassListActivity.openActivity(getActivity(), evaOptionBean);
                    break;
                }
                case "eval_behaviors"://学习行为
                case "eval_class": {//班级评价（集体）
                    ShowSchoolClassActivity.openActivity(getActivity(), evaOptionBean);
                    break;
                }
            }
        }
    }
}
