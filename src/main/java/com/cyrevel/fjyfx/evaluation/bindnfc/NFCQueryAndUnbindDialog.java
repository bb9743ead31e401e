/*
 * Shows the student linked to a scanned wristband and lets the user unbind it. The dialog opens in
 * a prompt state: the notice is visible, and the unbind button and student details are hidden.
 * setData then fills in a student and position and switches to the details view. Pressing unbind
 * asks for confirmation before the student and position are passed to the registered listener.
 * Call init before each reuse to return to the prompt state. Call setData before unbind can be
 * pressed, because the click handler reads mUserBean.
 */
package com.cyrevel.fjyfx.evaluation.bindnfc;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;

/**
 * @des 手环解绑
 */
public class NFCQueryAndUnbindDialog extends BaseDialog {
    private UserBean mUserBean;
    private ImageView mIVUserIcon;
    private TextView mTVUserName;
    private TextView mTVClassName;
    private TextView mTVUnBind;
    private TextView mTVTitle;
    private LinearLayout mRLNoti;
    private LinearLayout mLLUserInfo;
    /**
     * Stays -1 until setData runs, and is then handed to the listener unchanged.
     */
    private int mPos = -1;
    private NFCBindDialog.OnBindListener onUnBingListener;

    public NFCQueryAndUnbindDialog(@NonNull Context context) {
        super(context, R.layout.dialog_un_bind_nfc, R.style.dialogSelf);
        // Views must be looked up before init, because init changes their visibility.
        findView();
        init();
    }

    private void findView() {

        mIVUserIcon = (ImageView) findViewById(R.id.user_logo);
        mTVUnBind = (TextView) findViewById(R.id.tv_un_bind);
        mTVTitle = (TextView) findViewById(R.id.title);
        mTVUserName = (TextView) findViewById(R.id.user_name);
        mTVClassName = (TextView) findViewById(R.id.class_name);
        mLLUserInfo = (LinearLayout) findViewById(R.id.lin_user_info);
        mRLNoti = (LinearLayout) findViewById(R.id.rel_notification);
        findViewById(R.id.dialog_btn_close).setOnClickListener(this);
        mTVUnBind.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    public void init() {
        mRLNoti.setVisibility(View.VISIBLE);
        mTVUnBind.setVisibility(View.GONE);
        mLLUserInfo.setVisibility(View.GONE);
    }

    /**
     * 已成功返回学生
     */
    public void setData(UserBean userBean, int pos) {
        mRLNoti.setVisibility(View.GONE);
        mTVUnBind.setVisibility(View.VISIBLE);
        mLLUserInfo.setVisibility(View.VISIBLE);
        mPos = pos;
        mUserBean = userBean;
        initView();
    }

    /**
     * 刷新头像、姓名、班级名
     */
    private void initView() {
        // With an empty icon string, the bundled icon resource is shown. Otherwise Glide loads the
        // logo URL with a circle crop, using that same resource as placeholder and error image.
        if (TextUtils.isEmpty(mUserBean.getIcon())) {
            mIVUserIcon.setImageResource(mUserBean.getIconRes());
        } else {
            Glide.with(getContext()).load(mUserBean.getLogoUrl()).transform(new BitmapTransformation[]{new BitmapCircleTransformation(getContext())}).placeholder(mUserBean.getIconRes()).error(mUserBean.getIconRes()).into(mIVUserIcon);
        }
        mTVUserName.setText(mUserBean.getUserName());
        mTVClassName.setText(mUserBean.getClassName());
        // The title is set here and not in init, so the prompt state keeps whatever title the
        // layout gives.
        mTVTitle.setText("手环解绑");
        mTVUnBind.setVisibility(View.VISIBLE);
        mRLNoti.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.dialog_btn_close){
            dismiss();
        }else if (v.getId() == R.id.tv_un_bind){
            // The student's name is built into the confirmation text, so mUserBean must be set by
            // this point.
            DialogUtils.getDialog(getContext(), "是否解除学生"+mUserBean.getUserName()+"与该手环的绑定?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button reaches the listener. Any button closes just the
                    // confirmation, and this dialog stays open until its owner dismisses it.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (onUnBingListener != null) {
                            onUnBingListener.onUnBind(mUserBean, mPos);
                        }
                    }
                    dialog.dismiss();
                }
            }).show();
        }

    }

    /**
     * This reuses NFCBindDialog's listener type, so one onUnBind implementation serves both
     * dialogs.
     */
    public void setOnUnBingListener(NFCBindDialog.OnBindListener onUnBingListener) {
        this.onUnBingListener = onUnBingListener;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }
}
