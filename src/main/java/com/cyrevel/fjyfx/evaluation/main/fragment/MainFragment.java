/*
 * Lists classes in one of two modes chosen by the optional "eva_option_bean" argument: without it,
 * as from newInstance, it shows its own action bar and opens class details on tap; with it the
 * action bar is hidden and a tap opens the class screen for that evaluation option. Setup reads
 * the argument, builds views, creates the presenter and queries, then registers a receiver that
 * re-queries when class info is edited. Results come back through showGiveLessens, and a long
 * press on a deletable class asks for confirmation before the presenter deletes it.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.cyrevel.fjyfx.evaluation.classinfo.ClassDetailActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.ClassActivity;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.main.adapter.MainAdapter;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.main.presenter.MainPresenter;
import com.cyrevel.fjyfx.evaluation.main.view.MainView;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemLongClickListener;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;

import java.util.List;

/**
 * 开课 评价公用 fragment
 * eva_option_bean == null 显示 所有班级
 */
public class MainFragment extends BaseMainFragment implements MainView, MainAdapter.OnItemClickListener, OnItemLongClickListener {

    @BindView(R.id.recycler_give_lessens)
    RecyclerView mRVGiveLessens;
    @BindView(R.id.rel_no_data)
    RelativeLayout mRLNoData;
    @BindView(R.id.tv_no_data)
    TextView mTVNoData;
    /**
     * Created in initData; the broadcast receiver and the delete dialog both call it, so it must
     * exist before either can fire.
     */
    MainPresenter mPresenter;

    /**
     * Built on the first showGiveLessens call and reused for every later query.
     */
    MainAdapter mAdapter;
    /**
     * Null means class mode; set from the arguments in getExtra.
     */
    private EvaOptionBean evaOptionBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_main, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // getExtra must run first, since initView and initData both branch on or pass on
        // evaOptionBean; initBroadcast comes last so the receiver never meets a null presenter.
        getExtra();
        initView();
        initData();
        initBroadcast();
    }

    private void getExtra() {
        Bundle bundle = getArguments();
        // Without arguments or without the key, evaOptionBean stays null and the fragment runs in
        // class mode.
        if (bundle != null && bundle.containsKey("eva_option_bean")) {
            evaOptionBean = (EvaOptionBean) bundle.getSerializable("eva_option_bean");
        }
    }

    private BroadcastReceiver broadcastReceiver;

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_USER_MODEL_CLASS_INFO");
        if (getActivity() != null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Intents without an action are dropped; the single matching action re-runs
                    // the presenter query, which refreshes the list.
                    if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
                    String action = intent.getAction();
                    switch (action) {
                        case "com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_USER_MODEL_CLASS_INFO": {
                            mPresenter.query();
                            break;
                        }
                    }
                }
            };
            // The receiver is registered on the activity, so it lives until onDestroyView removes it.
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps unregister from running twice, or at all when registration was
        // skipped for a missing activity.
        if (broadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    private void initData() {
        mPresenter = new MainPresenter(this);
        // setData runs before query, so the first query already has the option.
        mPresenter.setData(evaOptionBean);
        mPresenter.query();
    }

    private void initView() {
        // The no-data panel starts hidden; its text is set now and the panel is shown later by
        // showGiveLessens on an empty result.
        mRLNoData.setVisibility(View.GONE);
        mTVNoData.setText("没有班级");
        mRVGiveLessens.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (evaOptionBean == null) {//开课
            findViewById(R.id.root_action_bar_with_status_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_back).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.action_bar_title)).setText("班级");
            View statusBarView = findViewById(R.id.view_below_status_bar);
            if (statusBarView != null && getActivity() != null) {
                if (statusBarView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
                    layoutParams.height = ToolBarUtils.getStatusBarHeight(getActivity());
                }
            }
        } else {
            findViewById(R.id.root_action_bar_with_status_bar).setVisibility(View.GONE);
        }
    }

    /**
     * 展示开课班级列表
     */
    @Override
    public void showGiveLessens(List<IMainBean> lessListBeen) {
        // An empty list shows the no-data panel, and the adapter is still given the empty list.
        if (lessListBeen.size() == 0) {
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.GONE);
        }
        if (mAdapter == null) {
            mAdapter = new MainAdapter(getActivity());
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemLongClickListener(this);
        }
        mAdapter.setData(lessListBeen);
        mRVGiveLessens.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, int position, IMainBean iMainBean) {
        if (getActivity() != null) {
            // In class mode only ClassBean items react, and the extra is the item's getObject()
            // cast to ClassBean; in evaluation mode any item opens ClassActivity with its wrapped
            // object and the current option.
            if (evaOptionBean == null) {//开课
                if (iMainBean instanceof ClassBean) {
                    Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                    intent.putExtra("class_bean", (ClassBean) iMainBean.getObject());
                    getActivity().startActivity(intent);
                }
            } else {//评价（班级或学校）
                Intent intent = new Intent(getActivity(), ClassActivity.class);
                intent.putExtra("main_bean", iMainBean.getObject());
                intent.putExtra("eva_option_bean", evaOptionBean);
                getActivity().startActivity(intent);
            }


        }
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public boolean onRecyclerItemLongClick(RecyclerView.Adapter adapter, Object object, int position) {
        // Only ExtClassBean items whose isIsInterest flag is true offer deletion; every other long
        // press does nothing.
        final IMainBean iMainBean = (IMainBean) object;
        if (iMainBean instanceof UserModule.ExtClassBean) {
            if (iMainBean.isIsInterest()) {
                DialogUtils.getDialog(getActivity(), "是否删除班级:" + iMainBean.getTitle() + "\n删除后不可恢复!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes, handing the item and its row position
                        // to the presenter; any button closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            mPresenter.deleteClass((UserModule.ExtClassBean) iMainBean, position);
                        }
                        dialog.dismiss();
                    }
                }).show();
            }
        }
        // false is returned in every case, including when the dialog was shown.
        return false;
    }

    @Override
    public void onFragmentResume() {

    }
}
