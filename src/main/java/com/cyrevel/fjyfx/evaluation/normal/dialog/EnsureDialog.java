/*
 * Builds a confirm dialog with a title, a content text and two buttons. Both buttons report to one
 * DialogInterface.OnClickListener, passing BUTTON_NEGATIVE or BUTTON_POSITIVE so the caller can
 * tell them apart. Neither button dismisses the dialog itself; the listener must call dismiss on
 * the DialogInterface it receives.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;

public class EnsureDialog extends BaseDialog {
    /**
     * Kept as fields so the getters below can hand the views to callers for restyling, such as
     * changing button labels.
     */
    private TextView mTVContent, mBTPositive, mBTNegative;

    /**
     *
     * @param context       activity
     * @param title         标题
     * @param content       显示内容
     * @param onClickListener 每个按钮的点击事件
     */
    public EnsureDialog(@NonNull Context context, String title, CharSequence content, final DialogInterface.OnClickListener onClickListener) {
        super(context, R.layout.dialog_self_ensure, R.style.dialogSelf);
        TextView mTVTitle = findViewById(R.id.title);
        mTVContent = findViewById(R.id.content);
        mBTPositive = findViewById(R.id.bt_positive);
        mBTNegative = findViewById(R.id.bt_negative);

        mTVTitle.setText(title);
        mTVContent.setText(content);

        mBTNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener both buttons do nothing.
                if (onClickListener != null) {
                    onClickListener.onClick(EnsureDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        mBTPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickListener != null) {
                    onClickListener.onClick(EnsureDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    /**
     * 获取取消按钮的控件
     */
    public TextView getBTNegative() {
        return mBTNegative;
    }

    /**
     * 获取确定按钮的控件
     */
    public TextView getBTPositive() {
        return mBTPositive;
    }

    /**
     * 获取内容控件
     */
    public TextView getContentView() {
        return mTVContent;
    }
}
