/*
 * Evaluates students identified by NFC cards. Each card read asks the presenter to look up the
 * student by card number, and onGetStudentInfo checks class membership against a comma-wrapped id
 * string. Without a locked EvaBean it opens an EvaStudentDialog where the teacher picks an option.
 * With one, it evaluates at once through the presenter. Results from the dialog come back through
 * onEva, which sends a broadcast with the student id, source tag, praise flag and score. Arguments
 * come from the launching intent's extras via newInstance(Intent).
 */
package com.cyrevel.fjyfx.evaluation.givelessons.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevik.nfc.NFCBean;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseNFCFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.dialog.EvaStudentDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaClickDismissListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.NFCEvaClassStudentPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.NFCEvaClassStudentView;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EvaSuccessDialog;

public class NFCEvaClassStudentFragment extends BaseNFCFragment implements NFCEvaClassStudentView,
        View.OnClickListener, OnEvaListener, DialogInterface.OnClickListener, OnEvaClickDismissListener {
    NFCEvaClassStudentPresenter mPresenter;
    private EvaOptionBean evaOptionbean;
    private IMainBean mainBean;
    private EvaSuccessDialog mEvaSuccessDialog;
    private int sourceTag;
    private boolean isInterest;
    /**
     * Starts empty so the contains check in onGetStudentInfo works even with no arguments.
     */
    private String studentIds = "";
    private boolean ignoreClass;
    private EvaStudentDialog evaStudentDialog;
    private UserBean studentBean;
    private Dialog ensureDialog;

    //评价信息是否固化 null评页面选择评价否则快速评价
    private EvaBean mLockEvaBean;

    public NFCEvaClassStudentFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_eva_class_student, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        initView();
        initData();
    }


    /**
     * The presenter is created even without arguments. In that case every field keeps its default.
     */
    private void initData() {
        Bundle arguments = getArguments();
        mPresenter = new NFCEvaClassStudentPresenter(this);
        if (arguments != null) {
            evaOptionbean = (EvaOptionBean) arguments.getSerializable("eva_option_bean");
            mainBean = (IMainBean) arguments.getSerializable("main_bean");
            sourceTag = arguments.getInt("extra_tag");
            isInterest = arguments.getBoolean("is_interest");
            studentIds = arguments.getString("student_ids", "");
            mLockEvaBean = (EvaBean) arguments.getSerializable("eva_bean");
            ignoreClass = arguments.getBoolean("ignore_class", false);
            if (!TextUtils.isEmpty(studentIds)) {
                // Wraps the ids in commas so membership checks match whole ids. For example,
                // "12,15" becomes ",12,15,", which contains ",15," but not ",1,".
                studentIds = "," + studentIds + ",";
            }
        }
    }

    private void findView() {

    }

    private void initView() {
        mRootView.findViewById(R.id.tv_back_main).setOnClickListener(this);
        TextView titleTV = (TextView) mRootView.findViewById(android.support.design.R.id.action_bar_title);
        titleTV.setText(R.string.nfc_evaluation);

    }

    /**
     * Creates the fragment without arguments, so studentIds stays "" and ignoreClass stays false.
     * Every scanned student is then rejected as not in the class.
     */
    public static BaseNFCFragment newInstance() {

        NFCEvaClassStudentFragment fragment = new NFCEvaClassStudentFragment();
        return fragment;
    }

    @Override
    public void onReadNFCInfo(NFCBean bean) {
        super.onReadNFCInfo(bean);
        mPresenter.queryStudentByNFCNO(nfcId, true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_main:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the screen the same way as the back view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }


    /**
     * The tag is the student id set with setObject in onGetStudentInfo, so the int cast holds. It
     * must be an Integer, or the cast fails.
     */
    @Override
    public void onEva(Object tag, boolean isPraise, int score) {
        if (evaStudentDialog != null) {
            evaStudentDialog.dismiss();
        }
        int studentId = (int) tag;
        Intent intent = new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_STUDENT");
        intent.putExtra("student_id", studentId);
        intent.putExtra("extra_tag", sourceTag);
        // The praise flag is sent as 1 or 0 rather than as a boolean.
        intent.putExtra("is_praise", isPraise ? 1 : 0);
        intent.putExtra("score", score);
        getActivity().sendBroadcast(intent);
    }


    @Override
    public void showEvaSuccessDialog(EvaBean evaBean) {
        if (getActivity() != null) {
            if (mEvaSuccessDialog == null) {
                mEvaSuccessDialog = new EvaSuccessDialog(getActivity());
            }
            mEvaSuccessDialog.show(TextUtils.equals(evaBean.getClassify(), "good") ? R.mipmap.icon_smail : R.mipmap.icon_cry);
        }
    }

    @Override
    public void onGetStudentInfo(UserBean student, boolean isClass, boolean update) {
        studentBean = student;

        // For example, student 15 with studentIds ",12,15," passes the check. Student 1 is
        // rejected unless ignoreClass is set.
        if (!studentIds.contains("," + studentBean.getId() + ",") && !ignoreClass) {
            ToastUtils.show("该学生不属于本班级,不可评价!");
            return;
        }
        if (mLockEvaBean == null) {
            // If a dialog is already showing, it is reused and refilled for the new student
            // instead of opening a second one. The OnEvaListener is only attached when a new
            // dialog is built.
            if (evaStudentDialog == null || !evaStudentDialog.isShowing()) {
                evaStudentDialog = new EvaStudentDialog(getActivity(), studentBean.getUserName());
                evaStudentDialog.setOnEvaListener(this);
            }
            evaStudentDialog.setSelfTitle("评价学生:" + student.getUserName());
            evaStudentDialog.setObject(student.getId());
            evaStudentDialog.setOnClickDismissListener(this);
            // The id is passed both as a String and as an int.
            evaStudentDialog.setEvaInfo(evaOptionbean, mainBean, studentBean.getId() + "", studentBean.getId(), "");
            evaStudentDialog.show();
        } else {
            // With a locked option no dialog appears and each valid scan is evaluated at once.
            mPresenter.evaStudent(evaOptionbean, mainBean, studentBean.getId() + "", mLockEvaBean);
        }

    }

    public static BaseNFCFragment newInstance(Intent intent) {
        Bundle extras = intent.getExtras();
        NFCEvaClassStudentFragment fragment = new NFCEvaClassStudentFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only reacts to the positive button of the dialog held in ensureDialog. Other dialogs and
        // buttons are ignored.
        if (dialog == ensureDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mPresenter.evaStudent(evaOptionbean, mainBean, studentBean.getId() + "", mLockEvaBean);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the dialog only while it is showing. Otherwise they are dropped.
        if (evaStudentDialog != null && evaStudentDialog.isShowing()) {
            evaStudentDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvaClickDismiss() {
        if (evaStudentDialog != null)
            evaStudentDialog.dismiss();
    }
}
