/*
 * Hosts an EvaFragment that the host activity has already added under a fixed tag; the dialog
 * finds it rather than creating it, so the context must be an AppCompatActivity. The constructor
 * finds the fragment, stores the title and mode flags, looks up the views, and then renders the
 * title and the check-score button. The listener setters, setEvaInfo and onActivityResult all
 * delegate to the fragment. The dialog registers itself as the platform dismiss listener: on
 * dismiss or cancel it removes the fragment from the activity, and only then calls the outside
 * listener stored by the public setOnDismissListener.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EvaStudentDetailActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.fragment.EvaFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaClickDismissListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnReadyEvaListener;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;

import java.util.List;

public class EvaStudentDialog extends BaseDialog implements DialogInterface.OnDismissListener, EvaFragment.OnNoEvaDataListener {
    /**
     * Matched against the tags of the host activity's fragments to find the evaluation fragment.
     */
    private final String EVA_FRAGMENT_TAG = "eva_fragment_in_dialog";
    private DialogInterface.OnDismissListener onDismissListener;
    private static final String TAG = "EvaStudentDialog";
    private EvaFragment evaFragment;
    private TextView mTVTitle, mTVCheckScore;

    private String title;
    /**
     * Together these choose the title text and whether the check-score button shows.
     */
    private boolean isAllStudent, isGroup;
    /**
     * Passed to EvaStudentDetailActivity; it stays 0 unless setEvaInfo sets it.
     */
    private int studentId;
    private String userLogo;
    private IMainBean mainBean;
    private EvaOptionBean evaOptionBean;
    private String userIds;

    public EvaStudentDialog(@NonNull Context context, String title) {
        this(context, null, title);
    }

    public EvaStudentDialog(@NonNull Context context, Object obj, String title) {
        this(context, obj, title, false, false);
    }

    public EvaStudentDialog(@NonNull Context context, Object obj, String title, boolean isAllStudent, boolean isGroup) {
        super(context, R.layout.dialog_eva_student_2, R.style.dialogSelf);
        // The fragment has to be found before setData, which passes the tag object to it.
        initFragment();
        // setData calls initView before findView has run, so setTitle can only store the title
        // here; the second initView below renders it.
        setData(obj, title, isAllStudent, isGroup);
        findView();
        initView();
        // true makes this dialog the real platform dismiss listener; the public overload only
        // stores an outside listener.
        setOnDismissListener(this, true);
    }

    private void initFragment() {
        // The cast throws ClassCastException unless the context is an AppCompatActivity.
        FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() != 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                // Every fragment carrying the tag gets this dialog as its no-data listener; if
                // several match, the last one found is kept.
                if (TextUtils.equals(fragment.getTag(), EVA_FRAGMENT_TAG)) {
                    evaFragment = (EvaFragment) fragment;
                    evaFragment.setOnNoEvaDataListener(this);
                }
            }
        }
    }

    /**
     * Sets the text directly; the stored title and the button visibility stay as they are.
     */
    public void setSelfTitle(String name) {
        if (mTVTitle != null)
            mTVTitle.setText(name);
    }

    private EvaStudentDialog setTitle(String name) {
        this.title = name;
        if (this.mTVTitle != null) {
            // Example: name "A" gives "评价小组:A" with the button hidden when isGroup is set, "评价全班"
            // with it hidden when isAllStudent is set, and otherwise "评价学生:A" with the button
            // shown as "学生主页". The two fixed names are shown verbatim, with the button hidden.
            if (TextUtils.equals("评价多人", name) || TextUtils.equals("选择评价维度", name)) {
                mTVCheckScore.setVisibility(View.GONE);
                mTVTitle.setText(name);
            } else {
                mTVCheckScore.setVisibility(View.VISIBLE);
                mTVTitle.setText("评价" + (isGroup ? ("小组:" + name) : (isAllStudent ? "全班" : ("学生:" + name))));
                if (isGroup) {
                    mTVCheckScore.setVisibility(View.GONE);
                } else {
                    if (isAllStudent) {
                        mTVCheckScore.setVisibility(View.GONE);
                    } else {
                        mTVCheckScore.setVisibility(View.VISIBLE);
                        mTVCheckScore.setText("学生主页");
                    }
                }
            }
        }
        return this;
    }

    @Override
    public void setObject(Object obj) {
        if (evaFragment != null) {
            evaFragment.setTag(obj);
        }
    }

    public EvaStudentDialog setData(Object obj, String name) {
        return setData(obj, name, false, false);
    }

    public EvaStudentDialog setData(Object obj, String name, boolean isAllStudent, boolean isGroup) {
        // The fragment's tag is updated only if the fragment was found; the title and flags are
        // stored regardless, and initView redraws them.
        if (evaFragment != null) {
            evaFragment.setTag(obj);
        }
        this.title = name;
        this.isAllStudent = isAllStudent;
        this.isGroup = isGroup;
        initView();
        return this;
    }

    private void initView() {
        findViewById(R.id.cancel).setOnClickListener(this);
        // In group mode the button is hidden and gets no click listener.
        if (isGroup) {
            findViewById(R.id.check_score).setVisibility(View.GONE);
        } else {
            findViewById(R.id.check_score).setOnClickListener(this);
        }

        setTitle(title);
    }

    private void findView() {
        mTVTitle = (TextView) mRootView.findViewById(android.support.coreui.R.id.title);
        mTVCheckScore = (TextView) mRootView.findViewById(R.id.check_score);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.check_score:
                // Dismissing first runs onDismiss, which removes the fragment before the detail
                // activity starts.
                dismiss();
                Intent intent = new Intent(mContext, EvaStudentDetailActivity.class);
                intent.putExtra("student_id", studentId);
                intent.putExtra("is_all_class", isAllStudent);
                intent.putExtra("student_name", title);
                intent.putExtra("user_logo", userLogo);
                // mainBean, evaOptionBean and userLogo are null unless setEvaInfo was called.
                intent.putExtra("main_bean", mainBean);
                intent.putExtra("eva_option_bean", evaOptionBean);
                mContext.startActivity(intent);
                break;
        }
    }

    public EvaStudentDialog setOnEvaListener(OnEvaListener onEvaListener) {
        // Requires the tagged fragment to be present; evaFragment is dereferenced without a null
        // check.
        evaFragment.setOnEvaListener(onEvaListener);
        return this;
    }

    public EvaStudentDialog setEvaInfo(EvaOptionBean evaOptionBean, IMainBean mainBean, String userIds, int studentId, String userLogo) {
        this.evaOptionBean = evaOptionBean;
        this.userIds = userIds;
        this.mainBean = mainBean;
        this.studentId = studentId;
        this.userLogo = userLogo;

        // The values are stored first so that check-score can pass them on; the fragment then
        // receives the options, the main bean and the ids.
        evaFragment.setDataAndQuery(evaOptionBean, mainBean, userIds);
        return this;
    }

    @Override
    public void onGetNoData() {

    }

    @Override
    public void cancel() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        super.cancel();
        if (evaFragment != null && mContext != null) {
            ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().remove(evaFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener onDismissListener) {
        // The listener is only stored, so this dialog's own onDismiss keeps running and removes
        // the fragment before it calls the listener.
        setOnDismissListener(onDismissListener, false);
    }

    // called == true registers with the dialog itself, otherwise the listener is kept and forwarded from onDismiss
    private void setOnDismissListener(@Nullable OnDismissListener onDismissListener, boolean called) {
        if (!called) {
            this.onDismissListener = onDismissListener;
        } else {
            super.setOnDismissListener(onDismissListener);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment is removed before the outside listener runs, so that listener sees the
        // activity without it.
        if (evaFragment != null && mContext != null) {
            ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().remove(evaFragment).commitAllowingStateLoss();
        }
        if (onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }

    public void setCanCheckDetail(boolean canCheckDetail) {
        // Passing true does not show the button again.
        if (!canCheckDetail) {
            findViewById(R.id.check_score).setVisibility(View.GONE);
        }
    }

    public void setShowStudentNo(boolean showStudentNo, String studentNo) {
        if (showStudentNo) {
            // Example: title "A" and number "12", with neither flag set, give "评价学生:A(12)"; the
            // two fixed titles are not kept here.
            mTVTitle.setText("评价" + (isGroup ? ("小组:" + title) : (isAllStudent ? "全班" : ("学生:" + title))) + (showStudentNo ? ("(" + studentNo + ")") : ""));
        }
    }

    public void setOnReadyEvaListener(OnReadyEvaListener onReadyEvaListener) {
        evaFragment.setOnReadyEvaListener(onReadyEvaListener);
    }

    public void setOnClickDismissListener(OnEvaClickDismissListener onClickDismissListener) {
        evaFragment.setOnClickDismissListener(onClickDismissListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires the tagged fragment to be present, as the other delegating methods do.
        evaFragment.onActivityResult(requestCode, resultCode, data);
    }

}
