/*
 * A dialog that shows one student's avatar, name and class, plus a status line for binding or
 * unbinding an NFC wristband. setData must be called for each use: it stores the student and the
 * list position, resets canBind, fills the views and switches to the waiting state. Callers then
 * drive setState as the bind progresses; the success state clears canBind. Tapping unbind asks for
 * confirmation and then passes the student and position to OnBindListener.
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
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;

public class NFCBindDialog extends BaseDialog {
    /**
     * The state codes accepted by setState; the switch there matches their literal values 0 to 4.
     */
    public static final int STATE_WAIT_FOR_NFC = 0;
    public static final int STATE_BIND_SUCCESS = 1;
    public static final int STATE_BIND_WARMING = 2;
    public static final int STATE_BIND_ERROR = 3;
    public static final int STATE_BINDING = 4;

    private ImageView mIVUserIcon, mIVState;
    private TextView mTVTitle;

    private UserBean mUserBean;


    private TextView mTVUserName, mTVClassName, mTVState, mTVUnBind;
    private LinearLayout mRLNoti;
    private OnBindListener onUnBingListener;
    /**
     * This flag is true after setData and becomes false once the success state is shown. It lets
     * callers stop a second bind in the same dialog session.
     */
    private boolean canBind = true;
    /**
     * The list position given to setData, returned unchanged to the unbind listener and by getPos.
     */
    private int mPos;


    public NFCBindDialog(@NonNull Context context) {
        super(context, R.layout.dialog_bind_nfc, R.style.dialogSelf);
        findView();
    }

    private void findView() {
        mIVUserIcon = findViewById(R.id.user_logo);
        mTVUnBind = findViewById(R.id.tv_un_bind);
        mTVTitle = findViewById(R.id.title);
        mTVState = findViewById(R.id.tv_state);
        mTVUserName = findViewById(R.id.user_name);
        mTVClassName = findViewById(R.id.class_name);
        mRLNoti = findViewById(R.id.rel_notification);
        mIVState = findViewById(R.id.img_state);

        // The back button and the unbind text both route to this dialog's onClick.
        findViewById(R.id.bt_back).setOnClickListener(this);
        mTVUnBind.setOnClickListener(this);
    }

    public void setData(UserBean userBean, int pos) {
        // Resetting here lets a reused dialog accept a new bind after an earlier success.
        canBind = true;
        this.mPos = pos;
        this.mUserBean = userBean;
        initView();
        setState(STATE_WAIT_FOR_NFC);
    }

    /**
     * States 0 and 4 hide the status icon and only change the text. States 1 to 3 show an icon and
     * a message.
     */
    public void setState(int state) {
        String text = "";
        int mipId = 0;
        switch (state) {
            case 0:
            case 4:
                mipId = 0;
                mIVState.setVisibility(View.GONE);
                text = state == 0 ? "请把手环靠近\n手机背面" : "手环绑定中...";
                break;
            case 1:
                mipId = R.mipmap.icon_bind_success;
                text = "手环绑定成功";
                canBind = false;
                mIVState.setVisibility(View.VISIBLE);
                break;
            case 2:
                mipId = R.mipmap.icon_bind_warmming;
                text = "该手环已绑定\n请更换其他手环";
                mIVState.setVisibility(View.VISIBLE);
                break;
            case 3:
                text = "手环绑定失败\n请重试";
                mipId = R.mipmap.icon_bind_err;
                mIVState.setVisibility(View.VISIBLE);
                break;
            // mipId is still 0 here, so an unknown state shows the icon view with resource 0 and
            // leaves the text empty.
            default:
                mIVState.setVisibility(View.VISIBLE);
                mIVState.setImageResource(mipId);
                break;
        }
        // Skipping 0 keeps the hidden states from setting the image; their icon view is already
        // gone.
        if (mipId != 0) {
            mIVState.setImageResource(mipId);
        }
        mTVState.setText(text);
    }

    private void initView() {
        // An empty icon field means only the local resource is shown. Otherwise Glide loads the
        // logo URL as a circle, with that resource as placeholder and error image.
        if (TextUtils.isEmpty(mUserBean.getIcon())) {
            //用户logo
            mIVUserIcon.setImageResource(mUserBean.getIconRes());
        } else {
            Glide.with(getContext())
                    .load(mUserBean.getLogoUrl())
                    .transform(new BitmapCircleTransformation(getContext()))
                    .placeholder(mUserBean.getIconRes())
                    .error(mUserBean.getIconRes())
                    .into(mIVUserIcon);
        }
        //用户名
        mTVUserName.setText(mUserBean.getUserName());
        mTVClassName.setText(mUserBean.getClassName());


        // A bound student gets the unbind title and button and no tap-the-wristband prompt; an
        // unbound student gets the opposite.
        if (mUserBean.isNfcBind()) {
            mTVTitle.setText("手环解绑");
            mTVUnBind.setVisibility(View.VISIBLE);
            mRLNoti.setVisibility(View.GONE);
        } else {
            mTVTitle.setText("手环绑定");
            mTVUnBind.setVisibility(View.GONE);
            mRLNoti.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.bt_back) {
            dismiss();
        } else if (view.getId() == R.id.tv_un_bind) {
            // The listener is called only for the positive button, and the confirmation closes for
            // any button. With no listener set, confirming does nothing.
            DialogUtils.getDialog(getContext(), "是否解除学生" + mUserBean.getUserName() + "与该手环的绑定?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (onUnBingListener != null)
                            onUnBingListener.onUnBind(mUserBean, mPos);
                    }
                    dialog.dismiss();
                }
            }).show();
        }
    }

    public void setOnUnBingListener(OnBindListener onUnBingListener) {
        this.onUnBingListener = onUnBingListener;
    }

    public boolean canBind() {

        return canBind;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public int getPos() {
        return mPos;
    }

    public interface OnBindListener {
        void onUnBind(UserBean userBean, int pos);
    }
}
