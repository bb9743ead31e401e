/*
 * Shows a class's attendance sheet as a list of students, lets the teacher change each student's
 * sign state, and saves it through EvaInterestSignPresenter. The Intent extras choose one of two
 * modes. In the first, a fresh sheet is built from a passed student list. In the second, the
 * presenter loads an existing record's student states and hands them back through
 * showSignStudentInfo. In both modes the adapter's sign-state JSON is captured as oriJson as soon
 * as the adapter is built, and the back button compares against it to decide whether to warn about
 * unsaved changes.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.EvaSignAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.EvaInterestSignPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaInterestSignView;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.InputDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.OptionMenuDialog;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 考勤签到
 */
public class EvaSignActivity extends BaseActivity implements EvaInterestSignView, View.OnClickListener, OptionMenuDialog.OnMenuClickListener {
    private static final int REQUEST_NFC_SIGN = 100;
    private RecyclerView mRecyclerView;
    private TextView mTVSave;
    private EvaSignAdapter mAdapter;
    private EvaInterestSignPresenter mPresenter;

    private IMainBean mainBean;
    /**
     * Set only when the activity was opened with a student list; it stays null in edit mode.
     */
    private ArrayList<UserBean> mClassStudents;
    /**
     * Set only in edit mode; whether it is present decides the title, the load path in initData
     * and whether saving asks for a name.
     */
    private EvaSignReportBean evaSignReportBean;
    /**
     * Sign-state JSON taken right after the adapter is built; the back button compares the current
     * JSON against it to detect edits.
     */
    private String oriJson;

    /**
     * Opens a new attendance sheet for the given students; it is started without a result, so
     * nothing comes back to the caller.
     */
    public static void openActivity(Activity activity, IMainBean mainBean, ArrayList<UserBean> studentBeans) {
        Intent intent = new Intent(activity, EvaSignActivity.class);
        intent.putExtra("main_bean", mainBean);
        intent.putExtra("list_student", studentBeans);
        activity.startActivity(intent);
    }

