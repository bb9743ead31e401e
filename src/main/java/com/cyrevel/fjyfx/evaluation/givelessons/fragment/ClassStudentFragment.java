/*
 * Shows a class's students in a refreshable grid or list and lets the teacher score one student, a
 * random student, several selected students, or every tap with a locked evaluation dimension.
 * onViewCreated reads the arguments, builds the views and a ClassStudentPresenter that loads
 * students and answers through showStudentList or showStudentError, while a broadcast receiver
 * forwards evaluation intents to the same presenter. Taps open an EvaStudentDialog whose result
 * comes back to onEva, which patches scores locally, with item 0 acting as the whole-class total.
 * Lock state (isLockEva, lockEvaBean), the ids being scored (currentIds) and a 300 ms dialog
 * throttle (canShowEvaDialog plus handler) are shared across these paths.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EvaSignActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.ClassStudentAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.dialog.EvaStudentDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaClickDismissListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnLockListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnReadyEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.ClassStudentPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.ClassStudentView;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EvaSuccessDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemLongClickListener;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;
import com.cyrevel.fjyfx.evaluation.utils.EvaShareUtils;
import com.cyrevel.fjyfx.evaluation.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 授课:班级学生 / 拓展班级学生
 */

public class ClassStudentFragment extends BaseFragment implements ClassStudentView, OnItemClickListener, OnEvaListener, DialogInterface.OnDismissListener, OnItemLongClickListener, View.OnClickListener, OnReadyEvaListener, DialogInterface.OnClickListener, ClassStudentAdapter.OnStudentSelectListener, SwipeRefreshLayout.OnRefreshListener, OnEvaClickDismissListener {
    /**
     * Built lazily by initAdapter and reused across reloads; stays null until the first
     * showStudentList or showStudentError, which is why several public methods return early when
     * it is null.
     */
    private ClassStudentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private IMainBean mainBean;
    private ClassStudentPresenter mPresenter;
    /**
     * Drives the slide of mLLEnsure; each frame reads isUp to decide whether the bar moves into or
     * out of view.
     */
    private ValueAnimator valueAnimator;
    /**
     * Written by startAnim before each run and read by the update listener on every frame, so it
     * must be set before start().
     */
    private boolean isUp = true;
    /**
     * Bar height in pixels, 50dp computed in initData; initAnim runs after initData so the
     * animator's end value uses this real height.
     */
    private int mHeightBottom;
    private LinearLayout mLLBottom;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView mTVEnsure;
    /**
     * True hides the bottom action bar; getExtra derives it from the evaluation type.
     */
    private boolean removeBottom;
    private LinearLayout mLLEnsure;
    public static final String ARG_KEY_REMOVE_REDUCE = "remove";
    private RelativeLayout mRLNoData;
    private TextView mTVNoData;
    private EvaSuccessDialog mEvaSuccessDialog;
    private EvaStudentDialog evaStudentDialog;
    /**
     * Cleared when a dialog is shown and set back by handler 300 ms after that dialog is
     * dismissed, so rapid taps get a toast instead of a second dialog.
     */
    private boolean canShowEvaDialog = true;
    /**
     * While true, tapping a student sends lockEvaBean straight to the presenter instead of opening
     * the dialog.
     */
    private boolean isLockEva;
    private OnLockListener onLockListener;
    private Dialog ensureDialog;
    /**
     * Ids of the student or students currently being scored; onEva uses it to match rows for
     * multi-student scoring, and the ensure-dialog click resubmits it.
     */
    private String currentIds;
    /**
     * Evaluation dimension chosen in onReadyEva; reused for every locked submission until
     * unlocked.
     */
    private EvaBean lockEvaBean;
    /**
     * Adapter position of the last locked submission, passed to the presenter with currentIds.
     */
    private int currentPos;
    private BroadcastReceiver evaBroadCastReceiver;
    public static final String ARG_KEY_EVA_OPTION_BEAN = "eva_option_bean";
    private EvaOptionBean evaOptionBean;
    /**
     * Copied into the dialog on every show so changes apply to the next dialog opened.
     */
    private boolean canCheckDetail = true;

