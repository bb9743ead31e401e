/*
 * Shows the evaluation options for the chosen students as a three-column grid, split into positive
 * and negative lists that the radio group switches between. The presenter loads the options,
 * showEvaList stores them, and show binds the checked list to the adapter. A tap opens the
 * add-option screen, passes the option to an OnReadyEvaListener, or calls eva, which sends the
 * evaluation to the presenter after a short delay. The canEva flag blocks new submissions until
 * onEvaSuccess or onEvaError runs. Arguments are read once in onViewCreated, and setDataAndQuery
 * later replaces them and queries again.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EditEvaOptionAddActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaClickDismissListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnReadyEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.EvaPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaView;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EvaSuccessDialog;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.utils.Mp3PlayTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EvaFragment extends BaseFragment implements EvaView, OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "evaFragment";
    private EvaPresenter mPresenter;
    /**
     * 学生评价
     */
    private String mEvaStudentIds;
    private RecyclerView mRecyclerView;
    private EvaAdapter mAdapter;
    /**
     * Holds EvaBeanInt entries, but the click handler casts them back to EvaBean, so the presenter
     * must supply EvaBean instances.
     */
    private List<EvaBeanInt> plusDataList;//正面
    private List<EvaBeanInt> minusDataList;//负面
    private RadioButton mRadioPraise;
    private ImageView mIVMore;

    private EvaOptionBean evaOptionBean;
    private OnEvaListener onEvaListener;
    private EvaSuccessDialog mEvaSuccessDialog;
    /**
     * Opaque value set by the host and passed back unchanged to OnEvaListener and
     * OnReadyEvaListener.
     */
    private Object tag;
    private IMainBean mMainBean;
    /**
     * False from the moment eva starts a submission until the presenter calls onEvaSuccess or
     * onEvaError.
     */
    private boolean canEva = true;
    private boolean needUpdateEvaOptions;//编辑评价属性

    /**
     * The bundle keys here must match the ones getExtra reads.
     */
    public static EvaFragment newInstance(String studentIds, EvaOptionBean evaOptionBean, IMainBean mainBean) {

        Bundle args = new Bundle();
        EvaFragment fragment = new EvaFragment();
        args.putString("studentIds", studentIds);
        args.putSerializable("main_bean", mainBean);
        args.putSerializable("eva_option_bean", evaOptionBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_eva, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData queries with the beans from getExtra, and initView uses the
        // views found by findView.
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Values already set, for example by setData, take precedence over the arguments, so
            // recreating the view does not bring back the original beans.
            if (mEvaStudentIds == null) {
                mEvaStudentIds = arguments.getString("studentIds");
            }
            if (mMainBean == null) {
                mMainBean = (IMainBean) arguments.getSerializable("main_bean");
            }
            if (evaOptionBean == null) {
                evaOptionBean = (EvaOptionBean) arguments.getSerializable("eva_option_bean");
            }
        }
    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRadioPraise = (RadioButton) findViewById(R.id.bt_praise);
        mIVMore = (ImageView) findViewById(R.id.iv_more);
    }

    private void initData() {
        mPresenter = new EvaPresenter(this);
        // Without an option bean no query runs and the grid stays empty until setDataAndQuery
        // supplies one.
        if (evaOptionBean != null) {
            mPresenter.queryEvaType(mMainBean, evaOptionBean);
        }
    }

    private void initView() {
        // Three columns, so the nine-item threshold in show equals three full rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(this);
        mIVMore.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses mPresenter, so it can only be called after onViewCreated. It clears the grid first so
     * old options are not shown while the new query runs.
     */
    public void setDataAndQuery(EvaOptionBean evaOptionBean, IMainBean mainBean, String studentIds) {
        this.evaOptionBean = evaOptionBean;
        mMainBean = mainBean;
        mEvaStudentIds = studentIds;
        if (mAdapter != null) {
            mAdapter.resetData(null);
            mAdapter.notifyDataSetChanged();
        }
        mPresenter.queryEvaType(mainBean, evaOptionBean);
    }

    /**
     * Only swaps the main bean and clears the grid. No new query is made.
     */
    public void setData(IMainBean mainBean) {
        mMainBean = mainBean;
        if (mAdapter != null) {
            mAdapter.resetData(null);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called when a query returns neither positive nor negative options.
     */
    public interface OnNoEvaDataListener {
        void onGetNoData();
    }

    private OnNoEvaDataListener onNoEvaDataListener;

    @Override
    public void showEvaList(List<EvaBean> plusDataList, List<EvaBean> minusDataList) {
        // On an empty result the lists from the previous query are kept, and the show call below
        // displays them again.
        if ((plusDataList == null || plusDataList.size() == 0) && (minusDataList == null || minusDataList.size() == 0)) {
            ToastUtils.show("未查询到评价维度!");
            if (onNoEvaDataListener != null)
                onNoEvaDataListener.onGetNoData();
        } else {
            // Fresh lists, so later changes to the presenter's lists do not alter what this
            // fragment shows.
            this.plusDataList = new ArrayList<>();
            this.minusDataList = new ArrayList<>();
            if (plusDataList != null)
                this.plusDataList.addAll(plusDataList);
            if (minusDataList != null)
                this.minusDataList.addAll(minusDataList);
        }
        // Reads the radio button's current state instead of keeping a separate flag.
        show(((RadioButton) findViewById(R.id.bt_praise)).isChecked());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        show(checkedId == R.id.bt_praise);
    }

    /**
     * Creates the adapter the first time. resetData may get null here if no query has filled the
     * lists yet.
     */
    private void show(boolean isPraise) {
        if (mAdapter == null) {
            mAdapter = new EvaAdapter(getActivity());
            mAdapter.setData(new ArrayList<EvaBeanInt>());
            mAdapter.setOnItemClickListener(EvaFragment.this);
            mRecyclerView.setAdapter(mAdapter);
        }
        if (isPraise) {
            mAdapter.resetData(plusDataList);
        } else {
            mAdapter.resetData(minusDataList);
        }
        // For example, ten items make the more-icon visible and nine hide it.
        if (mAdapter.getItemCount() > 9) {
            mIVMore.setVisibility(View.VISIBLE);
        } else {
            mIVMore.setVisibility(View.INVISIBLE);
        }
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onEvaSuccess(EvaBean evaBean) {
        if (getActivity() != null) {
            if (mEvaSuccessDialog == null)
                mEvaSuccessDialog = new EvaSuccessDialog(getActivity());
            // A "good" classify shows the smile icon. Any other value shows the cry icon.
            mEvaSuccessDialog.show(TextUtils.equals(evaBean.getClassify(), "good") ? R.mipmap.icon_smail : R.mipmap.icon_cry);
            Mp3PlayTool.getInstance().play();
            if (onEvaListener != null) {
                onEvaListener.onEva(tag, evaBean.isPraise(), evaBean.getScore());
            }
        }
        // Reset even when the activity is gone, so the flag never stays stuck at false.
        canEva = true;
    }

    @Override
    public void onEvaError() {
        canEva = true;
    }

    public void setOnEvaListener(OnEvaListener onEvaListener) {
        this.onEvaListener = onEvaListener;
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, Object object, int position) {
        if (canEva) {
            EvaBean evaBean = (EvaBean) object;
            // The add-option entry collects every option of the same classify, "good" from the
            // positive list and "bad" from the negative list. Any other classify yields an empty
            // list.
            if (evaBean.isAddEvaOption()) {
                if (getActivity() != null) {
                    ArrayList<EvaBean> evaList = new ArrayList<>();
                    if (TextUtils.equals("good", evaBean.getClassify()) && plusDataList != null) {
                        for (int i = 0; i < plusDataList.size(); i++) {
                            evaList.add((EvaBean) plusDataList.get(i));
                        }
                    }
                    if (TextUtils.equals("bad", evaBean.getClassify()) && minusDataList != null) {
                        for (int i = 0; i < minusDataList.size(); i++) {
                            evaList.add((EvaBean) minusDataList.get(i));
                        }
                    }
                    // Casts the main bean to ClassBean, so this path needs a class as the main
                    // bean.
                    EditEvaOptionAddActivity.Companion.openActivity(getActivity(),evaBean.getClassify(), (ClassBean) mMainBean, evaList);
                    needUpdateEvaOptions = true;
                }
            } else {
                // When a ready-listener is set it takes over and eva is not called here. The
                // listener can call eva itself, since it is public.
                if (onReadyEvaListener != null) {
                    onReadyEvaListener.onReadyEva(tag, evaBean);
                } else {
                    eva(evaBean);
                }
            }
        } else {
            // Shown while an earlier submission is still waiting for the presenter.
            ToastUtils.show("请稍候再试!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 1005 reloads the options. A non-OK result only redraws
        // the grid. An OK result with any other request code does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
            mPresenter.queryEvaType(mMainBean, evaOptionBean);
        } else if (resultCode != Activity.RESULT_OK) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void eva(EvaBean evaBean) {
        if (canEva) {
            // Cleared before the delay, so a second tap within the 150 ms is also rejected.
            canEva = false;
            Message msg = Message.obtain();
            msg.obj = evaBean;
            // get returns the handler just created, and the local variable keeps it reachable. The
            // handler uses the calling thread's looper, so the presenter call runs on that thread.
            Handler handler = new WeakReference<>(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The presenter answers through onEvaSuccess or onEvaError, which set canEva
                    // back to true.
                    mPresenter.evaStudentOrClass(mEvaStudentIds, evaOptionBean, (EvaBean) msg.obj, mMainBean);
                }
            }).get();
            handler.sendMessageDelayed(msg, 150);
        } else {
            ToastUtils.show("请稍候再试!");
        }
    }


    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setOnNoEvaDataListener(OnNoEvaDataListener onNoEvaDataListener) {
        this.onNoEvaDataListener = onNoEvaDataListener;
    }

    private OnEvaClickDismissListener onClickDismissListener;

    public void setOnClickDismissListener(OnEvaClickDismissListener onClickDismissListener) {
        this.onClickDismissListener = onClickDismissListener;
    }

    private OnReadyEvaListener onReadyEvaListener;

    public void setOnReadyEvaListener(OnReadyEvaListener onReadyEvaListener) {
        this.onReadyEvaListener = onReadyEvaListener;
    }

    /**
     * Lets hosts check whether a submission is pending before starting another.
     */
    public boolean isCanEva() {
        return canEva;
    }
}