    /**
     * Opens an existing attendance record for editing; it is started for a result with request
     * code 10001, and onSaveSignInfoSuccess sends the saved record back under result_data.
     */
    public static void openActivity(Activity activity, IMainBean mainBean, EvaSignReportBean signReportBean) {
        Intent intent = new Intent(activity, EvaSignActivity.class);
        intent.putExtra("main_bean", mainBean);
        intent.putExtra("report_bean", signReportBean);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_interest_sign);
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        mainBean = (IMainBean) getIntent().getSerializableExtra("main_bean");
        Serializable mClassStudents = getIntent().getSerializableExtra("list_student");
        if (mClassStudents != null) {
            this.mClassStudents = (ArrayList<UserBean>) mClassStudents;
            // Every student starts as "attendance" before initData takes the oriJson snapshot, so
            // a fresh sheet counts as unchanged until the teacher edits a state.
            for (int i = 0; i < this.mClassStudents.size(); i++) {
                this.mClassStudents.get(i).setSignStatus("attendance");
            }
        }
        Serializable evaSignReportBean = getIntent().getSerializableExtra("report_bean");
        if (evaSignReportBean != null) {
            this.evaSignReportBean = (EvaSignReportBean) evaSignReportBean;
        }


    }

    private void findView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mTVSave = findViewById(R.id.tv_save);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTVSave.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_menu).setOnClickListener(this);
        ((TextView) findViewById(R.id.action_bar_title)).setText(evaSignReportBean != null ? evaSignReportBean.getSignName() : "考勤");
    }

    private void initData() {
        mPresenter = new EvaInterestSignPresenter(this);
        // The student list wins if both extras are present; in edit mode the adapter stays null
        // until showSignStudentInfo runs, so save and the menu do nothing before the detail
        // arrives.
        if (mClassStudents != null) {
            mRecyclerView.setAdapter(mAdapter = new EvaSignAdapter(this, mClassStudents));
            oriJson = mAdapter.getUserSignStateJson();
        } else if (evaSignReportBean != null) {
            //考勤记录详情
            mPresenter.querySignDetail(evaSignReportBean);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_menu:
                OptionMenuDialog optionMenuDialog = new OptionMenuDialog(this).setData(getMenu());
                optionMenuDialog.setOnMenuClickListener(this);
                optionMenuDialog.show();
                break;
            case R.id.tv_save:
                if (mAdapter == null) {
                    break;
                }
                // Editing an existing record keeps its name and saves at once, without the name
                // prompt or the loading dialog.
                if (evaSignReportBean != null) {
                    mPresenter.saveSign(mainBean, evaSignReportBean, evaSignReportBean.getSignName(), mAdapter.getUserSignStateJson());
                } else {
                    // A new record needs a name, so the save only starts once the teacher confirms
                    // the input, and the record passed on is null.
                    InputDialog inputDialog = new InputDialog(this, "给这次考勤填个名字吧", new InputDialog.OnInputListener() {
                        @Override
                        public void onInput(InputDialog dialog, String contentStr) {
                            //非编辑
                            LoadingDialog loadingDialog = showLoading();
                            // The loading dialog cannot be closed by tapping outside or by the
                            // back key, so it stays until onSaveSignInfoSuccess dismisses it.
                            loadingDialog.setCanClickBGDismiss(false);
                            loadingDialog.setCancelable(false);
                            mPresenter.saveSign(mainBean, evaSignReportBean, contentStr, mAdapter.getUserSignStateJson());

                        }
                    });
                    inputDialog.setText(evaSignReportBean == null ? "" : evaSignReportBean.getSignName());
                    inputDialog.setLimit(20);
                    inputDialog.setHint("请输入名字(限20个字)");
                    inputDialog.show();
                }
                break;
            case R.id.tv_back:
                // Leaves without asking only when a sheet is loaded and either no snapshot exists
                // or the current JSON equals it; for example, toggling one student and back again
                // gives matching JSON, so the screen closes. While the adapter is still null, the
                // confirmation dialog is shown instead.
                if (mAdapter != null && (TextUtils.isEmpty(oriJson) || TextUtils.equals(oriJson, mAdapter.getUserSignStateJson()))) {
                    finish();
                } else {
                    EnsureDialog ensureDialog = new EnsureDialog(this, "提示", "未保存考勤信息,是否退出?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button leaves; any other button just closes the
                            // dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                            dialog.dismiss();
                        }
                    });
                    ensureDialog.show();
                }
                break;
        }
    }

    /**
     * onMenuClick matches these items by their tag strings, so the tags here and there must stay
     * identical.
     */
    private ArrayList<OptionMenuDialog.Companion.MenuBean> getMenu() {
        ArrayList<OptionMenuDialog.Companion.MenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new OptionMenuDialog.Companion.MenuBean("一键出勤").setTagStr("one_key_sign"));
        menuBeans.add(new OptionMenuDialog.Companion.MenuBean("清除考勤状态").setTagStr("clear_sign_state"));
        return menuBeans;
    }

    @Override
    public void onSaveSignInfoSuccess(EvaSignReportBean evaSignReportBean, boolean isSigning) {
        dismissLoading();
        if (isSigning) {
            ToastUtils.show("保存考勤信息成功!");
            Intent intent = new Intent();
            intent.putExtra("result_data", evaSignReportBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void showSignStudentInfo(ArrayList<UserBean> studentBeans) {
        // Called by the presenter in edit mode; the snapshot is taken from the loaded states so an
        // untouched record can be left without a warning.
        mAdapter = new EvaSignAdapter(this, studentBeans);
        oriJson = mAdapter.getUserSignStateJson();
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onMenuClick(int position, @NotNull OptionMenuDialog.Companion.MenuBean menuBean) {
        // There is nothing to act on before a sheet is loaded.
        if (mAdapter == null) {
            return;
        }
        ArrayList<UserBean> studentList = mAdapter.getDataList();
        if (studentList == null || studentList.size() == 0) {
            ToastUtils.show("该班级还未添加学生!");
        } else {
            // Both actions ask for confirmation and only change the adapter's states; nothing is
            // saved until the save button is pressed.
            if (TextUtils.equals(menuBean.getTag(), "one_key_sign")) {
                //一键出勤
                EnsureDialog ensureDialog = new EnsureDialog(this, "提示", "设置全部学生为出勤吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mAdapter != null) {
                                mAdapter.setSignOnAll();
                            }
                        }
                        dialog.dismiss();
                    }
                });
                ensureDialog.show();
            } else if (TextUtils.equals(menuBean.getTag(), "clear_sign_state")) {
                //清除考勤状态
                EnsureDialog ensureDialog = new EnsureDialog(this, "提示", "清除所有考勤状态吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (mAdapter != null) {
                                mAdapter.clearAllSign();
                            }
                        }
                        dialog.dismiss();
                    }
                });
                ensureDialog.show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is created in onCreate, so it is set by the time this runs.
        mPresenter.onDestroy();
    }
}
