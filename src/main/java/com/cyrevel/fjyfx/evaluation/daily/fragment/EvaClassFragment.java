/*
 * Shows a three-column grid of praise or suggestion options for a class and submits the one the
 * user taps. On view creation it builds an EvaClassPresenter, which fetches the option lists and
 * returns them through showEvaList. The radio group then swaps the adapter between the good and
 * bad lists. A tap either goes to an OnReadyEvaListener or straight to eva. eva closes canEva and
 * posts the request through the handler after 150 ms, and onEvaSuccess or onEvaError opens canEva
 * again.
 */
package com.cyrevel.fjyfx.evaluation.daily.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.daily.presenter.EvaClassPresenter;
import com.cyrevel.fjyfx.evaluation.daily.view.EvaClassView;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnReadyEvaListener;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.utils.Mp3PlayTool;

import java.util.ArrayList;
import java.util.List;

public class EvaClassFragment extends BaseFragment implements EvaClassView, OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private RecyclerView mRecyclerView;
    private OnEvaListener onEvaListener;
    private String classIds;
    private EvaClassPresenter mPresenter;
    private EvaAdapter mAdapter;
    private int mSelectPos;
    private List<EvaBeanInt> goodList;
    private List<EvaBeanInt> badList;
    private OnReadyEvaListener onReadyEvaListener;
    /**
     * Value set by setObject and passed unchanged to both onReadyEva and onEva, so those listeners
     * receive whatever the caller attached.
     */
    private Object object;
    /**
     * 是否可以评价
     */
    private boolean canEva = true;
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructed the fragment.
     * It takes the EvaBean from obj and the optional image URL from the img_url entry that eva
     * stored, then starts the upload; canEva stays false until the presenter reports back.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EvaBean evaBean = (EvaBean) msg.obj;
            Bundle bundle = msg.getData();
            String url = null;
            if (bundle != null) {
                url = bundle.getString("img_url");
            }
            mPresenter.evaClass(evaBean, classIds, url);

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_eva, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView uses mRecyclerView from findView, and initData can end in
        // show, which needs both the RecyclerView and its layout manager.
        findView();
        initView();
        initData();
    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }


    private void initView() {
        // Three options per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initData() {
        mPresenter = new EvaClassPresenter(this);
        // Replays any classIds passed to setData before the view existed; that earlier call
        // skipped the query because mPresenter was still null.
        setData(classIds);
    }

    /**
     * Creates the adapter lazily on the first call, seeded with an empty list, then replaces its
     * contents with the good or bad list and refreshes it.
     */
    private void show(boolean isGood) {
        if (mAdapter == null) {
            mAdapter = new EvaAdapter(getActivity());
            mAdapter.setOnItemClickListener(this);
            mAdapter.setData(new ArrayList<>());
            mRecyclerView.setAdapter(mAdapter);
        }
        if (isGood) {
            mAdapter.resetData(goodList);
        } else {
            mAdapter.resetData(badList);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The given bundle becomes the fragment's arguments as is.
     */
    public static EvaClassFragment newInstance(Bundle bundle) {

        Bundle args = bundle;
        EvaClassFragment fragment = new EvaClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onEvaSuccess(EvaBean evaBean) {
        ToastUtils.show("评价成功");
        Mp3PlayTool.getInstance().play();
        if (onEvaListener != null) {
            onEvaListener.onEva(object, evaBean.isPraise(), evaBean.getScore());
        }
        canEva = true;
    }

    @Override
    public void onEvaError() {
        canEva = true;
    }

    @Override
    public void showEvaList(ArrayList<EvaBean> goodBeans, ArrayList<EvaBean> badBeans) {
        if (getActivity() == null) {
            return;
        }
        goodList = new ArrayList<>();
        if (goodBeans != null) {
            goodList.addAll(goodBeans);
        }
        badList = new ArrayList<>();
        if (badBeans != null) {
            badList.addAll(badBeans);
        }
        show(true);
    }

    public void setOnEvaListener(OnEvaListener onEvaListener) {
        this.onEvaListener = onEvaListener;
    }

    /**
     * Stores classIds for later evaluations. It queries the option lists only when the presenter
     * exists; otherwise initData performs the query.
     */
    public void setData(String classIds) {
        this.classIds = classIds;
        if (mPresenter != null) {
            mPresenter.queryEvaType();
        }
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, Object data, int position) {

        if (!canEva) {
            return;
        }
        if (onReadyEvaListener != null) {
            onReadyEvaListener.onReadyEva(object, (EvaBean) data);
        } else {
            EvaBean evaBean = (EvaBean) data;
            eva(evaBean, null);
        }
    }

    /**
     * canEva makes this one submission at a time. For example, with two quick taps the first sets
     * canEva to false and queues the message for 150 ms, and the second finds it false and only
     * shows a toast. The URL travels in the message data and is null when the call comes from a
     * direct tap.
     */
    public void eva(EvaBean evaBean, String url) {
        if (canEva) {
            canEva = false;
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("img_url", url);
            message.setData(bundle);
            message.obj = evaBean;
            handler.sendMessageDelayed(message, 150);
        } else {
            ToastUtils.show("请稍候再试!");
        }
    }

    public void setObject(Object object) {
        this.object = object;
    }


    public void setOnReadyEvaListener(OnReadyEvaListener onReadyEvaListener) {
        this.onReadyEvaListener = onReadyEvaListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // bt_praise selects the good list; any other checked id selects the bad list.
        show(checkedId == R.id.bt_praise);
    }
}
