/*
 * Takes attendance by NFC for a student list passed in the intent extras. Each card read finds the
 * first student whose idno equals the card id, sets their sign status to 1, and scrolls the list
 * to them. A toast appears if no student matches. The back button returns the adapter's data list
 * to the calling activity with RESULT_OK. A successful save reported by the presenter finishes
 * with RESULT_OK and no data.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevik.nfc.NFCBean;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseNFCFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaSignAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.UserSignBean;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.EvaInterestSignPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaInterestSignView;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;

import java.util.ArrayList;

public class NFCSignFragment extends BaseNFCFragment implements View.OnClickListener, EvaInterestSignView {
    EvaInterestSignPresenter mPresenter;
    private ArrayList<UserSignBean> mUserBeans;
    private RecyclerView mRecyclerView;
    private EvaSignAdapter mAdapter;
    private IMainBean mMainBean;
    private int classPos;
    public NFCSignFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_nfc_recycler_view_and_bottom_button, container, false);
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
        Bundle arguments = getArguments();
        // Requires arguments, since there is no null check. The unchecked cast assumes the extra
        // under "list_student" is a list of UserSignBean.
        mUserBeans = (ArrayList<UserSignBean>) arguments.getSerializable("list_student");
        mMainBean= (IMainBean) arguments.getSerializable("main_bean");
        // Defaults to 1 when the extra is absent.
        classPos = arguments.getInt("class_pos", 1);
    }


    private void initData() {
        mPresenter = new EvaInterestSignPresenter(this);
    }

    private void initView() {
        TextView titleTV = (TextView) findViewById(android.support.design.R.id.action_bar_title);
        titleTV.setText("手环考勤");
        TextView actionTV = (TextView) findViewById(R.id.tv_button);
        actionTV.setOnClickListener(this);
        actionTV.setText("保存考勤");
        // Hides the main back view and shows the one that onClick handles.
        findViewById(R.id.tv_back_main).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }


    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Set here so that handleNfc can scroll through the layout manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public static NFCSignFragment newInstance(Intent intent) {
        Bundle extras = intent.getExtras();
        NFCSignFragment fragment = new NFCSignFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onReadNFCInfo(NFCBean bean) {
        super.onReadNFCInfo(bean);
        handleNfc(bean.getId());
    }


    private void handleNfc(String idNum) {
        boolean isFind = false;
        if (mUserBeans != null) {
            for (int i = 0; i < mUserBeans.size(); i++) {
                UserSignBean userSignBean = mUserBeans.get(i);
                // TextUtils.equals also treats two nulls as equal, so a null card id matches a
                // student whose idno is null.
                if (TextUtils.equals(userSignBean.getIdno(), idNum)) {
                    isFind = true;
                    // Status 1 is never reset here. Reading the same card again just marks,
                    // scrolls and refreshes that row again.
                    userSignBean.setSignStatus(1);
                    mRecyclerView.getLayoutManager().scrollToPosition(i);
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        }
        // The toast also appears when no student list was passed.
        if (!isFind) {
            ToastUtils.show("班级中未发现该学生!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                // Uses the same key the list was read from, so the caller reads the updated
                // statuses under "list_student".
                intent.putExtra("list_student", mAdapter.getDataList());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
        }
    }

    @Override
    public void showSignStudentInfo(ArrayList<UserBean> student) {

    }

    @Override
    public void onSaveSignInfoSuccess(EvaSignReportBean evaSignReportBean, boolean force) {
        // Unlike the back button, this result carries no student list.
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }
}
