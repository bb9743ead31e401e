/*
 * Shows a non-cancelable, toast-style dialog with a given icon and closes it 1300 ms later through
 * a Handler message.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;

/**
 * <p>
 * 评价成功提示
 */

public class EvaSuccessDialog extends BaseDialog {
    /**
     * Any message dismisses the dialog. The no-argument Handler binds to the looper of the thread
     * that creates the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };
    private ImageView imageView;


    public EvaSuccessDialog(@NonNull Context context) {
        super(context, R.layout.layout_toast);
        imageView = findViewById(R.id.img_head);
        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops a pending dismiss once the window is detached, so the delayed message does not act
        // on a dialog that is already gone.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 显示提示
     *
     * @param headID 图标
     */
    public void show(int headID) {
        imageView.setImageResource(headID);
        show();
        handler.sendEmptyMessageDelayed(0, 1300);

    }
}