    private OnGetStudentListener onGetStudentListener;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments must be read before views use removeBottom, and initData must
        // compute mHeightBottom before initAnim configures the animator.
        getExtra();
        findView();
        initView();
        initData();
        initAnim();
        initBroadcastReceiver();
    }

    private void getExtra() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            removeBottom = arguments.getBoolean(ARG_KEY_REMOVE_REDUCE, false);
            IMainBean mainBean = (IMainBean) arguments.getSerializable("main_bean");
            this.evaOptionBean = (EvaOptionBean) arguments.getSerializable(ARG_KEY_EVA_OPTION_BEAN);
            // Overrides the value read from ARG_KEY_REMOVE_REDUCE: the bar is kept only for the
            // "customize" type, and any other type, including a null one, hides it.
            removeBottom = !"customize".equals(evaOptionBean.getEvalType());
            if (mainBean != null) {
                this.mainBean = mainBean;
            }
        }
    }


    /**
     * The animated value climbs to mHeightBottom over 300 ms and the listener maps it to a
     * translation, so one animator serves both directions.
     */
    private void initAnim() {
        valueAnimator = new ValueAnimator();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int anim = (int) animation.getAnimatedValue();
                int move;
                if (isUp) {
                    // Sliding up inverts the value: with mHeightBottom 150 (density 3), anim 0→150
                    // gives move 150→0, bringing the bar into view; sliding down uses anim
                    // directly, 0→150, pushing it out.
                    move = mHeightBottom - anim;
                } else {
                    move = anim;
                }
                mLLEnsure.setTranslationY(move);
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.setIntValues(mHeightBottom);
    }

    private void startAnim(boolean isUp) {
        this.isUp = isUp;
        valueAnimator.start();
        // The bar is made visible even when sliding down; it then stays visible but translated
        // below its own height.
        mLLEnsure.setVisibility(View.VISIBLE);
    }


    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mLLBottom = (LinearLayout) findViewById(R.id.lin);
        mTVEnsure = (TextView) findViewById(R.id.tv_ensure);
        mLLEnsure = (LinearLayout) findViewById(R.id.lin_ensure);
        mRLNoData = (RelativeLayout) findViewById(R.id.no_data_layout);
        mTVNoData = (TextView) findViewById(R.id.warning_tv);
    }

    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.EVA_STUDENT");
        intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.EVA_GROUP");
        intentFilter.addAction("com.cyrevel.fjyfx.evaluation.broadcast.EVA_ADD_STUDENT");
        // Unregisters any earlier receiver so a repeated call does not leave two receivers
        // registered on the activity.
        if (evaBroadCastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(evaBroadCastReceiver);
        }
        evaBroadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // All three evaluation broadcasts go to the presenter unchanged; onDestroy
                // unregisters this receiver.
                mPresenter.onReceive(intent);
            }
        };
        if (getActivity() != null) {
            getActivity().registerReceiver(evaBroadCastReceiver, intentFilter);
        }
    }

    /**
     * The bundle keys here must match those read in getExtra.
     */
    public static ClassStudentFragment newFragment(IMainBean mainBean, EvaOptionBean evaOptionBean) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("main_bean", mainBean);
        arguments.putSerializable(ARG_KEY_EVA_OPTION_BEAN, evaOptionBean);
        ClassStudentFragment fragment = new ClassStudentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void initData() {
        // Clears the shared evaluation options before the first load.
        EvaShareUtils.clearEvalOptions();
        // Converts 50dp to pixels, e.g. density 2.0 gives 100.
        mHeightBottom = (int) (50 * getResources().getDisplayMetrics().density);
        // updateMainBean may already have created the presenter, so it is reused rather than
        // replaced.
        if (mPresenter == null) {
            mPresenter = new ClassStudentPresenter(this);
        }
        // The spinner stays on until showStudentList or showStudentError turns it off.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.queryClassStudent(mainBean, evaOptionBean);
    }

    private void initView() {
        mTVNoData.setText("未查询到学生");
        mRLNoData.setVisibility(View.GONE);
        // Three columns, the same grid setShowStyle(1) restores.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        swipeRefreshLayout.setColorSchemeColors(DataTransUtils.getSchemeColors());
        swipeRefreshLayout.setOnRefreshListener(this);
        mLLEnsure.setVisibility(View.GONE);
        mLLEnsure.setTranslationY(mHeightBottom);
        mTVEnsure.setOnClickListener(this);
        findViewById(R.id.tv_random).setOnClickListener(this);
        findViewById(R.id.tv_sign_evaluation).setOnClickListener(this);
        findViewById(R.id.tv_select_more).setOnClickListener(this);
        if (removeBottom) {
            mLLBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_random:
                // The random, multi-select and sign buttons share the same empty-class guard based
                // on the bean's user count.
                if (mainBean.getUserCount() == 0) {
                    ToastUtils.show("该班级没有学生,请先添加学生!");
                } else {
                    onClickRandom();
                }
                break;
            case R.id.tv_select_more:
                if (mainBean.getUserCount() == 0) {
                    ToastUtils.show("该班级没有学生,请先添加学生!");
                } else {
                    dismissEnsureForSelectMore(true);
                }
                break;
            case R.id.tv_sign_evaluation:
                if (mainBean.getUserCount() == 0) {
                    ToastUtils.show("该班级没有学生,请先添加学生!");
                } else {
                    toSign();
                }
                break;
            case R.id.tv_ensure:
                // When locked, the ensure button acts as the unlock control set up in onReadyEva;
                // unlike onClickLockEva it shows no toast and does not detach the dialog's ready
                // listener.
                if (isLockEva) {
                    //解锁
                    isLockEva = false;
                    lockEvaBean = null;
                    startAnim(false);
                    if (onLockListener != null) {
                        onLockListener.onLockState(false);
                    }
                } else {
                    onClickEvaMore();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Resets the ensure button to its disabled "select several students" state, whose click
     * listener is restored only when onStudentSelect reports a selection.
     */
    public void dismissEnsureForSelectMore(boolean isShowSelect) {
        if (getActivity() != null) {
            mTVEnsure.setText("请选择多个学生");
            mTVEnsure.setBackgroundResource(R.drawable.bg_style_round_white);
            mTVEnsure.setTextColor(getResources().getColor(R.color.green_deep));
            mTVEnsure.setOnClickListener(null);

            // Does nothing further if the adapter is not built yet; otherwise it hides the title
            // actions and tabs, shows the back view and stops pager swiping while selecting, and
            // reverses all of this when isShowSelect is false.
            if (setSelectType(isShowSelect)) {
                startAnim(isShowSelect);
                getActivity().findViewById(R.id.lin_title_operate).setVisibility(isShowSelect ? View.GONE : View.VISIBLE);
                getActivity().findViewById(R.id.tv_back).setVisibility(isShowSelect ? View.VISIBLE : View.GONE);
                getActivity().findViewById(R.id.tab_top_expand).setVisibility(isShowSelect ? View.GONE : View.VISIBLE);
                ((NoScrollViewPager) getActivity().findViewById(R.id.view_pager)).setScroll(!isShowSelect);

            }
        }
    }

    private void toSign() {
        if (mainBean.getUserCount() == 0) {
            ToastUtils.show("该班级没有学生,请先添加学生!");
            return;
        }

        // The second guard covers the window before the presenter has loaded the student list even
        // though the class reports students.
        ArrayList<UserBean> students = getStudents();
        if (students == null || students.size() == 0) {
            ToastUtils.show("还未获取到学生,请稍候再试!");
            return;
        }

        if (getActivity() != null) {
            EvaSignActivity.openActivity(getActivity(), mainBean, getStudents());
        }
    }

    /**
     * Swaps the class bean and reloads; any current multi-selection is cleared first so stale ids
     * are not kept for the new class.
     */
    public void updateMainBean(IMainBean mainBean) {
        if (mPresenter == null) {
            mPresenter = new ClassStudentPresenter(this);
        }

        this.mainBean = mainBean;
        if (mAdapter != null) {
            mAdapter.removeSelect();
        }
        mPresenter.queryClassStudent(this.mainBean, evaOptionBean);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_class_student_eva, container, false);
        return mRootView;
    }


    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, Object data, int layoutPosition) {
        showEva((EvaStudentInfoBeanInt) data, layoutPosition, false);
    }

    /**
     * Only UserBean rows carry a student number; other rows such as the whole-class item pass an
     * empty one.
     */
    private void showEva(EvaStudentInfoBeanInt data, int layoutPosition, boolean isRandom) {
        String studentNum = "";
        if (data instanceof UserBean) {
            studentNum = "" + ((UserBean) data).getStudentNum();
        }
        // isRandom is passed as the showStudentNum argument, so the student number is shown in the
        // dialog only for random picks.
        showEva(data.getTitle(), data.getStudentIds() + "", data.getStudentId(), data.getIcon(), isRandom, layoutPosition, studentNum);
    }


    /**
     * Ids-only form used for multi-student scoring and lock setup: student id -1, no image and
     * position -1, which onEva treats as the multi-student case.
     */
    private void showEva(String title, String ids) {
        showEva(title, ids, -1, null, false, -1, "");
    }

    /**
     * Builds or bypasses the evaluation dialog depending on the lock, recording the ids being
     * scored for later callbacks.
     */
    private void showEva(String title, String ids, int studentId, String image, boolean showStudentNum, int layoutPosition, String studentNo) {
        currentIds = null;
        // Locked path: a non-cancellable loading dialog blocks further taps until
        // showEvaSuccessDialog or onEvaError dismisses it; interest classes are sent as 1 and
        // others as 0.
        if (isLockEva) {
            LoadingDialog loadingDialog = showLoading();
            loadingDialog.setCanClickBGDismiss(false);
            loadingDialog.setCancelable(false);
            currentIds = ids;
            currentPos = layoutPosition;
            mPresenter.evaStudent(currentIds, mainBean.isIsInterest() ? 1 : 0, lockEvaBean, mainBean.getClassId(), currentPos);
            return;
        }

        // Opens only when the throttle allows and no success dialog is on screen.
        if (canShowEvaDialog && (mEvaSuccessDialog == null || !mEvaSuccessDialog.isShowing())) {
            canShowEvaDialog = false;
            // onDismiss nulls the dialog, so a new one is normally built here with the tapped
            // position, which comes back to onEva as dataType.
            if (evaStudentDialog == null) {
                evaStudentDialog = new EvaStudentDialog(getActivity(), layoutPosition, title, layoutPosition == 0, false);
                evaStudentDialog.setOnEvaListener(ClassStudentFragment.this);
                evaStudentDialog.setOnDismissListener(this);
                evaStudentDialog.setOnClickDismissListener(this);
            }
            evaStudentDialog.setCanCheckDetail(canCheckDetail);
            evaStudentDialog.setEvaInfo(evaOptionBean, mainBean, ids, studentId, image);
            evaStudentDialog.setShowStudentNo(showStudentNum, studentNo);
            currentIds = ids;
            evaStudentDialog.show();
        } else {
            ToastUtils.show("点击太快了,请稍候再试");
        }

    }

    @Override
    public void showStudentList(List<EvaStudentInfoBeanInt> datas) {
        mRLNoData.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        mAdapter = initAdapter();
        mAdapter.setData(datas);
        if (onGetStudentListener != null) {
            onGetStudentListener.onGetStudent(datas);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private ClassStudentAdapter initAdapter() {
        if (mAdapter == null) {
            mAdapter = new ClassStudentAdapter(getActivity());
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnLongClickListener(this);
            mAdapter.setOnStudentSelectListener(this);
            //普通班级显示编号
            mAdapter.setShowStudentNum(TextUtils.equals(((ClassBean) mainBean).getClassType(), "ordinary"));
        }
        return mAdapter;
    }

    /**
     * dataType is the adapter position the dialog was built with, so the branch chosen decides
     * which rows receive the score.
     */
    @Override
    public void onEva(Object dataType, boolean isAdd, int score) {
        if (evaStudentDialog != null) {
            evaStudentDialog.dismiss();
        }
        int position = (int) dataType;
        List<EvaStudentInfoBeanInt> datas = mAdapter.getData();
        // Whole-class case: with 31 rows (the class plus 30 students) and score 2, row 0 changes
        // by 2×30 = 60 and each student row by 2, keeping row 0 equal to the sum.
        if (position == 0) {//评价全班||选中的所有组员
            EvaStudentInfoBeanInt firstBean = mAdapter.getData().get(position);
            firstBean.updateScore(isAdd, score * (datas.size() - 1));
            for (int i = 1; i < datas.size(); i++) {//不包括自身
                EvaStudentInfoBeanInt item = datas.get(i);
                item.updateScore(isAdd, score);
            }
            mAdapter.notifyDataSetChanged();
        } else if (position > 0) {//评价选中的组员
            //增加全班分数
            EvaStudentInfoBeanInt firstBean = datas.get(0);
            firstBean.updateScore(isAdd, score);
            mAdapter.notifyItemChanged(0);
            //增加自身分数
            EvaStudentInfoBeanInt evaStudentInfoBeanInt = mAdapter.getData().get(position);
            evaStudentInfoBeanInt.updateScore(isAdd, score);
            mAdapter.notifyItemChanged(position);
        } else if (position == -1 && !TextUtils.isEmpty(currentIds)) {//评价多人
            // Wrapping in commas makes the match exact: ids "3,7" become ",3,7,", so ",3," matches
            // but student 13 (",13,") does not.
            String ssIds = "," + currentIds + ",";
            if (TextUtils.isEmpty(currentIds) || datas == null || datas.size() <= 0) {
                return;
            }

            EvaStudentInfoBeanInt firstBean = mAdapter.getData().get(0);
            for (int i = 0; i < datas.size(); i++) {
                EvaStudentInfoBeanInt item = datas.get(i);
                if (ssIds.contains("," + item.getStudentId() + ",")) {
                    // Each matched student also adds its score to row 0, so three matches with
                    // score 1 raise the class total by 3.
                    item.updateScore(isAdd, score);
                    //增加全班分数
                    firstBean.updateScore(isAdd, score);
                }
            }

            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onDeleteStudentSuccess() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEvaSuccessDialog(EvaBean evaBean) {
        dismissLoading();
        if (getActivity() != null) {
            if (mEvaSuccessDialog == null) {
                mEvaSuccessDialog = new EvaSuccessDialog(getActivity());
            }
            mEvaSuccessDialog.show(TextUtils.equals(evaBean.getClassify(), "good") ? R.mipmap.icon_smail : R.mipmap.icon_cry);

        }
    }

    @Override
    public void showStudentError() {
        mAdapter = initAdapter();
        List<EvaStudentInfoBeanInt> data = mAdapter.getData();
        if (data == null || data.size() == 0) {
            mRLNoData.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setAdapter(mAdapter);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEvaError() {
        dismissLoading();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(evaBroadCastReceiver);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        evaStudentDialog.cancel();
        evaStudentDialog = null;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Both getters delegate to the presenter, which exists once initData or updateMainBean has
     * run.
     */
    public String getStudentIds() {
        return mPresenter.getStudentIds();
    }

    public ArrayList<UserBean> getStudents() {
        return mPresenter.getStudents();
    }

    /**
     * Both the current and the incoming bean must be ExtClassBean; the current object is updated
     * in place so other holders of it see the change.
     */
    public void updateMainBeanInfo(IMainBean mainBean) {
        ((UserModule.ExtClassBean) this.mainBean).update((UserModule.ExtClassBean) mainBean);
    }

    @Override
    public boolean onRecyclerItemLongClick(RecyclerView.Adapter adapter, final Object t, int layoutPosition) {
        if (mainBean.isIsInterest() && t instanceof UserBean) {
            Dialog dialog = DialogUtils.getDialog(getActivity(), "是否从班级中移除学生:" + ((UserBean) t).getTitle() + "?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mPresenter.deleteStudentFromExtraClass((UserBean) t);
                    }
                }
            });
            dialog.show();
        }
        return false;
    }

    public void setCanCheckDetail(boolean canCheckDetail) {
        this.canCheckDetail = canCheckDetail;
    }

    //网格与列表切换
    public boolean setShowStyle(int showStyle) {
        if (mRecyclerView == null || mAdapter == null) {
            return false;
        }
        if (showStyle == 1) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mAdapter.setShowStyle(1);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter.setShowStyle(2);
        }
        mRecyclerView.setAdapter(mAdapter);
        return true;
    }

    public void setEvaType(int type) {

    }

    //随机点评
    public void onClickRandom() {
        if (mAdapter == null) {
            return;
        }
        List<EvaStudentInfoBeanInt> data = mAdapter.getData();
        // index 0 is the whole-class item, so at least one student is needed
        if (data != null && data.size() > 1) {
            // nextInt(size - 1) + 1 yields 1..size-1; with 31 rows, nextInt(30) gives 0..29,
            // shifted to 1..30, so the class row is never picked.
            int randomIndex = new Random().nextInt(data.size() - 1) + 1;
            EvaStudentInfoBeanInt student = data.get(randomIndex);
            showEva(student, randomIndex, true);
        }
    }


    /**
     * Returns whether the adapter existed and was switched, letting dismissEnsureForSelectMore
     * skip the animation and chrome changes otherwise.
     */
    public boolean setSelectType(boolean isShowSelect) {
        if (mAdapter == null) {
            return false;
        }
        mAdapter.setSelectType(isShowSelect);
        return true;
    }

    //多人点评
    public void onClickEvaMore() {
        if (mAdapter != null) {
            String selectIds = mAdapter.getSelectIds();
            if (TextUtils.isEmpty(selectIds)) {
                ToastUtils.show("请选择学生");
            } else {
                showEva("评价多人", selectIds);
            }
        }
    }

    /**
     * 锁定评价
     */
    public void onClickLockEva() {
        // Unlock detaches the dialog's ready listener so a still-open dialog no longer reports a
        // dimension choice.
        if (isLockEva) {
            //解锁
            if (evaStudentDialog != null) {
                evaStudentDialog.setOnReadyEvaListener(null);
            }
            if (onLockListener != null) {
                onLockListener.onLockState(false);
            }
            startAnim(false);
            isLockEva = false;
            lockEvaBean = null;
            ToastUtils.show("解锁评价维度成功");

        } else {//锁定
            // Locking is two-step: this opens the dialog with empty ids, and the lock takes effect
            // only when the dialog calls onReadyEva; if showEva was throttled the dialog may be
            // null and no listener is attached.
            showEva("选择评价维度", "");
            if (evaStudentDialog != null) {
                evaStudentDialog.setOnReadyEvaListener(this);
            }

        }

    }

    @Override
    public void onReadyEva(Object dataInfo, EvaBean evaBean) {
        isLockEva = true;
        ensureDialog = null;
        this.lockEvaBean = evaBean;
        evaStudentDialog.dismiss();
        ToastUtils.show("锁定评价维度成功");
        startAnim(true);
        mTVEnsure.setText("锁定评价维度(" + evaBean.getTitle() + "),点击取消锁定");
        mTVEnsure.setTextColor(Color.WHITE);
        mTVEnsure.setBackgroundResource(R.drawable.click_style_bg_green);
        mTVEnsure.setOnClickListener(this);
        if (onLockListener != null) {
            onLockListener.onLockState(true);
        }
    }


    public void setOnLockListener(OnLockListener onLockListener) {
        this.onLockListener = onLockListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface == ensureDialog) {
            if (which == Dialog.BUTTON_POSITIVE) {
                mPresenter.evaStudent(currentIds, mainBean.isIsInterest() ? 1 : 0, lockEvaBean, mainBean.getClassId(), currentPos);
            }
            dialogInterface.dismiss();
        }
    }

    /**
     * Returns null whenever not locked, so callers need not check isLockEva themselves.
     */
    public EvaBean getLockEvaBean() {
        return isLockEva ? lockEvaBean : null;
    }

    /**
     * Reloads scores from the presenter; the result arrives through showStudentList.
     */
    public void freshScore() {
        mPresenter.queryClassStudent(mainBean, evaOptionBean);
    }

    public ClassStudentFragment setOnGetStudentListener(OnGetStudentListener onGetStudentListener) {
        this.onGetStudentListener = onGetStudentListener;
        return this;
    }

    @Override
    public void onStudentSelect(HashMap<Integer, EvaStudentInfoBeanInt> selectStudents) {
        int size = 0;
        if (selectStudents != null) {
            EvaStudentInfoBeanInt all = selectStudents.get(0);
            size = selectStudents.size();
            if (all != null) {
                size -= 1;
            }
        }
        // With no students selected the click listener is removed, so the button cannot start an
        // empty evaluation.
        if (size == 0) {
            mTVEnsure.setText("请选择多个学生");
            mTVEnsure.setBackgroundResource(R.drawable.click_style_round_bg_white_stroke_gray_5dp);
            mTVEnsure.setTextColor(getResources().getColor(R.color.green_deep));
            mTVEnsure.setOnClickListener(null);
        } else {
            mTVEnsure.setOnClickListener(this);
            mTVEnsure.setText("进行点评(" + size + ")");
            mTVEnsure.setTextColor(Color.WHITE);
            mTVEnsure.setBackgroundResource(R.drawable.click_style_bg_green);
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.queryClassStudent(mainBean, evaOptionBean);
    }


    /**
     * Any message re-enables the evaluation dialog; onDismiss sends message 0 after 300 ms.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canShowEvaDialog = true;

        }
    };

    @Override
    public void onEvaClickDismiss() {
        if (evaStudentDialog != null) evaStudentDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getActivity() != null && getActivity().findViewById(R.id.tv_back).getVisibility() == View.VISIBLE) {
            dismissEnsureForSelectMore(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to a dialog still on screen.
        if (evaStudentDialog != null && evaStudentDialog.isShowing()) {
            evaStudentDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives the same list handed to the adapter each time showStudentList runs.
     */
    public interface OnGetStudentListener {
        void onGetStudent(List<EvaStudentInfoBeanInt> studentInfoBeanInts);
    }
}
